/*
 * Lists stores, drawing the row at selectedPosition in title colors on the selected background and
 * every other row in subtitle colors on white. No list is passed in: the base LoadMoreAdapter
 * starts with an empty ArrayList, and stores reads it back from items. onCreateViewHolder checks
 * the views of item_store_list before building a ListHolder and leaves view type 1 to
 * LoadMoreAdapter. Binding hides the distance when it is empty and changes no icon image.
 */
package app.adapters

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import app.binding.common.DigitalMonthlyYearlyItemBinding
import app.listeners.SingleClickListener
import app.session.PreferenceStore2 as PreferenceStore
import app.util.StringUtils
import extensions.inflate
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.model.response.GetCustomerProfileResponse.PreferredStore
import com.alvozo.widget.ApiViewStateConstraintLayout

class StoreAdapter(val clickListener:SingleClickListener, preferenceStore: PreferenceStore):LoadMoreAdapter(ArrayList<PreferredStore>()) {

    /**
     * Starts at 0, so the first row is highlighted until another index is set and the rows are
     * rebound.
     */
    var selectedPosition = 0
    /**
     * The cast only checks that items is an ArrayList; element types go unchecked, so a
     * non-PreferredStore entry fails only when read as a store.
     */
    val stores:ArrayList<PreferredStore>
        get() = items as ArrayList<PreferredStore>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != 1) {
            val view = parent.inflate(R.layout.item_store_list)
            // Id of the view that is checked next, reported when it is missing
            var missingId = 2131362093
            // Lookups are nested: the first null skips the rest and falls to the throw, with
            // missingId naming that view.
            if ((ViewBindings.findChildViewById<View>(view, 2131362093) as Barrier?) != null) {
                // The root must be an ApiViewStateConstraintLayout and is passed twice to the
                // binding.
                val layout = view as ApiViewStateConstraintLayout
                missingId = 2131362483
                // Here the icon slot holds a ConstraintLayout, not an image view.
                val icon = ViewBindings.findChildViewById<View>(view, 2131362483) as ConstraintLayout?
                if (icon != null) {
                    missingId = 2131363051
                    val address = ViewBindings.findChildViewById<View>(view, 2131363051) as MaterialTextView?
                    if (address != null) {
                        missingId = 2131363107
                        val distance = ViewBindings.findChildViewById<View>(view, 2131363107) as MaterialTextView?
                        if (distance != null) {
                            missingId = 2131363118
                            // This text view and the plain View checked later are only checked for
                            // presence and are not kept.
                            if ((ViewBindings.findChildViewById<View>(view, 2131363118) as MaterialTextView?) != null) {
                                missingId = 2131363145
                                val name = ViewBindings.findChildViewById<View>(view, 2131363145) as MaterialTextView?
                                if (name != null) {
                                    missingId = 2131363180
                                    if ((ViewBindings.findChildViewById<View>(view, 2131363180) as View?) != null) {
                                        return ListHolder(this, DigitalMonthlyYearlyItemBinding(layout, layout, icon, address, distance, name, 3))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ListHolder -> with(holder) {
                // Reads through stores, so each bind sees the base adapter's current items.
                val store = stores[position] ?: return

                with(binding) {
                    name.text = store.name

                    // City, state and zip each pass through StringUtils.toAddressPart before being
                    // appended to the street address.
                    val address = store.address + StringUtils.toAddressPart(store.city) + StringUtils.toAddressPart(store.state) + StringUtils.toAddressPart(store.zip)

                    this.address.text = address

                    // The icon container's tag carries the holder's binding adapter position.
                    icon.tag = bindingAdapterPosition

                    // A null or empty distance hides the view, and a later bind with text shows it
                    // again, which recycled holders need.
                    if(!store.distancetext.isNullOrEmpty()){
                        distance.visibility = View.VISIBLE
                        distance.text = store.distancetext
                    }else {
                        distance.visibility = View.GONE
                    }

                    // Read through the holder's adapter on each bind, so a selection change shows
                    // only on rows rebound afterwards.
                    val selectedPosition1 = adapter.selectedPosition


                    // Every color and the background are set in both branches, so a recycled
                    // holder does not keep another row's highlight.
                    if (position==selectedPosition1) {
                        name.setTextColor(ContextCompat.getColor(row.context, R.color.title_color))
                        this.address.setTextColor(ContextCompat.getColor(row.context, R.color.title_color))
                        distance.setTextColor(ContextCompat.getColor(row.context, R.color.title_color))
                        row.setBackgroundColor(ContextCompat.getColor(row.context, R.color.selected_address_bg_color))
                    }else {
                        name.setTextColor(ContextCompat.getColor(row.context, R.color.subtitle_text_color))
                        this.address.setTextColor(ContextCompat.getColor(row.context, R.color.subtitle_text_color))
                        distance.setTextColor(ContextCompat.getColor(row.context, R.color.subtitle_text_color))
                        row.setBackgroundColor(ContextCompat.getColor(row.context, R.color.white))
                    }

                }

            }
        }
    }

}
