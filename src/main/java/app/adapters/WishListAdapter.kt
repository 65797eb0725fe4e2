/*
 * Shows product documents as wish-list rows. For each document, bind sets a wishlist flag from
 * wishListIds and tags three views with the document and its position. It fills or clears the
 * name, size, price and save-up-to texts, then picks the heart icon and its label from
 * wishListManager. Size and price are cleared before each row is filled, so a recycled row does
 * not keep the previous product's values. The list starts empty and is shared with
 * LoadMoreAdapter.
 */
package app.adapters

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import com.bumptech.glide.RequestManager
import com.alvozo.R
import com.alvozo.model.response.ProductResponse
import formatting.formatPrice
import app.image.load
import inflation.ViewInflater
import app.listeners.SingleClickListener
import app.util.StringUtils
import app.managers.WishlistManager

class WishListAdapter private constructor(
    override val items: ArrayList<ProductResponse.Hit.Document?>,
    val singleClickListener: SingleClickListener, val requestManager: RequestManager?,
    @JvmField val filterKey: String, val wishListManager: WishlistManager
) : LoadMoreAdapter(items) {

    /** The row click listener, as the holder reads it. */
    @JvmField
    val clickListener: SingleClickListener = singleClickListener

    constructor(
        singleClickListener: SingleClickListener, requestManager: RequestManager?,
        filterKey: String, wishListManager: WishlistManager
    ) : this(arrayListOf(), singleClickListener, requestManager, filterKey, wishListManager)

    /**
     * Bind checks each document's productId against this list; while it is empty, every document
     * gets wishlist 0.
     */
    var wishListIds: List<Long?> = listOf() // Initialize as empty list

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductDetailHolder) {
            items[position]?.let { item ->
                val holder = holder as ProductDetailHolder
                // The model's flag comes from wishListIds, while the icon below comes from
                // wishListManager, so the two are set independently.
                item.wishlist =
                    if (holder.adapter.wishListIds.contains(item.productId)) 1 else 0
                // Each Pair stores the document and its position at bind time.
                holder.binding.wishIcon.tag = Pair(item, position)
                holder.binding.productDetails.tag = Pair(item, position)
                holder.binding.itemContainer.tag = Pair(item, position)

                holder.binding.run {
                    nameText.text = item.name?.let { StringUtils.trim(it).toString() }
                    if(item.size!=null && item.sizeUOM!=null) {
                        sizeText.text = "${item.size} ${item.sizeUOM}"
                    } else {
                        // Cleared so that a recycled row does not show the previous product's
                        // size.
                        sizeText.text = null
                    }
                    // Cleared first, so a null price leaves the text empty.
                    priceText.text = null
                    item.price?.let {
                        priceText.text = priceText.context.resources.getString(R.string.price_template, item.currencyCode, it.formatPrice())
                    }
                    // A value of null or 0 hides both views; 15 shows "15%".
                    if(item.saveUpTo!=null && item.saveUpTo!=0) {
                        saveLabelText.visibility = View.VISIBLE
                        saveValueText.visibility = View.VISIBLE
                        saveValueText.text = item.saveUpTo?.toString()?.let { StringUtils.trim(it).toString() + "%" }
                        saveLabelText.text = "SAVE UP TO "
                    }else{
                        saveLabelText.visibility = View.GONE
                        saveValueText.visibility = View.GONE
                    }
                    // OR-ing the flag keeps the existing paint flags, and binding the row again
                    // sets nothing new.
                    wishText.paintFlags = wishText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

                    // A missing productId is checked as 0.
                    val productId = item.productId ?: 0L
                    when {
                        holder.adapter.wishListManager.isInWishList(productId) -> holder.bindIcon(R.drawable.ic_heart_red_filled,R.string.remove_from_wish_list)
                        else -> holder.bindIcon(R.drawable.ic_heart_outline,R.string.add_to_wish_list)
                    }
                }
                // The optional request manager gets ic_empty_product as the placeholder.
                holder.adapter.requestManager?.load(holder.binding.productImage, item.imageURL.toString(), R.drawable.ic_empty_product)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 1 is left to the base adapter
        return when {
            // The holder gets this adapter, which bind reads for wishListIds, wishListManager and
            // requestManager.
            viewType != 1 -> ProductDetailHolder(
                this,
                ViewInflater.inflate(parent, R.layout.item_wishlist)
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

}
