package app.account

import com.alvozo.model.request.RequestOTPRequest

/** Coroutine body of AccountViewModel.saveProfile: the OTP request for the entered phone or e-mail. */
internal fun RequestOtpContinuation(email: String?, firstName: String?, accountViewModel: AccountViewModel, lastName: String?, phoneNumber: String?, pin: String?, isValid: Boolean?): suspend () -> Unit =
    // A registration (names given) asks the plain phone OTP; a phone change, the update-phone one
    // with the dial code its screen passes in the pin slot (OnClickHandler kind 15).
    { requestOtpContinuation((pin ?: accountViewModel.dialCode).takeIf { firstName == null }, phoneNumber, accountViewModel, email, phoneNumber, firstName, isValid) }

internal suspend fun requestOtpContinuation(
    countryCode: String?,
    phoneNumber: String?,
    repository: AccountRepository,
    email : String?,
    password : String?,
    firstName : String?,
    generatePinRequest : Boolean?
) {
    val api = repository.api
    // Order matters. A phone number without a country code wins even when a password is given, and
    // a non-blank password comes next.
    if (countryCode.isNullOrEmpty() && !phoneNumber.isNullOrEmpty()) {
        val request = RequestOTPRequest(
            phone = phoneNumber,
            email = email,
            firstName = firstName,
        )
        repository.otpResult.value = api.requestOtp(request)
    } else if (password.isNullOrBlank().not()
    ) {
        val request = RequestOTPRequest(
            phone = password,
            dialCode = countryCode
            )
        repository.otpResult.value = api.requestOtpVerification(request)
    }
    else{
        // Also reached when both fields are empty, or when a country code is set. Here phoneNumber
        // is never sent.
        val request =
            RequestOTPRequest(
                email = email,
                isEmailSubscribed = generatePinRequest
            )
        repository.otpResult.value = api.requestOtp(request)
    }
}
