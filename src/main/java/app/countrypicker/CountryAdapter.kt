/*
 * Runs a RecyclerView adapter in one of two fixed modes picked by its constructor. Mode 0 shows
 * country rows with dial code, name and flag emoji. Mode 1 shows at most ten chips of plain
 * strings. Both modes read one list, which is also handed to the base class. Country rows report
 * clicks through CountryClickHandler, while chips call the listener directly, and update swaps in
 * new countries and lets DiffUtil choose which rows to notify.
 */
package app.countrypicker

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SubtitleHolder
import app.base.LoadMoreAdapter
import app.hilt.fragments.ViewClickHandler
import app.listeners.SingleClickListener
import com.alvozo.databinding.ItemChipBinding
import inflation.ViewInflater
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView
import com.alvozo.databinding.ItemCountryBinding
import com.alvozo.model.response.Country
import kotlin.math.min

class CountryAdapter : LoadMoreAdapter {
    /**
     * Set once by the private constructor: 0 for countries and 1 for chips. It is separate from
     * the per-row viewType parameter of onCreateViewHolder.
     */
    val viewType: Int
    /**
     * Country mode reads this as a SwitchingInvokable and chip mode as a click listener. When it
     * is null, clicks do nothing.
     */
    var listener: Any?

    constructor(singleClickListener: SingleClickListener) : this(1, ArrayList<Any>(), singleClickListener)

    val items2: ArrayList<Any>

    constructor(items: ArrayList<Any>, singleClickListener: ViewClickHandler) : this(0, items, singleClickListener)

    private constructor(viewType: Int, items: ArrayList<Any>, listener: Any?) : super(items) {
        this.viewType = viewType
        this.items2 = items
        this.listener = listener
    }

    override fun getItemCount(): Int = when (viewType) {
        // With 25 strings the count is 10, and with 3 strings it is 3. Entries past ten stay in
        // the list but are never shown.
        1 -> min(items2.count(), 10)
        else -> super.getItemCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> {
                // In country mode, row type 1 is built by the base class, and every other type
                // becomes a country row.
                if (viewType == 1) return super.onCreateViewHolder(parent, viewType)
                val view = ViewInflater.inflate(parent, 2131558577)
                val holder = CountryViewHolder(view)
                val layout = view as LinearLayout
                // Looks up each child view; the id of the first missing one is reported
                var missingId = 2131363010
                val dialCode = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363010) as MaterialTextView?
                if (dialCode != null) {
                    missingId = 2131363011
                    val name = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363011) as MaterialTextView?
                    if (name != null) {
                        missingId = 2131363079
                        val flag = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363079) as AppCompatTextView?
                        if (flag != null) {
                            holder.binding = ItemCountryBinding(layout, dialCode, name, flag)
                            holder.itemView.setOnClickListener(CountryClickHandler(0, holder, this@CountryAdapter))
                            return holder
                        }
                    }
                }
                // Each lookup runs only after the one before it succeeded, so only the first
                // missing child is named.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                val view = ViewInflater.inflate(parent, 2131558585)
                val holder = SubtitleHolder(view)
                val chip = view as Chip
                holder.binding = ItemChipBinding.bind(chip)
                chip.setOnClickListener(listener as SingleClickListener?)
                return holder
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                if (holder is CountryViewHolder) {
                    // A null entry leaves the recycled row showing whatever it last held.
                    val country = items2[position] as Country?
                    if (country != null) {
                        holder.country = country
                        // Take code "US": U (0x55) minus 0x41 is 20 and S is 18, giving 0x1F1FA
                        // and 0x1F1F8, a pair that renders as a flag. The code needs at least two
                        // characters or codePointAt throws, and only uppercase A to Z land in the
                        // regional-indicator range.
                        holder.binding.apply {
                            dialCode.text = country.dialCode
                            name.text = country.name
                            // Regional indicator symbols for the first two letters of the code
                            flag.text = listOf(0, 1).map { Character.codePointAt(country.code, it) - 0x41 + 0x1F1E6 }.map { String(Character.toChars(it)) }.joinToString("")
                        }
                    }
                }
            }
            1 -> {
                if (holder is SubtitleHolder) {
                    val subtitle = items2[position] as String?
                    if (subtitle != null) {
                        (holder.binding.chip as Chip).apply {
                            // The tag lets the chip's click listener read the chosen string from
                            // the view itself.
                            tag = subtitle
                            text = subtitle
                            setChipIconResource(2131231275)
                        }
                    }
                }
            }
        }
    }

    /** Shows [countries] in place of the current rows, rebinding only the rows that changed. */
    fun update(countries: List<Country>) {
        // Both lists are copied before the diff runs, so clearing items2 afterwards cannot change
        // what the callback compares. Notifying only after the refill makes the adapter report the
        // new rows.
        val diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(CountryDiffCallback(items2.map { it as Country? }, ArrayList<Country?>(countries)))
        items2.clear()
        items2.addAll(countries)
        diff.dispatchUpdatesTo(this)
    }
}
