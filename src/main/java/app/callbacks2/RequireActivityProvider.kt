package app.callbacks2

/**
 * Supplies the view model owners used by [OrdersFragment2], by index:
 *  0 → requireActivity().viewModelStore
 *  1 → requireActivity().defaultViewModelCreationExtras
 *  2 → requireActivity().defaultViewModelProviderFactory
 *  otherwise → the fragment itself
 */
class RequireActivityProvider(
    private val fragment: OrdersFragment2,
    private val index: Int,
) : () -> Any {
    /**
     * Each call resolves the activity again, so it must only run once the fragment is attached;
     * requireActivity throws before that.
     */
    override fun invoke(): Any = when (index) {
        0    -> fragment.requireActivity().viewModelStore
        1    -> fragment.requireActivity().defaultViewModelCreationExtras
        2    -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
