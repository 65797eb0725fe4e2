/*
 * Shows stores as selectable rows with a name, address, distance and location icon, styled by the
 * screen mode given in locatorType. onCreateViewHolder checks each child view of item_view and
 * wraps them in an ItemViewBinding held by FilterHolder, leaving view type 1 to LoadMoreAdapter.
 * onBindViewHolder fills the row from a GetCustomerProfileResponse.PreferredStore, tags the row
 * and distance views with the adapter position and wires them to the shared SingleClickListener.
 * Which row is highlighted depends on selectedPosition and on the preferred store read from
 * selectedStoreProvider, and applyStyle paints the highlighted look.
 */
package app.adapters

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import app.binding.common.ItemViewBinding
import app.session.PreferenceStore2
import app.session.UserProfileStore
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.widget.ApiViewStateConstraintLayout
import androidx.core.content.ContextCompat
import extensions.inflate
import app.listeners.SingleClickListener
import app.util.StringUtils

/**
 * In the change_locator, store_locator and product_details modes, binding can cast
 * selectedStoreProvider to UserProfileStore to read the preferred store, so it must be one in
 * those modes.
 */
class StoreListAdapter(val listItems: ArrayList<Any>, val singleClickListener: SingleClickListener, val locatorType: String?, val selectedStoreProvider: PreferenceStore2?) : LoadMoreAdapter(listItems){

