/*
 * Shows dralelio winner rows with a photo, a name, and a store line that is hidden when store data
 * is incomplete. onCreateViewHolder looks up three required child views and wraps them with the
 * root in an Annotation2, which it hands to a ClickableHolder together with this adapter.
 * onBindViewHolder reaches the optional request manager through the holder's adapter to load the
 * winner image.
 */
package app.adapters

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import app.binding.common.Annotation2
import com.bumptech.glide.RequestManager
import com.google.android.material.imageview.ShapeableImageView
import androidx.viewbinding.ViewBindings
import com.alvozo.R
import com.alvozo.model.response.DralelioWinnersResponse
import app.image.load
import inflation.ViewInflater
import app.listeners.SingleClickListener

/**
 * Rows for dralelio winners. View type 1 goes to LoadMoreAdapter; every other view type gets a
 * winner row.
 */
class DralelioWinnersAdapter2(override val items:ArrayList<DralelioWinnersResponse.Dralelio.CustomerInformation>, val onSingleClickListener: SingleClickListener, val requestManager: RequestManager?):
    LoadMoreAdapter(items) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ClickableHolder) {
            // The cast allows null, and a null entry binds nothing.
            val item = items[position] as DralelioWinnersResponse.Dralelio.CustomerInformation?
            if (item != null) {
                val holder = holder as ClickableHolder
                // The image loads only when noImageFlag is null or false; when the flag is true,
                // this method makes no image call.
                if (item.noImageFlag == null || item.noImageFlag == false) {
                    // A null image URL becomes the text "null" here; the load helper gets
                    // ph_user_left_nav as its placeholder.
                    holder.adapter.requestManager?.load(holder.binding.imageView as ShapeableImageView, item.winnersImage.toString(), R.drawable.ph_user_left_nav)
                }

                // Both parts are required; for example, storeName "Main" with storeState "OH"
                // gives "Main, OH".
                if (item.storeName.isNullOrEmpty() || item.storeState.isNullOrEmpty()) {
                    (holder.binding.storeText as AppCompatTextView).visibility = View.GONE
                } else {
                    (holder.binding.storeText as AppCompatTextView).visibility = View.VISIBLE
                    val storeName = item.storeName.orEmpty() + ", " + item.storeState.orEmpty()
                    (holder.binding.storeText as AppCompatTextView).text = storeName
                }

                // displayName is preferred, and when it is empty or null, name is shown even if it
                // is null.
                if (item.displayName.isNullOrEmpty()) {
                    (holder.binding.nameText as AppCompatTextView).text = item.name
                } else {
                    (holder.binding.nameText as AppCompatTextView).text = item.displayName
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 1 is left to the base adapter
        return when {
            viewType != 1 -> {
                val view = ViewInflater.inflate(parent, R.layout.item_dralelio_winners_row2)
                val layout = view as ConstraintLayout
                // looks up a required child view, failing the way a generated view binding does
                fun requireView(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                // Each lookup throws if the view is missing, and each cast throws if the view has
                // another class.
                val imageView = requireView(2131362575) as ShapeableImageView
                val nameView = requireView(2131363204) as AppCompatTextView
                val storeView = requireView(2131363205) as AppCompatTextView
                // The holder keeps this adapter, which bind reads for requestManager.
                ClickableHolder(
                    this,
                    Annotation2(layout, layout, imageView, nameView, storeView, 2)
                )
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
