package app.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.AccountViewModel
import app.account.settingsFetchContinuation
import app.api.ApiResult
import app.api.ApiService2
import app.managers.AppManager
import app.session.PreferenceStore2
import kotlinx.coroutines.launch

/**
 * Start-up state of LauncherActivity, on the account helpers: the maintenance check
 * (ProfileLoader, read by LauncherObserver's maintenance kind) and the session refresh
 * (settingsFetchContinuation: refresh_token, whose `accesstoken` header becomes the API token;
 * read by its profile kind); [statusMessage] carries a string resource id to show briefly.
 */
class LauncherViewModel(api: ApiService2, preference: PreferenceStore2, appManager: AppManager) :
    AccountViewModel(api, preference, appManager) {
    val statusMessage = MutableLiveData<Int>()
    val maintenanceState: LiveData<ApiResult> get() = logoutState
    val sessionState: LiveData<ApiResult> get() = settingsResult

    /** Asks the server whether the app is under maintenance (`v1/cdp/customer/maintenance`). */
    fun initialize() = loadSettings()

    /** Refreshes the signed-in session and profile (`v1/cdp/customer/refresh_token`). */
    fun refreshProfile() {
        viewModelScope.launch { settingsFetchContinuation() }
    }

    /** Runs start-up again after the no-internet state. */
    fun retry() {
        initialize()
    }
}
