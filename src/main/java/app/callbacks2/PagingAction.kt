package app.callbacks2

/**
 * Paging callbacks of the monthly orders page ([OrdersFragment2]) for its state layout: kind 0
 * loads the next page unless a request is still running; kind 1 (pull-to-refresh) clears the list,
 * loads the first page again and reloads the customer profile (the totals shown above the tabs).
 */
class PagingAction(
    private val fragment: OrdersFragment2,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> if (viewModel.pendingRequest?.isActive != true) viewModel.loadOrders(false, true)
            else -> {
                fragment.orders.clear()
                fragment.adapter?.clearItems()
                viewModel.loadOrders(true, false)
                fragment.activityViewModel.loadCustomerProfile()
            }
        }
        return Unit
    }
}
