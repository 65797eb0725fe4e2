package app.account

import app.api.ApiService
import com.alvozo.model.request.ResetPinRequest

internal suspend fun AccountRepository.resetPinContinuation(
    email: String,
    pin: String
) {
    // Email and pin are sent as given. Every outcome is published.
    val request = ResetPinRequest(email = email, pin = pin)
    val res = this.resetPinResult
    res.value = (api as ApiService).resetPin(request = request)
}
