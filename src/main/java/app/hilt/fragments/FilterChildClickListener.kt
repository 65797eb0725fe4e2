/*
 * Shows the filter dialog's reset button whenever a child row of the department list is clicked.
 */
package app.hilt.fragments

import android.view.View
import android.widget.ExpandableListView
import com.alvozo.databinding.ProductFilterDialogBinding as DialogProductFilterBinding
import com.alvozo.fragments.products.ProductFilterDialogFragment

class FilterChildClickListener(private val filter: ProductFilterDialogFragment) :
    ExpandableListView.OnChildClickListener {
    override fun onChildClick(
        listView: ExpandableListView,
        view: View,
        groupPosition: Int,
        childPosition: Int,
        id: Long,
    ): Boolean {
        val binding = filter.binding!! as DialogProductFilterBinding
        binding.btnReset.visibility = View.VISIBLE
        // Returning false reports the click as not handled, so the list still runs its own default
        // handling for the child.
        return false
    }
}
