package app.callbacks2

/**
 * Paging callbacks of the receipts page of the entries tabs ([DigitalReceiptFragment]) for its
 * state layout: kind 0 loads the next page unless a request is still running; kind 1
 * (pull-to-refresh) clears the list and loads the first page again.
 */
class ReceiptCallback(
    private val fragment: DigitalReceiptFragment,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> if (viewModel.pendingRequest?.isActive != true) viewModel.loadOrders(false, true)
            else -> {
                fragment.adapter?.clearItems()
                viewModel.loadOrders(true, false)
            }
        }
        return Unit
    }
}
