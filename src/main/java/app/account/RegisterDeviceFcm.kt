package app.account

import app.api.ApiService
import com.alvozo.model.request.RegisterDeviceFCMRequest

/**
 * token is sent as the push-notifications-enabled flag; null is passed through unchanged.
 */
suspend fun ProfileViewModel.registerDeviceFcm(token: Boolean?) {
    val registerDeviceRequest = RegisterDeviceFCMRequest(
        platform = "android",
        deviceId = preference.getDeviceId(),
        androidNotificationToken = preference.getString("firebase_messaging_token", ""),
        brazeDeviceId = preference.getString("firebase_messaging_token", ""),
        pushNotificationsEnabled = token
    )
    val result = (api as ApiService).registerDeviceForFcm(registerDeviceRequest)
    alchemerState.value = result
}
