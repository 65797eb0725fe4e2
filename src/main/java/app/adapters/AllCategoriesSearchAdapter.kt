/*
 * Shows product search hits in a RecyclerView, with an optional title row at the top. The public
 * constructor creates an empty hit list, and that same instance is passed to LoadMoreAdapter, so
 * both classes work on one list. getItemViewType gives type 0 only to a first hit whose document
 * is flagged as a header. onCreateViewHolder turns type 0 into a title row and type 1 into a
 * product row. onBindViewHolder fills product rows with name, department, highlighted query
 * matches and image, so query should be set before rows are bound.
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

class AllCategoriesSearchAdapter private constructor(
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
        // Every size maps one row per entry.
        return hits.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the first position can be a title row: for hits [header, a, b] the types are 0, 1,
        // 1. A null first hit, or one without the header flag, counts as a product row.
        return if (position == 0) {
            val hit = hits[position] as ProductResponse.Hit?
            if (hit?.document?.isHeader == true) 0 else hitViewType
        } else hitViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = parent.inflate(R.layout.item_search_title)
                TitleHolder(view).also { it.binding = ItemSearchTitleBinding.bind(view) }
            }
            hitViewType -> AttributeHolder(this, parent.inflate(R.layout.item_search_universal))
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is TitleHolder) {
            val hit = hits[0] as ProductResponse.Hit?
            if (hit != null) holder.binding.titleTv.text = "All categories searches"
        } else
            if (holder is AttributeHolder) {
                if (position > 0) {
                    val hit = hits[position] as ProductResponse.Hit?
                    if (hit != null) {
                        // Stores the hit on the container view, so code holding that view can read
                        // the hit back.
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
