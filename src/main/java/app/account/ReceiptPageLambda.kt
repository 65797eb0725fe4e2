/*
 * Sends removeAddress for page and posts its reply unchanged to addressDetailState.
 */
package app.account


class ReceiptPageLambda(
    private val viewModel: DigitalReceiptViewModel,
    private val page: Int
) {

    suspend operator fun invoke() {
        val response = viewModel.api.removeAddress(page)
        viewModel.addressDetailState.value = response
    }

}
