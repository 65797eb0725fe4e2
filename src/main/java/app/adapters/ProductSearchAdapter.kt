/*
 * Shows product search hits in the wish-list row layout. For each hit, bind uses the inner
 * document and tags three views with that document and its position. A product already in the wish
 * list gets the filled heart and "remove" text. For any other product, a ScrollRunnable is posted
 * to the fragment's recycler view. Price, name, size and save-up-to texts are then filled and the
 * image is loaded. removeItem changes the list and notifies the adapter, so later rows rebind with
 * their new positions.
 */
package app.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import com.bumptech.glide.RequestManager
import com.alvozo.R
import com.alvozo.fragments.products.WishListFragment
import com.alvozo.model.response.ProductResponse
import com.alvozo.databinding.WishListBinding
import formatting.formatPrice
import app.image.load
import inflation.ViewInflater
import app.listeners.SingleClickListener
import scrolling.ScrollRunnable
import app.util.StringUtils
import app.managers.WishlistManager

class ProductSearchAdapter private constructor(
    override val items: ArrayList<ProductResponse.Hit?>,
    val singleClickListener: SingleClickListener,
    val requestManager: RequestManager?,
    val wishListManager: WishlistManager,
    val fragment: WishListFragment
) : LoadMoreAdapter(items) {

    constructor(
        singleClickListener: SingleClickListener,
        requestManager: RequestManager?,
        wishListManager: WishlistManager,
        fragment: WishListFragment
    ) : this(arrayListOf(), singleClickListener, requestManager, wishListManager, fragment)

    /**
     * Positions outside the list are ignored; with five items, removing 1 leaves four and notifies
     * a change for positions 1 through 3.
     */
    fun removeItem(position: Int) {
        if (position >= 0 && position < items.size) {
            items.removeAt(position)
            notifyItemRemoved(position)
            // Rebinding the rows after the removed one refreshes the positions stored in their
            // tags.
            notifyItemRangeChanged(position, items.size - position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductRowHolder) {
            // Hits that are null, or whose document is null, bind nothing.
            items[position]?.document?.let { item ->
                val holder = holder as ProductRowHolder
                // Each Pair holds the position at bind time, which stays current only because
                // removeItem triggers a rebind of later rows.
                holder.binding.wishIcon.tag = Pair(item, position)
                holder.binding.productDetails.tag = Pair(item, position)
                holder.binding.itemContainer.tag = Pair(item, position)

                // A missing productId is checked as 0.
                val productId = item.productId ?: 0L
                if (holder.adapter.wishListManager.isInWishList(productId)) {
                        holder.binding.wishIcon.setImageResource(R.drawable.ic_heart_red_filled)
                        holder.binding.wishText.text = holder.binding.wishText.context.getString(R.string.remove_from_wish_list)
                        holder.binding.wishText.contentDescription = holder.binding.wishText.context.getString(R.string.remove_from_wish_list)
                    } else {
                        val recyclerView =
                            (holder.adapter.fragment.binding as WishListBinding).productList.recyclerView
                        // If the recycler view is null, nothing is posted; when it exists, the
                        // runnable runs on a later pass of the main thread.
                        recyclerView?.post(ScrollRunnable(position, 1, holder.adapter.fragment))

                    }

                holder.binding.run {
                    // A null price leaves the previous text in place.
                    item.price?.let {
                        priceText.text = priceText.context.resources.getString(R.string.price_template, item.currencyCode, it.formatPrice())
                    }

                    nameText.text = item.name?.let { StringUtils.trim(it).toString() }

                    if(item.size!=null && item.sizeUOM!=null) {
                        sizeText.text = "${item.size} ${item.sizeUOM}"
                    }

                    // A value of null or 0 hides both save views; 15 shows "15%".
                    if(item.saveUpTo!=null && item.saveUpTo!=0) {
                        saveLabelText.visibility = View.VISIBLE
                        saveValueText.visibility = View.VISIBLE
                        saveValueText.text = item.saveUpTo?.toString()?.let { StringUtils.trim(it).toString() + "%" }
                        saveLabelText.text = "SAVE UP TO "
                    }else{
                        saveLabelText.visibility = View.GONE
                        saveValueText.visibility = View.GONE
                    }

                    // Negative like counts are clamped to 0 on the model object itself, and no
                    // view here shows them.
                    if((item.totalLikes ?: 0)<0){
                        item.totalLikes=0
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
            // The holder gets this adapter, which bind reads for the wish-list manager, fragment
            // and request manager.
            viewType != 1 -> ProductRowHolder(
                this,
                ViewInflater.inflate(parent, R.layout.item_wishlist)
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

}
