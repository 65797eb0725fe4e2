/*
 * Handles a tap on a subcategory row of DepartmentListAdapter by rewriting check flags in the
 * adapter's department list and then reporting the choice. It unchecks the previously selected
 * group, clears that group's subcategories when the tap falls in another group, checks the tapped
 * group and toggles the tapped subcategory. It then redraws, records the new selectedGroup, and
 * calls subCategoryClickListener with the group and child positions.
 */
package app.adapters

import android.view.View

class DepartmentClickListener(
    private val adapter: DepartmentListAdapter,
    private val groupPosition: Int,
    private val childPosition: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(adapter) {
            // selectedGroup is read here before it is replaced below, so it must still be a valid
            // index into the list.
            departmentList[selectedGroup]?.isChecked = false
            if (selectedGroup != groupPosition) {
                departmentList[selectedGroup]?.departmentSubClass?.forEach {
                    it?.isSubCategoryChecked = false
                }
            }
            departmentList[groupPosition]?.isChecked = true
            // Flips the tapped child's flag; the !! means a null flag on that child throws.
            departmentList[groupPosition]
                ?.departmentSubClass
                ?.get(childPosition)
                ?.isSubCategoryChecked = departmentList[groupPosition]
                ?.departmentSubClass
                ?.get(childPosition)
                ?.isSubCategoryChecked!!
                .not()
            // keep the tapped subcategory checked when none is left checked
            if (departmentList[groupPosition]
                    ?.departmentSubClass?.firstOrNull {
                        it?.isSubCategoryChecked == true
                    }?.isSubCategoryChecked == null
            ) {
                departmentList[groupPosition]
                    ?.departmentSubClass
                    ?.get(childPosition)
                    ?.isSubCategoryChecked = true
            }
            notifyDataSetChanged()
            selectedGroup = groupPosition
            if (departmentList[groupPosition] != null) {
                subCategoryClickListener.invoke(groupPosition, childPosition)
            }
        }
    }
}
