package app.account

import app.api.ApiService

class ReceiptPageLambda(
    private val viewModel: DigitalReceiptViewModel,
    private val page: Int
) {

    suspend operator fun invoke() {
        // Posts the raw result for the given page; no local list changes.
        val response = (viewModel.api as ApiService).removeAddress(page)
        viewModel.addressDetailState.value = response
    }

}
