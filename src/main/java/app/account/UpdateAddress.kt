/*
 * Copies the zip, city, street and state of a ProfileRequest into an AddressStandardResponse,
 * submits it, and publishes the raw response to addressState without touching preferences.
 */
package app.account

import com.alvozo.model.request.AddressStandardResponse
import com.alvozo.model.request.ProfileRequest

internal suspend fun UpdateAddress(viewModel: ProfileViewModel, request: ProfileRequest) = viewModel.updateAddress(request)

private suspend fun ProfileViewModel.updateAddress(request: ProfileRequest) {
    val addressResponse = api.submitAddress(
        AddressStandardResponse(
            zipcode = request.zip,
            city = request.city,
            street = request.street,
            state = request.state
        )
    )
    addressState.value = addressResponse
}
