/*
 * Shows dralelio listings as rows with a name, description, entry count, leader badge, image and a
 * More button. onCreateViewHolder inflates the action-button row, checks that each required child
 * view exists and wraps the views in an ItemViewBinding held by ActionButtonHolder; view type 1 is
 * left to LoadMoreAdapter. onBindViewHolder fills those views from a
 * DralelioListingResponse.Dralelio and picks the colours and icons of the entries and leader views
 * from its frequency. The row and its button both carry the item as their tag and forward taps to
 * the one SingleClickListener, which can read that tag to tell the rows apart.
 */
package app.adapters

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import app.binding.common.ItemViewBinding
import android.view.ViewGroup
import android.view.View
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.RequestManager
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.model.response.DralelioListingResponse
import extensions.inflate
import app.image.ImageLoader
import app.listeners.SingleClickListener
import androidx.core.content.ContextCompat

/**
 * The private constructor passes the same listItems reference to LoadMoreAdapter, so this adapter
 * and its base read one list. Outside callers must use the secondary constructor, which starts
 * from a new empty ArrayList.
 */
class DralelioListAdapter private constructor(val listItems: ArrayList<Any>, val onSingleClickListener: SingleClickListener, val requestManager: RequestManager?) : LoadMoreAdapter(listItems) {

    constructor(onSingleClickListener: SingleClickListener, requestManager: RequestManager?) : this(ArrayList(), onSingleClickListener, requestManager)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 is built by the base adapter; every other view type gets the action-button
        // row.
        return if (viewType == 1) {
            super.onCreateViewHolder(viewGroup, viewType)
        } else{
            val view = viewGroup.inflate(R.layout.item_view_with_action_button)
            // Look up the row's child views; the first one that is missing is reported
            var missingId = R.id.btn_more
            val button = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_more)
            if (button != null) {
                missingId = R.id.cl_content
                if ((ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_content)) != null) {
                    // The inflated root itself is cast and used as the row layout, while
                    // cl_content is only checked for presence.
                    val layout = view as ConstraintLayout
                    missingId = R.id.iv_dralelio
                    val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_dralelio)
                    if (imageView != null) {
                        missingId = R.id.iv_leader
                        val leaderView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_leader)
                        if (leaderView != null) {
                            missingId = R.id.tv_entries_label
                            if ((ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_entries_label)) != null) {
                                missingId = R.id.tv_entries
                                val entriesView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_entries)
                                if (entriesView != null) {
                                    missingId = R.id.tv_description
                                    val descriptionView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_description)
                                    if (descriptionView != null) {
                                        missingId = R.id.tv_name
                                        val nameView = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_name)
                                        if (nameView != null) {
                                            missingId = R.id.view_separator
                                            if (ViewBindings.findChildViewById<View>(view, R.id.view_separator) != null) {
                                                // onBindViewHolder casts the binding's fields back
                                                // to concrete view types, so the views handed over
                                                // here must match those casts or binding throws
                                                // ClassCastException.
                                                return ActionButtonHolder(this, ItemViewBinding(layout, button, layout, imageView, leaderView, entriesView, descriptionView, nameView, 2))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups returned null; missingId then names the first
            // absent view in the order the lookups run.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (holder) {
            is ActionButtonHolder -> {
                // A null entry leaves the row unbound. A non-null entry of another type makes the
                // cast throw ClassCastException.
                val item = listItems[i] as DralelioListingResponse.Dralelio? ?: return
                holder.binding.run {
                    (titleText as MaterialTextView).text = item.name
                    (subtitleText as MaterialTextView).text = item.description
                    (rowLayout as ConstraintLayout).tag = item
                    // The button's background, text and colour are set on every bind, so a
                    // recycled row shows the same button whatever it showed before.
                    val button = actionView as AppCompatButton
                    button.tag = item
                    button.setBackgroundResource(R.drawable.button_rounded_bold)
                    button.text = button.context.getString(R.string.more)
                    button.setTextColor(button.context.getColor(R.color.white))
                    // Only the exact, case-sensitive value "Yearly" selects the plum text and the
                    // yearly icons. Any other frequency, null included, gets the coral quarterly
                    // styling, so "yearly" in lower case is styled as quarterly.
                    val isYearlyDralelio = item.frequency == "Yearly"
                    val leaderView = detailView as AppCompatImageView
                    val entriesView = secondaryText as AppCompatTextView
                    if(isYearlyDralelio){
                        entriesView.text = "${item.entries}"
                        entriesView.setTextColor(entriesView.context.getColor(R.color.plum))
                        entriesView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_yearly_dralelio, 0)
                        leaderView.setImageDrawable(ContextCompat.getDrawable(leaderView.context, R.drawable.ic_leader_yearly))
                    }
                    else{
                        entriesView.text = "${item.entries}"
                        entriesView.setTextColor(entriesView.context.getColor(R.color.coral_text))
                        entriesView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_quarterly_dralelio, 0)
                        leaderView.setImageDrawable(ContextCompat.getDrawable(leaderView.context,R.drawable.ic_leader_quarterly))
                    }
                    // The image is loaded only when a RequestManager was supplied, with
                    // place_holder as its placeholder. A null imageList is passed through orEmpty
                    // instead of as null.
                    requestManager?.let { ImageLoader.loadImage(it, icon as AppCompatImageView, item.imageList.orEmpty(), R.drawable.place_holder) }
                }
            }
        }
    }

    /**
     * Listeners are attached once per holder, not on every bind. The tag set on the row or button
     * in onBindViewHolder tells the shared listener which item was tapped.
     */
    private class ActionButtonHolder(val adapter: DralelioListAdapter, val binding: ItemViewBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            (binding.rowLayout as ConstraintLayout).setOnClickListener { view ->
                adapter.onSingleClickListener.onClick(view)
            }
            (binding.actionView as AppCompatButton).setOnClickListener { view ->
                adapter.onSingleClickListener.onClick(view)
            }
        }
    }

}
