package app.account

import app.api.ApiService
import app.api.Success
import app.session.UserProfileStore

internal suspend fun AccountRepository.settingsFetchContinuation() {
    val settingsResult = this.settingsResult
    val res = (api as ApiService).fetchCurrentUser()
    // The stored token is replaced only by a Success that carries one. The result is published
    // either way.
    when ( res ) {
        is Success -> res.accessToken ?.let( (preference as UserProfileStore)::setApigeeToken )
    }
    settingsResult.value = res
}
