/*
 * Fetches the current user, saves any returned access token via setApigeeToken on success, and
 * publishes the result on settingsResult regardless.
 */
package app.account

import app.api.Success
import app.session.UserProfileStore

internal suspend fun AccountRepository.settingsFetchContinuation() {
    val settingsResult = this.settingsResult
    val res = api.fetchCurrentUser()
    when ( res ) {
        is Success<*> -> res.accessToken ?.let( (preference as UserProfileStore)::setApigeeToken )
        else -> {}
    }
    settingsResult.value = res
}
