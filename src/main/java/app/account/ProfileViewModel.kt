/*
 * Holds profile screen state. Each public load or submit method first sets a LoadingState on one
 * MutableLiveData. It then launches a helper coroutine in viewModelScope that gets this view
 * model, so the helper can read api and preference and publish the outcome. Screens observe the
 * read-only LiveData views. Validation methods stop before any call and put a string resource id
 * in profileErrors.
 */
package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alchemer.AlchemerManager
import app.api.ApiResult
import app.api.ApiService2
import app.api.LoadingState
import app.braze.BrazeManager
import app.session.PreferenceStore2
import com.alvozo.R
import com.alvozo.model.request.ProfileRequest
import java.io.File
import kotlinx.coroutines.launch

/**
 * alchemerManager is only a constructor parameter and is not kept as a property.
 */
open class ProfileViewModel(
    val api: ApiService2,
    val preference: PreferenceStore2,
    internal val brazeManager: BrazeManager,
    alchemerManager: AlchemerManager
) : ViewModel() {
    init {
        listOf<List<Any>?>(null)
    }

    /**
     * Holds string resource ids such as R.string.msg_acc_name_error from the validation methods.
     */
    val profileErrors: MutableLiveData<Int> = MutableLiveData()
    val profileErrorsExposed: LiveData<Int> = profileErrors
    @JvmField val profileResult: MutableLiveData<Any?> = MutableLiveData()
    val profileResultExposed: LiveData<Any?> = profileResult
    internal val productValidationErrors: MutableLiveData<ApiResult> = MutableLiveData()
    val productValidationErrorsExposed: LiveData<ApiResult> = productValidationErrors
    /**
     * Exposed as loadingStateExposed. loadBrazeData sets it.
     */
    internal val pendingState: MutableLiveData<ApiResult> = MutableLiveData()
    val loadingStateExposed: LiveData<ApiResult> = pendingState
    /**
     * Exposed as pendingStateExposed. loadProductList, and so loadProfile, set it.
     */
    internal val validationState: MutableLiveData<ApiResult> = MutableLiveData()
    val pendingStateExposed: LiveData<ApiResult> = validationState
    internal val submitState: MutableLiveData<Any?> = MutableLiveData()
    val submitStateExposed: LiveData<Any?> = submitState
    /**
     * Exposed as validationStateExposed. The address-only branch of validateAndSave sets it.
     */
    internal val addressState: MutableLiveData<ApiResult> = MutableLiveData()
    val validationStateExposed: LiveData<ApiResult> = addressState
    // Delivered once: the page re-observes when its view comes back from the saved screen, and a
    // kept result would open that screen again.
    internal val combinedState: MutableLiveData<Pair<ApiResult, ApiResult>> = app.util.SingleLiveEvent()
    val combinedStateExposed: LiveData<Pair<ApiResult, ApiResult>> = combinedState
    /**
     * Has no read-only view here. loadAlchemerData sets it.
     */
    internal val alchemerState: MutableLiveData<ApiResult> = MutableLiveData()
    internal val brazeState: MutableLiveData<ApiResult> = MutableLiveData()
    val brazeStateExposed: LiveData<ApiResult> = brazeState
    /**
     * Public and mutable. The upload coroutine posts its result here after uploadProfilePicture
     * sets the loading value.
     */
    val uploadState: MutableLiveData<Any?> = MutableLiveData()
    internal val refreshState: MutableLiveData<ApiResult> = MutableLiveData()
    val refreshStateExposed: LiveData<ApiResult> = refreshState

    /** E-mail subscription flag the verification screen receives (isEmailSubscribed argument). */
    var hasCachedValue: Boolean? = null

    /** E-mail subscription to save, and as saved (the verification screen hands it back). */
    val emailSubscriptionValue: Boolean? get() = hasCachedValue
    val emailSubscription: Boolean? get() = hasCachedValue

    /** Subscriptions as last saved ("sms", "email"); null until known. */
    var lastSubscriptions: Map<String, Boolean?>? = null

    /** True when [last] is known and its SMS or e-mail choice differs from the current one. */
    fun isSubscriptionChanged(last: Map<String, Boolean?>?, sms: Boolean?): Boolean =
        last != null && (last["sms"] != sms || last["email"] != emailSubscriptionValue)

    /** E-mail subscription choice of the profile screens (null = not answered). */
    var isSubscribed: Boolean? = null

    /** Reloads the customer profile (get_profile). */
    fun loadProfile() = loadProductList()

    /**
     * Sets both halves to LoadingState before launching, so observers see loading at once. Because
     * combinedState is a SingleLiveEvent, each value reaches an observer once.
     */
    fun submitProfile(profileRequest: ProfileRequest) {
        combinedState.value = Pair(LoadingState(), LoadingState())
        viewModelScope.launch {
            UpdateProfile(this@ProfileViewModel, profileRequest)
        }
    }

    /**
     * Feeds brazeStateExposed.
     */
    fun loadCustomerProfile() {
        brazeState.value = LoadingState()
        viewModelScope.launch {
            FetchOrderTotals(this@ProfileViewModel)
        }
    }

    fun loadProductList() {
        validationState.value = LoadingState()
        viewModelScope.launch {
            SyncProfileAuth(this@ProfileViewModel)
        }
    }

    fun loadBrazeData() {
        pendingState.value = LoadingState()
        viewModelScope.launch {
            FetchPrimaryValue(this@ProfileViewModel)
        }
    }

    /**
     * refresh defaults to false but may be null, and is passed on unchanged.
     */
    fun loadAlchemerData(refresh: Boolean? = false) {
        alchemerState.value = LoadingState()
        viewModelScope.launch {
            RegisterDeviceFcm(this@ProfileViewModel, refresh)
        }
    }

    /**
     * Feeds productValidationErrorsExposed.
     */
    fun searchByKey(key: String, modelNumber: String) {
        productValidationErrors.value = LoadingState()
        viewModelScope.launch {
            UpdatePin(this@ProfileViewModel, key, modelNumber)
        }
    }

    /** Deletes the local copy of a picture whose upload failed (nothing for a null or missing file). */
    fun deleteFile(file: File?) {
        // The Boolean returned by delete is ignored.
        if (file != null && file.exists()) file.delete()
    }

    /**
     * The loading value is set with setValue, so this must be called on the main thread; the
     * coroutine later posts its result.
     */
    fun uploadProfilePicture(file: File?) {
        uploadState.value = LoadingState()
        viewModelScope.launch {
            ProfilePictureUploadCoroutine(file, this@ProfileViewModel)
        }
    }

    /**
     * The name is checked only when validateName is true, and both null and "" fail.
     */
    fun validateAndSubmit(validateName: Boolean, profileRequest: ProfileRequest) {
        val errorRes = if (validateName &&
            (profileRequest.firstName.isNullOrEmpty())
        ) {
            R.string.msg_acc_name_error
        } else
            null

        // The return inside the inline let leaves validateAndSubmit, so no submit happens.
        errorRes?.let {
            profileErrors.value = it
            return
        }

        submitProfile(profileRequest)
    }

    /**
     * Checks run in order and the first failure wins. Street, city, state and zip are always
     * checked; firstName only when validate is true. A zip of "1234" gives
     * msg_acc_zip_error_length, and "" gives msg_acc_zip_error.
     */
    fun validateAndSave(profileRequest: ProfileRequest, validate: Boolean, validateState: Boolean) {
        val errorRes = if (validate && profileRequest.firstName.isNullOrEmpty()) {
            R.string.msg_acc_name_error
        } else if (profileRequest.street.isNullOrEmpty()) {
            R.string.msg_acc_street_error
        } else if (profileRequest.city.isNullOrEmpty()) {
            R.string.msg_acc_city_error
        } else if (profileRequest.state.isNullOrEmpty()) {
            R.string.msg_acc_state_error
        } else if (profileRequest.zip.isNullOrEmpty()) {
            R.string.msg_acc_zip_error
        } else if (profileRequest.zip?.length == 5) {
            null
        } else
            R.string.msg_acc_zip_error_length

        errorRes?.let { profileErrors.value = it; return }

        // true sends the whole profile through submitProfile and combinedState. false saves only
        // the address through UpdateAddress, with addressState as its loading state.
        if (validateState)
            submitProfile(profileRequest)
        else {
            addressState.value = LoadingState()
            viewModelScope.launch {
                UpdateAddress(this@ProfileViewModel, profileRequest)
            }
        }
    }
}
