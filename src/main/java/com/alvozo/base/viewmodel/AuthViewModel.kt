/*
 * Validates account, password and one-time-code forms and launches each request as a coroutine in
 * viewModelScope. Each request is paired with an EventLiveData of LoadingState. changePassword,
 * validateSignUp and validateOtp check inputs in a fixed order and post the first failing string
 * resource id to _errorEvents. If every check passes, they call changePassword's flow, register or
 * submitAccount, and those calls post their state event before launching. fetchPage and refresh
 * page a lookup list through items, pageIndex, hasNextPage and currentJob, cancelling the previous
 * page request before starting the next.
 */
package com.alvozo.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvozo.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livedata.EventLiveData
import network.ApiService
import network.LoadingState
import preference.PreferenceStore
import validation.isValidEmail
import java.util.regex.Pattern

class AuthViewModel(
    val api: ApiService,
    val preference: PreferenceStore,
) : ViewModel() {

    var userEmail: String? = null

    var otpCode: String? = null

    var firstName: String? = null
    var lastName: String? = null
    var mobileNumber: String? = null
    var zipCode: String? = null
    var password: String? = null
    var referralCode: String? = null

    var rememberMe: Boolean? = null
    var deviceToken: String? = null
    var sessionId: String? = null
    var countryCode: String? = null

    // Pagination
    val items = arrayListOf<List<Any>?>(null)
    /**
     * 1-based page counter for the lookup list. fetchPage resets it to 1 for any non-append call
     * and adds 1 for each append, so successive appends give 2, 3, 4.
     */
    var pageIndex = 1
    /**
     * Handle of the latest page coroutine. refresh skips work while it is active, and fetchPage
     * cancels it before launching a replacement.
     */
    var currentJob: Job? = null
    /**
     * While false, fetchPage ignores append calls. It starts false, so appends are refused until
     * it is set to true.
     */
    var hasNextPage = false
    /**
     * Sixty seconds, expressed in milliseconds.
     */
    var timeoutMillis = 60_000L

    // Validation
    val zipPattern = Regex("^[0-9][0-9]{5}$")

    // Events and UI State
    val _errorEvents = EventLiveData<Int>()
    /**
     * The same EventLiveData object as _errorEvents, not a read-only view. It carries string
     * resource ids such as R.string.error_mobile, posted by the validators.
     */
    val errorEvents = _errorEvents
    val _signUpState = EventLiveData<LoadingState>()
    /**
     * Each xState below is the same object as its _xState, so observers of either see identical
     * events.
     */
    val signUpState = _signUpState
    val _registerState = EventLiveData<LoadingState>()
    val registerState = _registerState
    val _otpState = EventLiveData<LoadingState>()
    val otpState = _otpState
    val _accountState = EventLiveData<LoadingState>()
    val accountState = _accountState
    val _loginState = EventLiveData<LoadingState>()
    val loginState = _loginState
    val _passwordState = EventLiveData<LoadingState>()
    val passwordState = _passwordState
    val _resetState = EventLiveData<LoadingState>()
    val resetState = _resetState
    val _logoutState = EventLiveData<LoadingState>()
    val logoutState = _logoutState
    val _lookupState = EventLiveData<LoadingState>()
    val lookupState = _lookupState
    val _profileState = EventLiveData<LoadingState>()
    val profileState = _profileState
    val _verifyState = EventLiveData<LoadingState>()
    val verifyState = _verifyState
    val _sendOtpState = EventLiveData<LoadingState>()
    val sendOtpState = _sendOtpState
    val _updateState = EventLiveData<LoadingState>()
    val updateState = _updateState
    val _deleteState = EventLiveData<LoadingState>()
    val deleteState = _deleteState
    val _refreshState = EventLiveData<LoadingState>()
    val refreshState = _refreshState
    val _resendState = EventLiveData<LoadingState>()
    val resendState = _resendState

    /**
     * Posts a fresh LoadingState to _verifyState before launching, so observers see it before the
     * coroutine body runs.
     */
    fun resetSession() {
        _verifyState.value = LoadingState()
        viewModelScope.launch { resetSessionFlow() }
    }

    /**
     * Unlike the other request starters in this class, this posts no state event before launching.
     */
    fun checkAccount(email: String) {
        viewModelScope.launch { checkAccountFlow(email) }
    }

    /**
     * Starts a fresh first page only when there is no page job, or the last one has finished or
     * been cancelled. isActive != true also holds for a null job. A refresh during an active load
     * is dropped, not queued.
     */
    fun refresh(query: String?, longitude: Double?, latitude: Double?) {
        if (currentJob == null || currentJob?.isActive != true) {
            fetchPage(reset = true, query = query, latitude = latitude, longitude = longitude)
        }
    }

    /**
     * The append guard runs before anything is cleared or cancelled, so a refused append leaves
     * the running job and items untouched. Example: with pageIndex 3, append = true moves to page
     * 4. reset = true, or both flags false, goes back to 1, but only reset empties items.
     */
    fun fetchPage(
        reset: Boolean = false,
        append: Boolean = false,
        query: String? = null,
        latitude: Double? = null,
        longitude: Double? = null,
    ) {
        if (append && !hasNextPage) return
        // Clearing also removes the initial null element, so after a reset items is empty.
        if (reset) items.clear()
        currentJob?.cancel()
        // isLoading is true only for a reset; an append or a plain reload posts isLoading false.
        _lookupState.value = LoadingState(isLoading = reset)
        pageIndex = if (append) pageIndex + 1 else 1
        currentJob = viewModelScope.launch {
            fetchPageFlow(query, latitude, longitude)
        }
    }

    /**
     * Checks run in order and only the first failure is posted. The request launches only when all
     * four pass.
     */
    fun changePassword(password: String, confirmPassword: String) {
        val errEvent = _errorEvents
        when {
            password.isEmpty() -> errEvent.setValue(R.string.error_a_password)
            // Requires at least one digit, one lowercase and one uppercase ASCII letter, and 10 to
            // 24 characters in total. abcDEF1234 passes; abcdef1234 fails for lack of an uppercase
            // letter.
            !Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{10,24}$").matcher(password).matches() ->
                errEvent.setValue(R.string.error_password_invalid)
            confirmPassword.isEmpty() ->
                errEvent.setValue(R.string.error_confirm_password_should_not_be_blank)
            // Checked last, after both fields pass the blank and format checks.
            password != confirmPassword ->
                errEvent.setValue(R.string.error_password_not_equal)
            else -> {
                _passwordState.value = LoadingState()
                viewModelScope.launch { changePasswordFlow(password) }
            }
        }
    }

    /**
     * Posts _registerState before launching registerAccount. It does no validation itself;
     * validateSignUp checks inputs before calling here.
     */
    fun register(
        firstName: String? = null,
        lastName: String? = null,
        phone: String? = null,
        zip: String? = null,
        referral: String? = null,
        rememberMe: Boolean? = null,
    ) {
        _registerState.value = LoadingState()
        viewModelScope.launch {
            registerAccount(firstName, lastName, phone, zip, referral, rememberMe)
        }
    }

    /**
     * sessionId and resend are required, while the rest may be null. They are passed to
     * submitOtpFlow in its own order, with resend first.
     */
    fun submitOtp(
        token: String? = null,
        sessionId: String,
        resend: Boolean,
        email: String? = null,
        code: String? = null,
    ) {
        _sendOtpState.value = LoadingState()
        viewModelScope.launch {
            submitOtpFlow(resend, token, sessionId, email, code)
        }
    }

    /**
     * phone is normalized here, so callers may pass formatted numbers. Both branches post
     * _otpState first. fetchOnly also posts _accountState and takes the resend path; otherwise
     * names and isRegistered go to submitAccountFlow.
     */
    fun submitAccount(
        firstName: String?,
        lastName: String?,
        phone: String,
        email: String,
        otp: String,
        token: String?,
        fetchOnly: Boolean,
        isRegistered: Boolean?,
    ) {
        // Strips parentheses, whitespace and hyphens, so (555) 123-4567 becomes 5551234567. Other
        // characters, such as + or dots, are kept.
        val digits = Pattern.compile("[()\\s-]+").matcher(phone).replaceAll("")
        _otpState.value = LoadingState()
        if (!fetchOnly) {
            viewModelScope.launch {
                submitAccountFlow(firstName, lastName, digits, token, email, otp, isRegistered)
            }
        } else {
            _accountState.value = LoadingState()
            viewModelScope.launch {
                resendOtpFlow(digits, token, email, otp)
            }
        }
    }

    /**
     * Picks one of three modes by which argument is non-null, in priority order: firstName, then
     * phone, then an email address carried in zip. Each mode returns after posting at most one
     * error or calling register.
     */
    fun validateSignUp(
        firstName: String? = null,
        lastName: String? = null,
        phone: String? = null,
        zip: String? = null,
        referral: String? = null,
        rememberMe: Boolean? = null,
    ) {
        val errEvent = _errorEvents
        if (firstName != null) {
            // In name mode, a missing lastName or phone ends the call with no error event.
            if (lastName == null || phone == null) return
            val digits = Pattern.compile("[()\\s-]+").matcher(phone).replaceAll("")
            // Checks run top to bottom. On success, register gets the stripped digits as phone and
            // this method's referral in its zip parameter, with referral and rememberMe null.
            when {
                firstName.isEmpty() -> errEvent.setValue(R.string.error_first_name)
                lastName.isEmpty() -> errEvent.setValue(R.string.error_last_name)
                // Needs 9 or 10 digits after stripping. 555-123-4567 gives 10 digits and passes;
                // 12-345 gives 5 and fails.
                !(digits.length in 9..10 && phone.isNotEmpty()) -> errEvent.setValue(R.string.error_mobile)
                else -> register(
                    firstName = firstName,
                    lastName = lastName,
                    phone = digits,
                    zip = referral,
                    referral = null,
                    rememberMe = null,
                )
            }
            return
        }
        // Phone-only mode uses the same 9 to 10 digit rule and the same argument mapping as name
        // mode, without names.
        if (phone != null) {
            val digits = Pattern.compile("[()\\s-]+").matcher(phone).replaceAll("")
            if (digits.length in 9..10 && phone.isNotEmpty()) {
                register(
                    firstName = null,
                    lastName = null,
                    phone = digits,
                    zip = referral,
                    referral = null,
                    rememberMe = null,
                )
            } else {
                errEvent.setValue(R.string.error_mobile)
            }
            return
        }
        // Email mode: zip must be non-null here, because !! throws a NullPointerException when zip
        // is null. On success the address goes to register as referral, together with rememberMe.
        val valid = zip?.isValidEmail()!!
        if (valid) {
            register(
                firstName = null,
                lastName = null,
                phone = null,
                zip = null,
                referral = zip,
                rememberMe = rememberMe,
            )
        } else {
            errEvent.setValue(R.string.error_email)
        }
    }

    /**
     * fetchOnly picks the path. The full path validates the code, names, phone and email before
     * calling submitAccount. The fetchOnly path only requires a non-empty code. phone is passed
     * raw, and submitAccount strips its formatting.
     */
    fun validateOtp(
        otp: String,
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        token: String?,
        fetchOnly: Boolean,
        isRegistered: Boolean,
    ) {
        val errEvent = _errorEvents
        if (!fetchOnly) {
            when {
                otp.isEmpty() -> errEvent.setValue(R.string.error_otp)
                // zipPattern accepts exactly six ASCII digits, so 123456 passes, while 12345 and
                // 12a456 post error_otp.
                !zipPattern.matches(otp) -> errEvent.setValue(R.string.error_otp)
                // Fails only when both names are empty; one non-empty name is enough.
                firstName.isEmpty() && lastName.isEmpty() -> errEvent.setValue(R.string.error_name)
                // && binds tighter than ||, and any length under 8 is also under 12. So this
                // rejects raw strings shorter than 8 characters, empty included: 7 characters
                // fail, 8 pass.
                phone.length < 8 && phone.length < 12 || phone.isEmpty() -> errEvent.setValue(R.string.error_mobile)
                email.isEmpty() -> errEvent.setValue(R.string.alert_message_error)
                else -> submitAccount(
                    firstName = firstName,
                    lastName = lastName,
                    phone = phone,
                    email = email,
                    otp = otp,
                    token = token,
                    fetchOnly = false,
                    isRegistered = isRegistered,
                )
            }
            return
        }
        if (otp.isEmpty()) {
            errEvent.setValue(R.string.error_otp)
            return
        }
        // fetchOnly is true here, so submitAccount takes its resend branch, and names and
        // isRegistered are sent as null.
        submitAccount(
            firstName = null,
            lastName = null,
            phone = phone,
            email = email,
            otp = otp,
            token = token,
            fetchOnly = fetchOnly,
            isRegistered = null,
        )
    }
}
