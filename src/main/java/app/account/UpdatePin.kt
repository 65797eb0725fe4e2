/*
 * Sends a PIN change and, on success, saves the access token from the response and any auth token
 * found in the UpdatePinResponse payload. The raw result is published to productValidationErrors
 * either way.
 */
package app.account

import app.api.Success
import com.alvozo.model.response.Result
import com.alvozo.model.response.UpdatePinResponse
import com.alvozo.model.request.UpdatePinRequest

internal suspend fun UpdatePin(viewModel: ProfileViewModel, currentPin: String, newPin: String) = viewModel.updatePin(currentPin, newPin)

private suspend fun ProfileViewModel.updatePin(currentPin: String, newPin: String) {
    val result = api.updatePin(UpdatePinRequest(currentPin, newPin))
    if (result is Success<*>) {
        result.accessToken?.let {
            preference.setApigeeToken(it)
        }
        // If the payload is missing, is not a Result, or has no auth token, user_access_token
        // keeps its old value.
        result.data?.let {
            ((it as? Result<*>)?.data as? UpdatePinResponse)?.auth?.token?.let { token -> preference.putString("user_access_token", token) }
        }
    }
    productValidationErrors.value = result
}
