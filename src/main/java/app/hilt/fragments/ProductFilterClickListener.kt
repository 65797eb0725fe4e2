/*
 * Handles the reset, close and apply buttons of the product filter dialog. Reset clears the filter
 * view model and restores the default list, where only the first department is checked and
 * expanded. Apply turns the selected department and its checked subcategories into departmentId
 * and subCategoryIds. It then saves the departments, notifies listeners and closes the dialog.
 */
package app.hilt.fragments

import android.view.View
import app.listeners.SingleClickListener
import com.alvozo.databinding.ProductFilterDialogBinding as DialogProductFilterBinding
import com.alvozo.R
import com.alvozo.fragments.products.ProductFilterDialogFragment
import com.alvozo.model.response.GetFilterDepartmentResponse

class ProductFilterClickListener(private val filter: ProductFilterDialogFragment) :
    SingleClickListener() {
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivResetFilter -> {
                // Reset clears the department id and moves the selection back to index 0.
                filter.departmentId = ""
                filter.departments = filter.departments
                filter.selectedIndex = 0
                filter.getFilterViewModel().clearFilter()
                filter.productFilterDialogAdapter.apply {
                    // Index 0 ends up checked and expanded with all its subcategories checked;
                    // every other department is collapsed and fully unchecked.
                    for ((index, department) in departments.withIndex()) {
                        if (index == 0) {
                            listView.expandGroup(index)
                            department?.isChecked = true
                            department?.isExpanded = true
                            department?.departmentSubClass?.forEach {
                                it?.isSubCategoryChecked = true
                            }
                        } else {
                            listView.collapseGroup(index)
                            department?.isChecked = false
                            department?.isExpanded = false
                            department?.departmentSubClass?.forEach {
                                it?.isSubCategoryChecked = false
                            }
                        }
                    }
                    listView.smoothScrollToPositionFromTop(0, 0, 500)
                    listView.setSelection(0)
                    selectedGroup = 0
                    // The subcategory callback runs for group 0, child 0 only when a first
                    // department exists, so an empty list skips it.
                    if (departments.getOrNull(0) != null) {
                        subCategoryClickListener.invoke(0, 0)
                    }
                }.notifyDataSetChanged()
                (filter.binding!! as DialogProductFilterBinding).btnReset.visibility = View.GONE
            }
            R.id.btnCloseFilter -> {
                filter.dialog?.cancel()
            }
            R.id.btnApplyFilter -> {
                if (!filter.departments.isNullOrEmpty()) {
                    // A null selectedIndex falls back to the first department.
                    val department = filter.departments[filter.selectedIndex ?: 0]
                    filter.departmentId = department?.departmentId.toString()
                    // Joins the ids of the checked subcategories with a pipe; for example, checked
                    // ids 12 and 40 give 12|40. No checked ones give an empty string, and a null
                    // subclass list gives null.
                    filter.subCategoryIds =
                        filter.departments[filter.selectedIndex ?: 0]?.departmentSubClass?.filter {
                            it?.isSubCategoryChecked == true
                        }?.filterNotNull()?.joinToString("|") {
                            it.departmentSubClassId.toString()
                        }
                    // Only the selected department stays marked as expanded.
                    filter.departments.forEachIndexed { index: Int, department: GetFilterDepartmentResponse.Department? ->
                        department?.isExpanded = index == (filter.selectedIndex ?: 0)
                    }
                    filter.getFilterViewModel().saveDepartments(filter.departments)
                    ProductFilterDialogFragment.notifyFilterChanged(filter)
                    filter.dialog?.cancel()
                } else {
                    // With no departments the dialog still closes and listeners are still
                    // notified.
                    filter.dialog?.cancel()
                    ProductFilterDialogFragment.notifyFilterChanged(filter)
                }
            }
        }
    }
}
