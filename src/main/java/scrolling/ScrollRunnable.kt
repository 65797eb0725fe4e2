package scrolling

import com.alvozo.fragments.products.WishListFragment

/**
 * Posted by the shopping-list adapter for the row at [position]: kind 1 drops the row (its product
 * is no longer in the wishlist); any other kind scrolls the list to it.
 */
class ScrollRunnable(
    private val position: Int,
    private val kind: Int,
    private val fragment: WishListFragment
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> fragment.adapter?.removeItem(position)
            else -> fragment.binding.listHolder.recyclerView.scrollToPosition(position)
        }
    }
}
