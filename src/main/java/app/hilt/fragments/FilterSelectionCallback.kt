package app.hilt.fragments

import android.view.View
import com.alvozo.fragments.products.ProductFilterDialogFragment

/**
 * Called by the department list when a department or sub-category is tapped: that department
 * becomes the selected one and the reset button shows.
 */
class FilterSelectionCallback(private val fragment: ProductFilterDialogFragment) : (Int, Int) -> Unit {
    override fun invoke(groupPosition: Int, childPosition: Int) {
        fragment.selectedIndex = groupPosition
        fragment.binding?.btnReset?.visibility = View.VISIBLE
    }
}
