/*
 * Handles a check in the sort dialog's radio group. It styles the checked button, maps its label
 * to a sort key and saves that key. It then sends the dialog's filter to the parent under
 * product_sort_tab and cancels the dialog. product_sort_tab is the key that
 * ProductFilterResultHandler looks for in mode 1.
 */
package app.hilt.fragments

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.alvozo.R
import com.alvozo.databinding.ProductSortBinding
import com.alvozo.fragments.products.ProductSortDialogFragment
import app.session.PreferenceStore

/**
 * Sort-option selection of [ProductSortDialogFragment]: stores the chosen order,
 * hands the filter back to the parent and closes the dialog.
 */
class ProductSortCheckListener(val fragment: ProductSortDialogFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, id: Int) {
        val radioButton = group.findViewById<RadioButton>(id)
        when (id) {
            R.id.rbDiscount, R.id.rbMostPopular,
            R.id.rbPriceHighToLow, R.id.rbPriceLowToHigh -> {
                radioButton.setTextAppearance(2132083620)
            }
            // The relevance option gets the checked style only while its button is visible.
            R.id.rbRelevance -> {
                if ((fragment.binding as ProductSortBinding).rbRelevance.visibility == View.VISIBLE) {
                    radioButton.setTextAppearance(2132083620)
                }
            }
        }
        // The match is on the displayed text against string resources, so any label that equals
        // none of them falls back to "discount".
        val sortOrder = when (radioButton.text.toString()) {
            fragment.getString(2132017578) -> "relevance"
            fragment.getString(2132017540) -> "discount"
            fragment.getString(2132017567) -> "mostPopular"
            fragment.getString(2132017572) -> "priceHighToLow"
            fragment.getString(2132017573) -> "priceLowToHigh"
            else -> "discount"
        }
        fragment.initialSort = sortOrder
        fragment.filterManager
        val initialSort = fragment.initialSort
        // The key is typed as nullable, and a null value would be stored as an empty string.
        PreferenceStore.putString("pref_order_key", initialSort ?: "")
        // The filter carries the list position so that the receiver can move its pager to that
        // page.
        fragment.filter?.position = fragment.listPosition
        fragment.filter?.let { fragment.filterManager.updateFilter(it) }
        fragment.parentFragmentManager.setFragmentResult("product_sort_tab", Bundle().apply {
            putParcelable("product_sort_tab", fragment.filter)
        })
        fragment.dialog?.cancel()
    }
}
