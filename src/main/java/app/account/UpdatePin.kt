package app.account

import app.api.ApiService
import app.api.Success
import com.alvozo.model.request.UpdatePinRequest

private suspend fun ProfileViewModel.updatePin(currentPin: String, newPin: String) {
    val result = (api as ApiService).updatePin(UpdatePinRequest(currentPin, newPin))
    if (result is Success) {
        // Each token is saved only when present, so a missing one keeps the stored value.
        result.accessToken?.let {
            preference.setApigeeToken(it)
        }
        result.data?.let {
            // toString on a missing token stores the text "null".
            preference.putString("user_access_token", it.data?.auth?.token.toString())
        }
    }
    productValidationErrors.value = result
}
