/*
 * Shares one click listener among several lists, and kind decides how primary and secondary are
 * read. Kind 0 passes a country row's country to its adapter's listener. Kinds 6, 7 and every
 * other unlisted kind forward the click to a store adapter, store the tapped row as selected and
 * refresh the list.
 */
package app.countrypicker

import android.view.View
import app.adapters.CarouselHolder
import app.adapters.FilterHolder
import app.adapters.ListHolder
import app.adapters.SelectableStoreAdapter
import app.adapters.StoreAdapter
import app.adapters.StoreListAdapter
import app.fragments.SwitchingInvokable
import com.alvozo.model.response.Country

class CountryClickHandler(val kind: Int, val primary: Any, val secondary: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val vh = primary as CountryViewHolder
                // A row clicked before any country was bound to it is ignored.
                val c = vh.country ?: return
                (secondary as CountryAdapter).listener?.let { (it as SwitchingInvokable).invoke(c) }
            }
            // Kinds 1-5 were click lambdas of the SDK's own message and news-feed card views; the
            // app creates none of them, and the served SDK no longer has those views.
            in 1..5 -> Unit
            6 -> {
                val vv = primary as SelectableStoreAdapter
                vv.clickListener.onSingleClick(v)
                val h = secondary as CarouselHolder
                vv.selectedPosition = h.bindingAdapterPosition
                vv.notifyItemChanged(h.bindingAdapterPosition)
                // Refreshing the whole range rebinds every row, so every row reading
                // selectedPosition sees the new value, not only the tapped one.
                vv.notifyItemRangeChanged(0, vv.stores.size)
            }
            7 -> {
                val vv = primary as StoreAdapter
                vv.clickListener.onSingleClick(v)
                val h = secondary as ListHolder
                vv.selectedPosition = h.bindingAdapterPosition
                vv.notifyItemChanged(h.bindingAdapterPosition)
                vv.notifyItemRangeChanged(0, vv.stores.size)
            }
            else -> {
                val vv = primary as StoreListAdapter
                vv.singleClickListener.onSingleClick(v)
                val h = secondary as FilterHolder
                vv.selectedPosition = h.bindingAdapterPosition
                vv.notifyItemChanged(h.bindingAdapterPosition)
                vv.notifyItemRangeChanged(0, vv.listItems.size)
            }
        }
    }
}
