package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.api.ApiService2
import app.api.LoadingState
import app.managers.AppManager
import app.session.PreferenceStore2
import app.util.StringUtils
import com.alvozo.R
import com.alvozo.model.request.VerifyOTPRequest
import app.api.ApiError
import app.api.ServerError
import app.api.Success
import com.alvozo.model.request.ProfileRequest
import com.alvozo.model.request.ResendOTPRequest
import com.alvozo.model.request.VerifyEmailOTPRequest
import com.alvozo.models.UpdateEmailResponse
import kotlinx.coroutines.launch
import app.loyalty.FilterPrefs
import com.alvozo.model.response.GetFilterDepartmentResponse
import com.alvozo.model.response.Result
import java.util.regex.Pattern

/**
 * Account screen state. Most actions post a pending LoadingState before launching, then hand the
 * network call to a helper class run in viewModelScope.
 */
open class AccountViewModel(
    internal val api: ApiService2,
    internal val preference: PreferenceStore2,
    internal val appManager: AppManager
) : ViewModel() {

    // LiveData for UI state
    internal val _profileState = MutableLiveData<ApiResult>()
    val profileState: LiveData<ApiResult> get() = _profileState

    internal val _settingsState = MutableLiveData<ApiResult>()
    val settingsState: LiveData<ApiResult> get() = _settingsState

    internal val _saveProfileState = MutableLiveData<ApiResult>()
    val saveProfileState: LiveData<ApiResult> get() = _saveProfileState

    /**
     * Carries a string resource id; each check posts only the first rule that fails.
     */
    internal val _validationError = MutableLiveData<Int>()
    val validationError: LiveData<Int> get() = _validationError

    internal val _otpVerificationState = MutableLiveData<Any>()
    val otpVerificationState: LiveData<Any> get() = _otpVerificationState

    internal val _closePhoneDialog = MutableLiveData<ApiResult?>()
    val closePhoneDialog: LiveData<ApiResult?> get() = _closePhoneDialog

    internal val _resendCodeState = MutableLiveData<ApiResult?>()
    val resendCodeState: LiveData<ApiResult?> get() = _resendCodeState

    /** Departments of the preferred store, as the product tab screen observes them. */
    internal val _departmentData = MutableLiveData<Result<List<GetFilterDepartmentResponse.Department?>>?>()
    val departmentData: LiveData<Result<List<GetFilterDepartmentResponse.Department?>>?> get() = _departmentData

    /**
     * Loads the departments of store [storeId]; a successful list is saved to the filter
     * preferences (where the tabs read it) before it is posted. Failures post null.
     */
    fun loadDepartment(storeId: Int) {
        viewModelScope.launch {
            val response = api.getProductById(storeId)
            val departments = ((response as? Success<*>)?.data as? Result<*>)?.data as? GetFilterDepartmentResponse
            val list = departments?.department
            if (list != null) FilterPrefs().saveDepartments(list)
            _departmentData.value = list?.let { Result(success = true, data = it) }
        }
    }

    /** Saved screen values by key, such as the department tab under "key_tab_position". */
    val savedState = PositionStore()
    val preferences: PositionStore get() = savedState

    /** The stored department tab, or -1 when none has been stored yet. */
    fun getTabPosition(): Int = savedState.get("key_tab_position")
    fun getSelectedPosition(): Int = getTabPosition()

    /** Integer values kept for the life of the view model. */
    class PositionStore {
        private val values = HashMap<String, Int>()
        fun put(value: Int, key: String) { values[key] = value }
        fun save(value: Int, key: String) = put(value, key)
        fun get(key: String): Int = values[key] ?: -1
    }

    internal val _changePasswordState = MutableLiveData<ApiResult>()
    val changePasswordState: LiveData<ApiResult> get() = _changePasswordState

    internal val _saveAddressState = MutableLiveData<ApiResult>()
    val saveAddressState: LiveData<ApiResult> get() = _saveAddressState

    internal val _updateContactState = MutableLiveData<ApiResult>()
    val updateContactState: LiveData<ApiResult> get() = _updateContactState

    internal val _getSettingsDialogState = MutableLiveData<ApiResult?>()
    val getSettingsDialogState: LiveData<ApiResult?> get() = _getSettingsDialogState

    internal val _pinVerificationState = MutableLiveData<ApiResult>()
    val pinVerificationState: LiveData<ApiResult> get() = _pinVerificationState

    internal val _newPinState = MutableLiveData<ApiResult?>()
    val newPinState: LiveData<ApiResult?> get() = _newPinState

    internal val _validateZipState = MutableLiveData<ApiResult>()
    val validateZipState: LiveData<ApiResult> get() = _validateZipState

    internal val _userDetailsState = MutableLiveData<Any>()
    val userDetailsState: LiveData<Any> get() = _userDetailsState

    internal val _contactVerificationState = MutableLiveData<Any>()
    val contactVerificationState: LiveData<Any> get() = _contactVerificationState

    /** Store text for the create-account screen: a LoadingState while DynamicStoreTextLoader runs, then its result. */
    val dynamicStoreTextState = MutableLiveData<Any>()

    // Results of the request helpers; each shares the LiveData its caller posts the pending state to.
    internal val otpResult get() = _saveProfileState
    internal val resendOtpResult get() = _updateContactState
    internal val setPinResult get() = _changePasswordState
    internal val verifyOtpResult get() = _closePhoneDialog
    internal val logoutState get() = _settingsState
    internal val settingsResult = MutableLiveData<ApiResult>()
    internal val registerGuestResult = MutableLiveData<ApiResult>()
    val promotionState get() = _profileState
    /** Terms / privacy page content requested by loadProfile. */
    val privacyLive get() = _profileState
    /** Outcome of the preference-centre request (ProfileNameLoader). */
    val loyaltyState = MutableLiveData<ApiResult>()
    /** Outcome of the phone + PIN sign-in. */
    val loginResult = MutableLiveData<ApiResult>()
    /** Outcome of the OTP sign-in (reset-PIN OTP check). */
    val loginLoading = MutableLiveData<ApiResult>()
    internal val resetVerifyOtpResult get() = loginLoading
    /** Outcome of the forgot-PIN OTP request. */
    val resetLoading = MutableLiveData<ApiResult>()
    internal val resetPinResult get() = resetLoading
    /** Outcome of the e-mail OTP check. */
    val emailVerifyLoading = MutableLiveData<ApiResult>()
    internal val verifyEmailOtpResult get() = emailVerifyLoading

    // User profile data properties
    var zipCode: String? = null

    /** Where the onboarding flow started ("login", "registration", …): the arg_from value kept in zipCode. */
    val origin: String? get() = zipCode
    var country: String? = null
    var dialCode: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var phoneNumber: String? = null
    var email: String? = null
    var password: String? = null
    var address: String? = null
    var isValid: Boolean? = null
    var pin: String? = null
    /** Code typed on the OTP screens. */
    var otpCode: String? = null
    /** E-mail typed on the get-e-mail screen. */
    var enteredEmail: String? = null
    /** Status of the set-PIN flow from the navigation arguments ("0" = nothing to do). */
    var statusCode: String? = null
    /** Navigation arguments the onboarding screens keep here. */
    var customerId: String? = null
    var profileConsent: Boolean = false
    var itemId: String? = null
    var emailId: String? = null
    var companyName: String? = null
    var title: String? = null
    var phoneNumberWithoutCountryCode: String? = null
    var city: String? = null
    /** Validation messages (string resource ids) of the click handlers. */
    val errorMessage get() = _validationError
    /** SMS opt-in ticked on the create-account screen. */
    var smsSubscribed: Boolean? = null

    /**
     * 60000 ms is 60 seconds.
     */
    var resendIntervalMillis: Long = 60000L

    /** Resend countdown length in ms; the OTP screen sets its timer from it. */
    val timerLiveData = MutableLiveData<Long>(resendIntervalMillis)

    /**
     * Exactly six digits: "123456" matches, "12345" and "1234567" do not. Used on the isPhone
     * argument of submitContact.
     */
    val phonePattern = Regex("^[0-9][0-9]{5}$")

    fun loadProfile(payload: String?) {
        viewModelScope.launch {
            StoreDetailLoader(this@AccountViewModel, payload).load()
        }
    }

    /** Signs in with the phone number and PIN; the outcome arrives on loginResult. */
    fun login(dialCode: String, phone: String, pin: String) {
        loginResult.value = LoadingState(false, 3)
        viewModelScope.launch { loginContinuation(dialCode, phone, pin) }
    }

    /** Registers this device as a guest; the outcome arrives on registerGuestResult. */
    internal suspend fun registerGuest() = registerGuestContinuation()

    fun loadSettings() {
        _settingsState.value = LoadingState(false, 3)
        viewModelScope.launch {
            ProfileLoader(this@AccountViewModel).load()
        }
    }

    fun saveProfile(
        firstName: String? = null,
        lastName: String? = null,
        phoneNumber: String? = null,
        pin: String? = null,
        email: String? = null,
        isValid: Boolean? = null
    ) {
        _saveProfileState.value = LoadingState(false, isRequestCode = 3)
        viewModelScope.launch {
            RequestOtpContinuation(
                email = email,
                firstName = firstName,
                accountViewModel = this@AccountViewModel,
                lastName = lastName,
                phoneNumber = phoneNumber,
                pin = pin,
                isValid = isValid
            ).invoke()
        }
    }

    fun updateContact(
        phoneNumber: String? = null,
        email: String?,
        isPhone: Boolean,
        code: String? = null,
        dialCode: String? = null
    ) {
        _updateContactState.value = LoadingState(false, isRequestCode = 3)
        viewModelScope.launch {
            ResendOtpContinuation(
                isPhone = isPhone,
                phoneNumber = phoneNumber,
                accountViewModel = this@AccountViewModel,
                code = code,
                email = email,
                dialCode = dialCode
            ).invoke()
        }
    }

    fun validateProfile(
        firstName: String? = null,
        lastName: String? = null,
        phoneNumber: String? = null,
        email: String? = null,
        pin: String? = null,
        isValid: Boolean? = null
    ) {
        // Three branches chosen by which argument is non-null: firstName means a full profile,
        // otherwise phone only, otherwise email only, which then requires email to be non-null or
        // the !! throws.
        if (firstName != null) {
            // Returns without posting any error when either is missing.
            if (lastName == null || phoneNumber == null) return
            // Strips parentheses, whitespace and hyphens, e.g. "(555) 123-4567" becomes
            // "5551234567", 10 characters, which passes.
            val cleanPhoneNumber = Pattern.compile("[()\\s-]+").matcher(phoneNumber).replaceAll("")
            when {
                firstName.isEmpty() -> _validationError.value = R.string.field_cannot_empty_message
                lastName.isEmpty() -> _validationError.value = R.string.details_year_of_manufacture_validation_msg
                cleanPhoneNumber.length in 9..10 && phoneNumber.isNotEmpty() -> {
                    // A full profile is saved only when no email is given; otherwise neither a
                    // save nor an error happens.
                    if (email.isNullOrEmpty()) {
                        saveProfile(firstName, lastName, cleanPhoneNumber, pin)
                    }
                }
                else -> _validationError.value = R.string.details_mobile_number_invalid_validation_msg_dynamic
            }
        } else if (phoneNumber != null) {
            val cleanPhoneNumber = Pattern.compile("[()\\s-]+").matcher(phoneNumber).replaceAll("")
            if (cleanPhoneNumber.length in 9..10 && phoneNumber.isNotEmpty()) {
                saveProfile(null, null, cleanPhoneNumber, pin)
            } else {
                 _validationError.value = R.string.details_mobile_number_invalid_validation_msg_dynamic
            }
        } else {
            if (!StringUtils.isValidEmail(email!!)) {
                _validationError.value = R.string.details_invalid_email
            } else {
                // Only the email path forwards isValid.
                saveProfile(null, null, null, null, email, isValid)
            }
        }
    }

    fun changePassword(password: String, confirmPassword: String) {
        when {
            // Emptiness is checked before the pattern so an empty field gets its own message.
            password.isEmpty() -> _validationError.value = R.string.sign_in_account_password
            // Needs a digit, a lowercase and an uppercase letter and 10 to 24 characters:
            // "Abcdefghi1" passes, "abcdefghi1" fails.
            !Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{10,24}$").matcher(password).matches() ->
                _validationError.value = R.string.create_msg_password_invalid
            confirmPassword.isEmpty() -> _validationError.value = R.string.registration_confirm_password
            password != confirmPassword -> _validationError.value = R.string.password_change_confirm_password_not_match
            else -> {
                _changePasswordState.value = LoadingState(false, 3)
                viewModelScope.launch {
                    SetPinAction(this@AccountViewModel, password).invoke()
                }
            }
        }
    }

    fun submitContact(
        isPhone: String,
        firstName: String,
        lastName: String,
        phoneNumber: String,
        email: String,
        code: String,
        isPinVerification: Boolean,
        acceptTerms: Boolean
    ) {
        // Pin verification only checks isPhone; the full path checks every field in order.
        if (!isPinVerification) {
            when {
                isPhone.isEmpty() -> _validationError.value = R.string.details_email_address_validation_email_field_empty_message
                // Empty and malformed values post the same message.
                !phonePattern.matches(isPhone) -> _validationError.value = R.string.details_email_address_validation_email_field_empty_message
                // One non-empty name is enough.
                firstName.isEmpty() && lastName.isEmpty() -> _validationError.value = R.string.validate_invalid_name
                // With && binding tighter than ||, this rejects only lengths under 8: 7 characters
                // fail while 12 or more pass.
                phoneNumber.length < 8 && phoneNumber.length < 12 || phoneNumber.isEmpty() -> _validationError.value = R.string.details_mobile_number_invalid_validation_msg_dynamic
                email.isEmpty() -> _validationError.value = R.string.validate_dynamic_text
                else -> sendUpdate(firstName, lastName, phoneNumber, email, isPhone, code, false, acceptTerms)
            }
        } else {
            if (isPhone.isEmpty()) {
                _validationError.value = R.string.details_email_address_validation_email_field_empty_message
            } else {
                // Arguments shift here: isPhone lands in the code parameter and code in code2;
                // names and acceptTerms go as null.
                sendUpdate(null, null, phoneNumber, email, isPhone, code, isPinVerification, null)
            }
        }
    }

    fun sendUpdate(
        firstName: String?,
        lastName: String?,
        phoneNumber: String,
        email: String,
        code: String,
        code2: String,
        isPinVerification: Boolean,
        acceptTerms: Boolean?
    ) {
        // Cleaned here because submitContact forwards the number unformatted.
        val cleanPhoneNumber = Pattern.compile("[()\\s-]+").matcher(phoneNumber).replaceAll("")
        // Posted on both paths, before either request starts.
        _closePhoneDialog.value = LoadingState(false, 3)

        if (!isPinVerification) {
            viewModelScope.launch {
                VerifyOtpAction(
                    this@AccountViewModel,
                    firstName,
                    lastName,
                    cleanPhoneNumber,
                    code2,
                    email,
                    code,
                    acceptTerms
                ).invoke()
            }
        } else {
            _resendCodeState.value = LoadingState(false, 3)
            viewModelScope.launch {
                // Same argument order as the VerifyOtpAction call above, with both names null; the
                // result replaces the pending state set just before.
                _resendCodeState.value = api.verifyOtpForLogin(VerifyOTPRequest(null, null, cleanPhoneNumber, code2, email, code))
            }
        }
    }

    // ---- profile verification (e-mail / phone OTP and subscriptions) ----

    /** Outcome of [verifyOtp]; the screen reads it while [verifyOtpViewState] is loading or failed. */
    val verifyOtpResponse = MutableLiveData<kotlin.Result<OtpCheck>>()
    val verifyOtpViewState = MutableLiveData<RequestViewState>()
    /** Outcome of [sendOtp]; [sendOtpHttpResponse] keeps the last reply. */
    val sendOtpResponse = MutableLiveData<kotlin.Result<ApiResult>>()
    var sendOtpHttpResponse = OtpSendResponse()
    /** Outcome of [updateEmail]; [updateEmailViewState] data is the UpdateEmailResponse. */
    val updateEmailResponse = MutableLiveData<kotlin.Result<ApiResult>>()
    val updateEmailViewState = MutableLiveData<RequestViewState>()
    /** Outcome of [UpdateSubscription]. */
    val updateSubscriptionResponse = MutableLiveData<kotlin.Result<ApiResult>>()
    var emailSubscriptionViewState: RequestViewState? = null
    /** OTP code accepted by [verifyOtp] (the otp_token of the request is kept in [password]). */
    var otpToken: String? = null
    /** Last code typed, and whether it had the six digits a request needs. */
    var previousOtp: String? = null
    var isValidOtp: Boolean = false
    /** Set once a verification request was made for this screen. */
    var isOtpVerified: Boolean = false
    /** Set when the user leaves the screen with back. */
    var isViewDestroy: Boolean = false
    /** SMS subscription choice passed to the screen ([isValid] holds the isSMSSubscribed argument). */
    val smsSubscriptionValue: Boolean? get() = isValid
    /** SMS subscription as saved by the last [UpdateSubscription]. */
    var sMSSubscription: Boolean? = null

    private fun failure(result: ApiResult): Throwable = IllegalStateException(
        when (result) {
            is ApiError -> result.apiErrorMessage
            is ServerError -> result.errorMessage
            else -> result.toString()
        }
    )

    /**
     * Checks the code with the server: a phone number at phone_otp_verify_update_phone, without one
     * (e-mail change) at email_otp_verify_update_email, which also makes the e-mail the customer's.
     * Both send the otp_token kept in [password].
     */
    fun verifyOtp(phoneNumber: String?, otp: String, dialCode: String?) {
        verifyOtpViewState.value = RequestViewState(isLoading = true)
        viewModelScope.launch {
            val result = if (phoneNumber == null) {
                api.verifyEmailOtp(VerifyEmailOTPRequest(null, password, otp, null))
            } else {
                api.verifyOtpForLogin(VerifyOTPRequest(null, null, phoneNumber, dialCode, password, otp, smsSubscriptionValue))
            }
            if (result is Success<*>) {
                val check = OtpCheck(true, result)
                verifyOtpResponse.value = kotlin.Result.success(check)
                verifyOtpViewState.value = RequestViewState(data = check)
            } else {
                verifyOtpViewState.value = RequestViewState(hasError = true)
                verifyOtpResponse.value = kotlin.Result.failure(failure(result))
                // The next complete code may be checked again.
                isOtpVerified = false
            }
        }
    }

    /** Resends the code: email_otp_resend for an e-mail, phone_otp_resend for a phone number. */
    fun sendOtp(email: String?, dialCode: String?, phoneNumber: String?) {
        viewModelScope.launch {
            val request = ResendOTPRequest(dialCode, phoneNumber, password, email)
            val result = if (email != null) api.resendOtp(request) else api.resendVerificationOtp(request)
            // isError is true for a failed send or a reply carrying an error, else left null.
            val body = (result as? Success<*>)?.data as? com.alvozo.model.response.Result<*>
            sendOtpHttpResponse = OtpSendResponse(if (result !is Success<*> || body?.error != null) true else null, result)
            if (result is Success<*>) {
                // The reply's otp_token replaces the one the screen was opened with.
                (body?.data as? com.alvozo.model.response.OTPResponse)?.otpToken?.let { password = it }
                isOtpVerified = false
                sendOtpResponse.value = kotlin.Result.success(result)
            } else {
                sendOtpResponse.value = kotlin.Result.failure(failure(result))
            }
        }
    }

    /**
     * After a verified code: reloads the customer profile (get_profile) into the session, so the
     * screens show the e-mail and phone number the server now holds.
     */
    fun updateEmail(email: String?) {
        updateEmailViewState.value = RequestViewState(isLoading = true)
        viewModelScope.launch {
            val result = api.getStores()
            val profile = ((result as? Success<*>)?.data as? Result<*>)?.data as? com.alvozo.model.response.GetCustomerProfileResponse
            if (profile != null) {
                // The reloaded profile carries no auth: the session's is kept.
                if (profile.auth == null) profile.auth = preference.getProfile()?.auth
                preference.setProfile(profile)
                updateEmailResponse.value = kotlin.Result.success(result)
                updateEmailViewState.value = RequestViewState(data = UpdateEmailResponse(profile.email ?: email))
            } else {
                updateEmailViewState.value = RequestViewState(hasError = true)
                updateEmailResponse.value = kotlin.Result.failure(failure(result))
            }
        }
    }

    /**
     * Saves the subscriptions through set_profile (its isEmailSubscribed field, with the e-mail);
     * the profile model has no SMS field, so the SMS choice is kept in [sMSSubscription].
     */
    @Suppress("FunctionName")
    fun UpdateSubscription(emailSubscribed: Boolean?, smsSubscribed: Boolean?, email: String?) {
        emailSubscriptionViewState = RequestViewState(isLoading = true)
        viewModelScope.launch {
            val result = api.updateProfile(ProfileRequest(email = email, isEmailSubscribed = emailSubscribed))
            if (result is Success<*>) {
                sMSSubscription = smsSubscribed
                updateSubscriptionResponse.value = kotlin.Result.success(result)
                emailSubscriptionViewState = RequestViewState(data = result.data)
            } else {
                emailSubscriptionViewState = RequestViewState(hasError = true)
                updateSubscriptionResponse.value = kotlin.Result.failure(failure(result))
            }
        }
    }
}

/** State of one request of the profile verification screen: running, failed, and the last data. */
data class RequestViewState(val isLoading: Boolean = false, val hasError: Boolean = false, val data: Any? = null)

/** Outcome of an OTP check: whether the code was accepted, with the API result. */
data class OtpCheck(val isVerified: Boolean, val result: ApiResult? = null)

/** Last HTTP outcome of an OTP send; isError is true for a failed send and null otherwise. */
data class OtpSendResponse(val isError: Boolean? = null, val result: ApiResult? = null)

/** The account view model as the continuation helpers name it. */
internal typealias AccountRepository = AccountViewModel
