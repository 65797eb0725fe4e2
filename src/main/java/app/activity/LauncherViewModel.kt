package app.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.api.ApiService2
import kotlinx.coroutines.launch

/**
 * Start-up state of LauncherActivity: the maintenance check (read by LauncherObserver's
 * maintenance kind) and the session refresh (its profile kind); [statusMessage] carries a string
 * resource id to show briefly.
 */
class LauncherViewModel(private val api: ApiService2) : ViewModel() {
    val statusMessage = MutableLiveData<Int>()
    val maintenanceState = MutableLiveData<ApiResult>()
    val profileState = MutableLiveData<ApiResult>()

    /** Asks the server whether the app is under maintenance (`v1/cdp/customer/maintenance`). */
    fun initialize() {
        viewModelScope.launch {
            // The wrapper's logout() is the maintenance call.
            maintenanceState.value = api.logout()
        }
    }

    /** Refreshes the signed-in session and profile (`v1/cdp/customer/refresh_token`). */
    fun refreshProfile() {
        viewModelScope.launch {
            profileState.value = api.fetchCurrentUser()
        }
    }

    /** Runs start-up again after the no-internet state. */
    fun retry() {
        initialize()
    }
}
