/*
 * Registers this device for push messages as an android client, sending the stored device id and
 * the stored messaging token (empty string if none), then publishes the result to alchemerState.
 */
package app.account

import com.alvozo.model.request.RegisterDeviceFCMRequest

internal suspend fun RegisterDeviceFcm(viewModel: ProfileViewModel, token: Boolean?) = viewModel.registerDeviceFcm(token)

/**
 * token is the subscription flag, passed straight through as isSubscribed.
 */
suspend fun ProfileViewModel.registerDeviceFcm(token: Boolean?) {
    val registerDeviceRequest = RegisterDeviceFCMRequest(
        platform = "android",
        deviceId = preference.getDeviceId(),
        fcmToken = preference.getString("firebase_messaging_token", ""),
        isSubscribed = token
    )
    val result = api.registerDeviceForFcm(registerDeviceRequest)
    alchemerState.value = result
}
