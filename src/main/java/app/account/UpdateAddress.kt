package app.account

import app.api.ApiService
import com.alvozo.model.request.AddressStandardResponse
import com.alvozo.model.request.ProfileRequest

private suspend fun ProfileViewModel.updateAddress(request: ProfileRequest) {
    // Profile fields map to address names: zip to postCode, street to addressLine1, state to
    // province.
    val addressResponse = (api as ApiService).submitAddress(
        AddressStandardResponse(
            postCode = request.zip,
            city = request.city,
            addressLine1 = request.street,
            province = request.state
        )
    )
    validationState.value = addressResponse
}
