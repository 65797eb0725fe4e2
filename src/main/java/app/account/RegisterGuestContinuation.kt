/*
 * Registers a guest user keyed by the stored device id and publishes the API result on
 * registerGuestResult.
 */
package app.account

import app.session.UserProfileStore
import com.alvozo.model.request.RegisterGuestUserRequest

internal suspend fun AccountRepository.registerGuestContinuation() {
    val request =
        RegisterGuestUserRequest((preference as UserProfileStore).deviceId)
    val res = this.registerGuestResult

    res.value = api.registerGuestUser(request)
}
