package app.account

import com.alvozo.model.request.ResetPinRequest
import kotlinx.coroutines.CoroutineScope

/** Coroutine block of the forgot-PIN screen: asks for the reset OTP for dialCode + phone. */
internal fun ResetPinContinuation(viewModel: AccountViewModel, dialCode: String, phone: String, @Suppress("UNUSED_PARAMETER") completion: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.resetPinContinuation(dialCode, phone) }

internal suspend fun AccountRepository.resetPinContinuation(
    dialCode: String,
    phone: String
) {
    // Dial code and phone are sent as given. Every outcome is published.
    val request = ResetPinRequest(dialcode = dialCode, phone = phone)
    val res = this.resetPinResult
    res.value = api.resetPin(request)
}
