/*
 * Lists preferred stores for selection. The row whose position equals selectedPosition gets title
 * colors, the selected background and a check icon, and every other row gets subtitle colors on
 * white with an empty circle. LoadMoreAdapter receives the same stores list that binding indexes.
 * onCreateViewHolder verifies the views of item_store_select before building a CarouselHolder and
 * leaves view type 1 to LoadMoreAdapter.
 */
package app.adapters

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import app.binding.common.DigitalMonthlyYearlyItemBinding
import app.listeners.SingleClickListener
import extensions.inflate
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.model.response.GetCustomerProfileResponse.PreferredStore
import com.alvozo.widget.ApiViewStateConstraintLayout

/**
 * SelectableStoreAdapter is responsible for populating the recycler view for store
 * @property stores ArrayList<PreferredStore>
 * @property clickListener SingleClickListener
 */
class SelectableStoreAdapter(val stores:ArrayList<PreferredStore>, val clickListener:SingleClickListener):LoadMoreAdapter(stores) {

    /**
     * -1 matches no position, so no row starts highlighted.
     */
    var selectedPosition = -1

    /**
     * View type 1 goes to LoadMoreAdapter; all others inflate item_store_select.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != 1) {
            val view = parent.inflate(R.layout.item_store_select)
            // Id of the view that is checked next, reported when it is missing
            var missingId = 2131362495
            // Both guidelines are only checked for presence and are not kept in the binding.
            if ((ViewBindings.findChildViewById<android.view.View>(view, 2131362495) as Guideline?) != null) {
                missingId = 2131362497
                if ((ViewBindings.findChildViewById<android.view.View>(view, 2131362497) as Guideline?) != null) {
                    // The root must be an ApiViewStateConstraintLayout and is passed twice to the
                    // binding.
                    val layout = view as ApiViewStateConstraintLayout
                    missingId = 2131362559
                    val icon = ViewBindings.findChildViewById<android.view.View>(view, 2131362559) as AppCompatImageView?
                    if (icon != null) {
                        missingId = 2131363084
                        val address = ViewBindings.findChildViewById<android.view.View>(view, 2131363084) as MaterialTextView?
                        if (address != null) {
                            missingId = 2131363107
                            val distance = ViewBindings.findChildViewById<android.view.View>(view, 2131363107) as MaterialTextView?
                            if (distance != null) {
                                missingId = 2131363145
                                val name = ViewBindings.findChildViewById<android.view.View>(view, 2131363145) as MaterialTextView?
                                if (name != null) {
                                    return CarouselHolder(this, DigitalMonthlyYearlyItemBinding(layout, layout, icon, address, distance, name, 2))
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any nested lookup returns null; the message names the first absent
            // view.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is CarouselHolder -> with(holder) {
                val store = stores[position] ?: return

                with(binding) {
                    name.text = store.name
                    // A null state is left out; otherwise it goes between city and zip, with every
                    // part joined by ", ".
                    if (store.state == null) {
                        address.text = "${store.address}, ${store.city}, ${store.zip}"
                    }else{
                        address.text = "${store.address}, ${store.city}, ${store.state}, ${store.zip}"

                    }

                    // The row's tag carries the holder's binding adapter position.
                    with(row) {
                        tag = bindingAdapterPosition
                    }

                    // Read through the holder's adapter on every bind, so a change to
                    // selectedPosition shows only on rows bound afterwards.
                    val selectedPosition1 = adapter.selectedPosition

                    // Both branches set every color, the background and the icon, because a
                    // recycled holder may carry the selected look from another position.
                    if (position == selectedPosition1) {
                        name.setTextColor(ContextCompat.getColor(row.context, R.color.title_color))
                        address.setTextColor(ContextCompat.getColor(row.context, R.color.title_color))
                        distance.setTextColor(ContextCompat.getColor(row.context, R.color.title_color))
                        row.setBackgroundColor(ContextCompat.getColor(row.context, R.color.selected_address_bg_color))
                        (icon as AppCompatImageView).setImageResource(R.drawable.circle_check_grey)

                    } else {
                        name.setTextColor(ContextCompat.getColor(row.context, R.color.subtitle_text_color))
                        address.setTextColor(ContextCompat.getColor(row.context, R.color.subtitle_text_color))
                        distance.setTextColor(ContextCompat.getColor(row.context, R.color.subtitle_text_color))
                        row.setBackgroundColor(ContextCompat.getColor(row.context, R.color.white))
                        (icon as AppCompatImageView).setImageResource(R.drawable.circle_grey)
                    }
                    // Distance text is set for every row and is never hidden, even when empty.
                    distance.text = store.distancetext
                }

            }
        }
    }

}
