package app.managers

/**
 * The app-wide set of product ids on the customer's wishlist: filled from the wishlist request,
 * changed on each heart tap, emptied on logout. Read both as WishlistManager.x and through the
 * injected instance.
 */
object WishlistManager {

    /** The single instance the DI graph hands out. */
    @JvmStatic
    val instance: WishlistManager
        get() = this

    /** Wishlisted product ids, in the order they were added. */
    @JvmStatic
    val productIds: MutableList<Long> = ArrayList()

    /** Same list as [productIds]. */
    @JvmStatic
    val wishlistItems: MutableList<Long>
        get() = productIds

    /** True when [productId] is on the wishlist. */
    @JvmStatic
    fun contains(productId: Long): Boolean = productIds.contains(productId)

    /** Same as [contains]. */
    @JvmStatic
    fun isInWishlist(productId: Long): Boolean = contains(productId)

    /** Same as [contains]. */
    @JvmStatic
    fun isWishlist(productId: Long): Boolean = contains(productId)

    /** Same as [contains]. */
    @JvmStatic
    fun isInWishList(productId: Long): Boolean = contains(productId)

    /** Same as [contains]. */
    @JvmStatic
    fun isProductInWishlist(productId: Long): Boolean = contains(productId)

    /**
     * Applies a heart tap: [wasInWishlist] is the membership read before the tap, so a listed
     * product is removed and an unlisted one is added.
     */
    @JvmStatic
    fun update(productId: Long, wasInWishlist: Boolean) {
        if (wasInWishlist) {
            productIds.remove(productId)
        } else if (!productIds.contains(productId)) {
            productIds.add(productId)
        }
    }

    /** Same as [update]. */
    @JvmStatic
    fun toggleWishlist(productId: Long, wasInWishlist: Boolean) = update(productId, wasInWishlist)

    /** Same as [update]. */
    @JvmStatic
    fun setInWishlist(productId: Long, wasInWishlist: Boolean) = update(productId, wasInWishlist)

    /** Same as [update]. */
    @JvmStatic
    fun updateWishlistStatus(productId: Long, wasInWishlist: Boolean) = update(productId, wasInWishlist)

    /** A copy of the wishlisted ids. */
    @JvmStatic
    fun getAll(): List<Long> = ArrayList(productIds)

    /** Same as [getAll]. */
    @JvmStatic
    fun items(): List<Long> = getAll()

    /** Same as [getAll], typed for the adapters' id lists. */
    @JvmStatic
    fun loadWishlistIds(): List<Long?> = getAll()
}
