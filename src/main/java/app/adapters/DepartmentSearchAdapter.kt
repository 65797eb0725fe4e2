/*
 * Lists product search hits for a department in a RecyclerView, with an optional title row at the
 * top. The public constructor creates an empty hit list, and that same instance is passed to
 * LoadMoreAdapter. Only the first position can be a title row, and only when its document is
 * flagged as a header. Its text is built from that hit's department name. Every other row is a
 * product row bound with name, department, highlighted query matches and image, so query should be
 * set before binding.
 */
package app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import app.highlight.highlightMatches
import app.image.loadImage
import app.listeners.SingleClickListener
import extensions.inflate
import com.bumptech.glide.RequestManager
import com.alvozo.R
import com.alvozo.databinding.ItemSearchTitleBinding
import com.alvozo.model.response.ProductResponse

class DepartmentSearchAdapter private constructor(
    private val hits: ArrayList<ProductResponse.Hit?>,
    @JvmField val singleClickListener: SingleClickListener,
    private val imageLoader: RequestManager?
) : LoadMoreAdapter(hits) {

    constructor(
        singleClickListener: SingleClickListener,
        imageLoader: RequestManager?
    ) : this(ArrayList(), singleClickListener, imageLoader)

    var query: String = ""
    /**
     * Marks product rows; type 0 is kept for the title row.
     */
    private val hitViewType = 1

    override fun getItemCount(): Int {
        // Every size reports one row per hit.
        return hits.size
    }

    override fun getItemViewType(position: Int): Int {
        // For hits [header, a, b] the types are 0, 1, 1. A null first hit, or one without the
        // header flag, counts as a product row.
        return if (position == 0) {
            val hit = hits[position] as ProductResponse.Hit?
            if (hit?.document?.isHeader == true) 0 else hitViewType
        } else hitViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = parent.inflate(R.layout.item_search_title)
                // The title row binds the search-title layout into the holder's binding property.
                FooterHolder(view).also { it.binding = ItemSearchTitleBinding.bind(view) }
            }
            hitViewType -> ItemHolder(this, parent.inflate(R.layout.item_search_departmental))
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is FooterHolder) {
            // A first hit in department "Dairy" gives the title "Dairy searches".
            val hit = hits[0] as ProductResponse.Hit?
            if (hit != null) holder.binding.titleTv.text =
                "${hit.document?.departmentName} searches"
        } else
            if (holder is ItemHolder) {
                if (position > 0) {
                    val hit = hits[position] as ProductResponse.Hit?
                    if (hit != null) {
                        // Stores the hit on the container view, so code holding that view can read
                        // it back.
                        holder.binding.searchItemContainer.tag = hit
                        holder.binding.nameTv.text = hit.document?.name
                        holder.binding.departmentTv.text = "in ${hit.document?.departmentName}"
                        hit.document?.name?.let {
                            // The query is split on single spaces, so "red apple" gives ["red",
                            // "apple"]. Null matched tokens are dropped, and a missing token list
                            // becomes an empty list.
                            highlightMatches(
                                holder.binding.nameTv,
                                it,
                                query.split(" "),
                                hit.highlight?.name?.matchedTokens?.let { tokens -> tokens.filterNotNull() }
                                    ?: emptyList()
                            )
                        }
                        // display product images using glide
                        imageLoader?.loadImage(
                            holder.binding.productIv,
                            "${hit.document?.imageURL}",
                            R.drawable.placeholder_search_background
                        )
                    }
                }
            }
    }
}
