package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.alvozo.R
import com.alvozo.model.response.ProductResponse
import com.bumptech.glide.RequestManager

/**
 * Deal banners of the home pager: one image per hit, tagged with its document so the click
 * listener can open the deal. The list is shared with the fragment, which refills it.
 */
class HomeBannerAdapter(
    private val banners: List<ProductResponse.Hit?>,
    private val clickListener: View.OnClickListener,
    private val requestManager: RequestManager,
) : RecyclerView.Adapter<HomeBannerAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: AppCompatImageView = view.findViewById(R.id.promoBannerItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_banner, parent, false))

    /**
     * With two or more banners the first one is repeated at the end, so the pager can slide on to
     * it and jump back to page 0 (PageChangeDispatcher) without a visible rewind.
     */
    override fun getItemCount(): Int = if (banners.size > 1) banners.size + 1 else banners.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val document = banners[position % banners.size]?.document
        holder.image.tag = document
        holder.image.setOnClickListener(if (document != null) clickListener else null)
        requestManager.load(document?.imageURL).into(holder.image)
    }
}
