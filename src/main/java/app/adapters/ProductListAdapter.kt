/*
 * Shows product documents as cards in a RecyclerView. View type 1 is left to LoadMoreAdapter, and
 * every other type is built as a ProductCardHolder. The document list starts empty and is shared
 * by reference with LoadMoreAdapter; the products setter refills that same instance instead of
 * replacing it. Binding a card sets the document's wishlist value from wishlistIds, tags the card
 * and two buttons with the document and its position, and fills price, name, size, savings and
 * image. The wishlist button's look comes from WishlistManager, a separate source from
 * wishlistIds.
 */
package app.adapters

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import app.image.loadImage
import app.listeners.SingleClickListener
import formatting.formatPrice
import extensions.inflate
import app.managers.WishlistManager
import com.bumptech.glide.RequestManager
import com.alvozo.R
import com.alvozo.model.response.ProductResponse

class ProductListAdapter private constructor(
    private val documents: ArrayList<ProductResponse.Hit.Document?>,
    @JvmField val singleClickListener: SingleClickListener,
    private val imageLoader: RequestManager?,
    private val wishlistManager: WishlistManager
) : LoadMoreAdapter(documents) {

    constructor(
        singleClickListener: SingleClickListener,
        imageLoader: RequestManager?,
        wishlistManager: WishlistManager
    ) : this(ArrayList(), singleClickListener, imageLoader, wishlistManager)

    /**
     * Each bind turns membership of a product id in this list into the document's wishlist value,
     * 1 or 0.
     */
    var wishlistIds: List<Long?> = emptyList()

    /** The shown products; setting it replaces the whole list (the caller notifies the change). */
    var products: List<ProductResponse.Hit.Document>
        get() = documents.filterNotNull()
        set(value) {
            // Clearing and refilling keeps the list instance that LoadMoreAdapter was given.
            documents.clear()
            documents.addAll(value)
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 1 goes to LoadMoreAdapter; any other type becomes a product card.
        return if (viewType != 1) {
            ProductCardHolder(this, parent.inflate(R.layout.item_new_product))
        } else super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is ProductCardHolder) {
            // Null entries bind nothing.
            val document = documents[position] as ProductResponse.Hit.Document?

            document?.let {
                // This writes onto the shared document object, not just onto the view.
                it.wishlist = if (wishlistIds.contains(document.productId)) 1L else 0L
                // Each clickable part carries the document and its position as a Pair, so a
                // handler can tell which item was tapped.
                holder.binding.productCard.tag = Pair(it, position)
                holder.binding.wishlistBtn.tag = Pair(it, position)
                holder.binding.addToCartBtn.tag = Pair(it, position)
                // OR-ing in the underline flag leaves it set no matter how often a holder is
                // rebound.
                holder.binding.linkTv.paintFlags =
                    holder.binding.linkTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                // A product with no id is looked up as id 0.
                if (wishlistManager.contains(it.productId ?: 0L)) {
                    holder.updateWishlistButton(R.drawable.ic_wishlist_added, R.string.remove_from_wishlist)
                } else {
                    holder.updateWishlistButton(R.drawable.ic_wishlist_add, R.string.add_to_wishlist)
                }
                if (it.price != null) {
                    holder.binding.priceTv.text = holder.binding.priceTv.context.resources.getString(
                        R.string.product_price,
                        it.currencyCode,
                        it.price.formatPrice()
                    )
                }
                holder.binding.nameTv.text = it.name?.trim()
                if (it.size != null && it.sizeUOM != null)
                    // A size of 500 with unit g shows "500 g"; if either value is missing, the
                    // text is empty.
                    holder.binding.sizeTv.text = "${it.size} ${it.sizeUOM}"
                else
                    holder.binding.sizeTv.text = ""
                if (it.saveUpTo != null) {
                    // A null or zero saving hides both labels; a saving of 15 shows "SAVE UP TO "
                    // beside "15%".
                    if (it.saveUpTo == 0) {
                        holder.binding.saveUpToLabelTv.visibility = View.GONE
                        holder.binding.saveUpToTv.visibility = View.GONE
                    } else {
                        it.run {
                            holder.binding.saveUpToLabelTv.visibility = View.VISIBLE
                            holder.binding.saveUpToTv.visibility = View.VISIBLE
                            holder.binding.saveUpToTv.text =
                                saveUpTo?.toString()?.trim()?.plus("%")
                            holder.binding.saveUpToLabelTv.text = "SAVE UP TO "
                        }
                    }
                } else {
                    holder.binding.saveUpToLabelTv.visibility = View.GONE
                    holder.binding.saveUpToTv.visibility = View.GONE
                }
                // Negative like counts are clamped on the model, so -3 becomes 0; a null count
                // stays null, because the Elvis only supplies a value for the comparison.
                it.run { if (totalLikes ?: 0 < 0) this.totalLikes = 0 }

                // display product images using glide
                imageLoader?.loadImage(
                    holder.binding.productIv,
                    "${it.imageURL}",
                    R.drawable.placeholder_progress_background
                )
            }
        }
    }
}
