/*
 * Drives a navigation drawer list of DrawerItem rows in which one row, matched by the
 * drawer_rental_history string, expands and collapses a group of indented sub-rows. Each row's
 * role comes from comparing its title against string resources, not from an id or flag, so
 * changing those strings changes which rows act as header or children. Expanding flips isVisible
 * on every sub-item through invertFlagForSpecialItem and then rebinds the tail of the list.
 * onBindViewHolder then hides the title and icon of each item whose isVisible is false. One
 * expanded flag serves the whole list and is shared by every row's arrow and header click.
 */
package app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import com.alvozo.databinding.ItemChoiceBinding
import app.listeners.SingleClickListener
import app.model.DrawerItem
import app.session.PreferenceStore2
import app.session.UserProfileStore
import extensions.inflate
import androidx.viewbinding.ViewBindings
import com.alvozo.R

/**
 * LoadMoreAdapter receives a new ArrayList holding the same DrawerItem objects as items12, so
 * later adds or removes on items12 do not reach that list, while binding indexes items12.
 */
class DrawerAdapter(
    var items12: ArrayList<DrawerItem>,
    @JvmField val clickListener:SingleClickListener,
    val services: PreferenceStore2
):LoadMoreAdapter(ArrayList<Any>().apply { addAll(items12) }) {
    // Adapter-wide rather than per row, starting collapsed; toggleExpanded is its only writer
    // here.
    var expanded = false
    // The holder passed in only supplies the arrow to animate and a Context for the string
    // lookups.
    fun toggleExpanded(holder: ChoiceHolder) {
        expanded = !expanded
        // Rotation is absolute, so repeated toggles alternate between 180 and 0 degrees rather
        // than adding up.
        if(expanded){
            holder.binding.arrow.animate()
                .setDuration(200)
                .rotation(180f)
        }else{
            holder.binding.arrow.animate()
                .setDuration(200)
                .rotation(0f)
        }

        // Visibility is inverted rather than set from expanded, so sub-items follow the flag only
        // while they all start hidden with expanded false; two toggles restore every flag.
        items12.forEach {
            invertFlagForSpecialItem(it,holder.binding.title.context)
        }

        // The redraw starts at items.size - 8 (or 0 for shorter lists), so sub-items are expected
        // within the last eight rows. For example, with 12 items it starts at position 4.
        val start = maxOf(0, items.size-8)
        notifyItemRangeChanged(start, items.size-start)

    }

    // View type 1 is left to LoadMoreAdapter; every other type builds a ChoiceHolder over
    // item_choice.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != 1) {
            val view = parent.inflate(R.layout.item_choice)
            // The root is cast before any lookup, so a layout with another root type throws
            // ClassCastException rather than the missing-view error.
            val layout = view as ConstraintLayout
            // Id of the view that is checked next, reported when it is missing
            var missingId = 2131362499
            // Lookups are nested, so the first one that returns null skips the rest and falls
            // through to the throw.
            val arrow = ViewBindings.findChildViewById<View>(view, 2131362499) as AppCompatImageView?
            if (arrow != null) {
                missingId = 2131362560
                val icon = ViewBindings.findChildViewById<View>(view, 2131362560) as AppCompatImageView?
                if (icon != null) {
                    missingId = 2131363106
                    val title = ViewBindings.findChildViewById<View>(view, 2131363106) as AppCompatTextView?
                    if (title != null) {
                        // The root layout is passed twice to the binding.
                        return ChoiceHolder(this, ItemChoiceBinding(layout, layout, arrow, icon, title))
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ChoiceHolder ->{

                val context = holder.binding.title.context

                // Indexes items12, not the base adapter's list, so position must stay within
                // items12.
                val item = items12[position]

                holder.binding.title.tag = position
                holder.binding.title.text = item.title
                holder.binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0)

                // A null or empty title never counts as the rental history header.
                val isRentalHistoryItem = !item.title.isNullOrEmpty() && item.title == context.getString(R.string.drawer_rental_history)
                // The five arrow_title_* strings mark sub-rows that show the icon; the two digital
                // history strings are indented below but are not in this set.
                val isDropDownItem = item.title in arrayOf(
                    context.getString(R.string.arrow_title_current_rental),
                    context.getString(R.string.arrow_title_past_rental),
                    context.getString(R.string.arrow_title_digital_music),
                    context.getString(R.string.arrow_title_dvds),
                    context.getString(R.string.arrow_title_games)
                )

                // Each visibility is set on both branches because holders are recycled between
                // rows with different roles.
                holder.binding.arrow.visibility = if(isRentalHistoryItem) View.VISIBLE else View.GONE
                holder.binding.icon.visibility = if(isDropDownItem) View.VISIBLE else View.GONE
                holder.binding.title.visibility = if(item.isVisible) View.VISIBLE else View.GONE
                if (!item.isVisible) {
                    holder.binding.icon.visibility = View.GONE
                }

                // services must also be a UserProfileStore, or this cast throws ClassCastException
                // when the profile row binds.
                if (item.title == context.getString(R.string.drawer_user_profile)) {
                    if ((services as UserProfileStore).isGuest()) {
                        holder.binding.title.text = context.getString(R.string.guest_login)
                        holder.binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_sign_in, 0, 0, 0)
                    }
                }

                // Margins are written on both branches since a recycled holder may still carry a
                // sub-row's indent.
                val params = holder.binding.title.layoutParams as ConstraintLayout.LayoutParams
                if (item.title == context.getString(R.string.arrow_title_current_rental)
                    || item.title == context.getString(R.string.arrow_title_past_rental)
                    || item.title == context.getString(R.string.arrow_title_digital_music)
                    || item.title == context.getString(R.string.arrow_title_dvds)
                    || item.title == context.getString(R.string.arrow_title_games)
                    || item.title == context.getString(R.string.digital_history_drawer)
                    || item.title == context.getString(R.string.digital_music_history_drawer)
                ) {
                    // getDimension returns pixels as a float, truncated here to whole pixels for
                    // the left margin.
                    val dimen = context.resources.getDimension(R.dimen.d20).toInt()
                    params.setMargins(dimen, 0, 0, 0)
                    holder.binding.title.layoutParams = params
                } else {
                    params.setMargins(0,0,0,0)
                    holder.binding.title.layoutParams = params
                }

                // Built after the guest swap, so it reads the text actually shown, followed by the
                // btn_child string.
                holder.binding.title.contentDescription = holder.binding.title.text.toString()+(context.getString(R.string.btn_child))

                // Attached on every row, but only the rental history row shows the arrow, and a
                // GONE view takes no clicks.
                holder.binding.arrow.setOnClickListener { toggleExpanded(holder) }

                // The header title toggles expansion; every other title forwards to the shared
                // clickListener.
                if (items12[position].title == context.getString(R.string.drawer_rental_history)) {

                    holder.binding.title.setOnClickListener { toggleExpanded(holder) }

                } else holder.binding.title.setOnClickListener(clickListener)

            }
        }

    }

    companion object {
        /**
         * Needs no adapter state and flips isVisible only for the seven sub-row titles. For
         * example, a visible games row becomes hidden and a hidden one visible, while any other
         * item is left as is.
         */
        fun invertFlagForSpecialItem(item:DrawerItem,context: Context){
            val expandedItems = arrayOf(
                context.getString(R.string.arrow_title_current_rental),
                context.getString(R.string.arrow_title_past_rental),
                context.getString(R.string.arrow_title_digital_music),
                context.getString(R.string.arrow_title_games),
                context.getString(R.string.arrow_title_dvds),
                context.getString(R.string.digital_history_drawer),
                context.getString(R.string.digital_music_history_drawer),
            )

            if (item.title in expandedItems) {
                item.isVisible = !item.isVisible
            }

        }
    }
}