    /**
     * -1 means no row has been picked yet, and change_locator mode then highlights the preferred
     * store instead. Any other value is a list index compared with the bound position.
     */
    var selectedPosition : Int = -1
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            super.onCreateViewHolder(viewGroup, viewType)
        } else{
            val view = viewGroup.inflate(R.layout.item_view)
            // Look up the row's child views; the first one that is missing is reported
            var missingId = R.id.barrier
            if ((ViewBindings.findChildViewById<View>(view, R.id.barrier) as Barrier?) != null) {
                // The root must be an ApiViewStateConstraintLayout, and it is handed to the
                // binding a second time below.
                val layout = view as ApiViewStateConstraintLayout
                missingId = R.id.cl_store
                val rowLayout = ViewBindings.findChildViewById<View>(view, R.id.cl_store) as ConstraintLayout?
                if (rowLayout != null) {
                    missingId = R.id.iv_location
                    val iconView = ViewBindings.findChildViewById<View>(view, R.id.iv_location) as AppCompatImageView?
                    if (iconView != null) {
                        missingId = R.id.tv_address
                        val addressView = ViewBindings.findChildViewById<View>(view, R.id.tv_address) as MaterialTextView?
                        if (addressView != null) {
                            missingId = R.id.tv_change
                            val changeView = ViewBindings.findChildViewById<View>(view, R.id.tv_change) as MaterialTextView?
                            if (changeView != null) {
                                missingId = R.id.tv_distance
                                val distanceView = ViewBindings.findChildViewById<View>(view, R.id.tv_distance) as MaterialTextView?
                                if (distanceView != null) {
                                    missingId = R.id.tv_store_name
                                    val nameView = ViewBindings.findChildViewById<View>(view, R.id.tv_store_name) as MaterialTextView?
                                    if (nameView != null) {
                                        missingId = R.id.view_divider
                                        if (ViewBindings.findChildViewById<View>(view, R.id.view_divider) != null) {
                                            // The views given here are cast back to concrete types
                                            // in onBindViewHolder and applyStyle, so their types
                                            // must match those casts.
                                            return FilterHolder(this, ItemViewBinding(layout, layout, rowLayout, iconView, addressView, changeView, distanceView, nameView, 1))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup failed; missingId names the first absent view in the
            // order the lookups run.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (holder) {
            is FilterHolder -> {
                // A null entry leaves the row unbound.
                val item = listItems[i] as GetCustomerProfileResponse.PreferredStore? ?: return
                holder.binding.run {
                    (titleText as MaterialTextView).text = item.name
                    // The street address is followed by city, state and zip, each passed through
                    // StringUtils.formatPart before they are joined.
                    val address = item.address + StringUtils.formatPart(item.city) +
                            StringUtils.formatPart(item.state) +
                            StringUtils.formatPart(item.zip)
                    (detailView as MaterialTextView).text = address
                    (rowLayout as ConstraintLayout).tag = holder.bindingAdapterPosition
                    val secondary = secondaryText as MaterialTextView
                    // The tags hold the position at bind time, so the listener receives a position
                    // rather than the store object.
                    secondary.tag = holder.bindingAdapterPosition
                    // The screen's listener takes row taps (pick the store) and distance taps (directions) by the tag.
                    (rowLayout as ConstraintLayout).setOnClickListener(holder.adapter.singleClickListener)
                    (subtitleText as MaterialTextView).tag = holder.bindingAdapterPosition
                    (subtitleText as MaterialTextView).setOnClickListener(holder.adapter.singleClickListener)
                    // Only change_locator turns the row into a radio-style choice. store_locator
                    // and product_details only highlight the preferred store.
                    val enableRadioButton = holder.adapter.locatorType == "change_locator"
                    val radioButton = holder.binding.icon as AppCompatImageView
                    val container = holder.binding.actionView as ApiViewStateConstraintLayout
                    val distance = holder.binding.subtitleText as MaterialTextView
                    if(enableRadioButton){
                        secondary.visibility = View.GONE
                        // An explicit pick takes priority. getPreferredStore is called only while
                        // selectedPosition is -1, because the || stops at the first true test. For
                        // example, selectedPosition 2 highlights only row 2, even if the preferred
                        // store sits at row 0.
                        if(holder.adapter.selectedPosition == i || (-1 == holder.adapter.selectedPosition && item.id == (selectedStoreProvider as UserProfileStore).getPreferredStore().id)){
                            applyStyle(holder.adapter, holder.binding)
                        }
                        else{
                            (titleText as MaterialTextView).setTextColor(ContextCompat.getColor(container.context, R.color.charcoal))
                            (detailView as MaterialTextView).setTextColor(ContextCompat.getColor(container.context, R.color.charcoal))
                            // The unselected colours and icon are set here because a recycled row
                            // may still have the highlighted look.
                            distance.setTextColor(ContextCompat.getColor(container.context, R.color.charcoal))
                            container.setBackgroundColor(ContextCompat.getColor(container.context, R.color.white))
                            radioButton.setImageResource(R.drawable.ic_unselected_location)
                        }
                    } else{
                        // In these two modes the icon is hidden and the row is first reset to the
                        // plain look, then highlighted again if it is the preferred store. Any
                        // other locatorType skips all of this styling.
                        if (holder.adapter.locatorType == "store_locator" || holder.adapter.locatorType == "product_details") {
                            radioButton.visibility = View.GONE
                            (titleText as MaterialTextView).setTextColor(ContextCompat.getColor(container.context, R.color.charcoal))
                            (detailView as MaterialTextView).setTextColor(ContextCompat.getColor(container.context, R.color.charcoal))
                            distance.setTextColor(ContextCompat.getColor(container.context, R.color.charcoal))
                            container.setBackgroundColor(ContextCompat.getColor(container.context, R.color.white))
                            if(item.id == (selectedStoreProvider as UserProfileStore).getPreferredStore().id){
                                applyStyle(holder.adapter, holder.binding)
                            }
                        }
                    }
                    // The distance is shown only when distancetext has text; null or empty hides
                    // the view.
                    if(!item.distancetext.isNullOrEmpty()){
                        distance.visibility = View.VISIBLE
                        distance.text = item.distancetext
                    }
                    else{
                        distance.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Sets white text on the theme colour and the selected icon on the given binding, and clears
     * nothing; rows that are not highlighted are restored by the bind code.
     */
    private fun applyStyle(adapter: StoreListAdapter, binding: ItemViewBinding){
        val container = binding.actionView as ApiViewStateConstraintLayout
        (binding.titleText as MaterialTextView).setTextColor(ContextCompat.getColor(container.context, R.color.pc_white))
        (binding.detailView as MaterialTextView).setTextColor(ContextCompat.getColor(container.context, R.color.pc_white))
        (binding.subtitleText as MaterialTextView).setTextColor(ContextCompat.getColor(container.context, R.color.pc_white))
        container.setBackgroundColor(ContextCompat.getColor(container.context, R.color.secondary_theme_color))
        (binding.icon as AppCompatImageView).setImageResource(R.drawable.ic_selected_location)
    }

    /**
     * Only holds the binding; its click listeners are set on every bind rather than here.
     */
    private class FilterHolder(val adapter: StoreListAdapter, val binding: ItemViewBinding) : RecyclerView.ViewHolder(binding.root)
}
