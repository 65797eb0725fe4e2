package app.account

import app.api.ApiService
import com.alvozo.model.request.RequestOTPRequest

internal suspend fun requestOtpContinuation(
    countryCode: String?,
    phoneNumber: String?,
    repository: AccountRepository,
    email : String?,
    password : String?,
    firstName : String?,
    generatePinRequest : Boolean?
) {
    val api = repository.api as ApiService
    // Order matters. A phone number without a country code wins even when a password is given, and
    // a non-blank password comes next.
    if (countryCode.isNullOrEmpty() && !phoneNumber.isNullOrEmpty()) {
        val request = RequestOTPRequest(
            phoneNumber,
            email,
            password,
            firstName,
        )
        repository.otpResult.value = api.requestOtp(request)
    } else if (password.isNullOrBlank().not()
    ) {
        val request = RequestOTPRequest(
            password = password,
            firstName = firstName
            )
        repository.otpResult.value = api.requestOtpVerification(request)
    }
    else{
        // Also reached when both fields are empty, or when a country code is set. Here phoneNumber
        // is never sent.
        val request =
            RequestOTPRequest(
                countryCode = countryCode,
                generatePinRequest = generatePinRequest
            )
        repository.otpResult.value = api.requestOtp(request)
    }
}
