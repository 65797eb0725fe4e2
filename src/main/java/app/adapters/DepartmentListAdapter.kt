/*
 * Adapts a department list to an ExpandableListView: each department is a group row, and its
 * subcategories are check-box child rows. Check and expansion state are stored on the department
 * objects themselves, and selectedGroup records which group holds the current selection. Child
 * rows get a DepartmentClickListener, which rewrites those flags through this adapter and reports
 * the pick through subCategoryClickListener. Group rows get DepartmentClickListener2 with a 0 or 1
 * code. getGroupView reads the flags on every redraw, so changes made by the listeners show once
 * notifyDataSetChanged runs.
 */
package app.adapters

import androidx.viewbinding.ViewBindings

import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import extensions.inflate
import com.alvozo.R
import com.alvozo.databinding.ItemFilterProductDialogBinding
import com.alvozo.model.response.GetFilterDepartmentResponse

class DepartmentListAdapter(
    @JvmField val listView: ExpandableListView,
    @JvmField val initialGroup: Int,
    val departmentList: ArrayList<GetFilterDepartmentResponse.Department?>,
    @JvmField val subCategoryClickListener: (Int, Int) -> Unit,
) : BaseExpandableListAdapter() {

    /**
     * Starts at initialGroup, and DepartmentClickListener replaces it on each child tap; it must
     * stay a valid index into departmentList.
     */
    @JvmField var selectedGroup: Int = initialGroup

    /** The department list under the name the click listeners use. */
    @JvmField
    val departments: ArrayList<GetFilterDepartmentResponse.Department?> = departmentList

    /**
     * Throws when the group entry or its subcategory list is null.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any =
        departmentList[groupPosition]?.departmentSubClass?.get(childPosition)!!

    /**
     * Ids are positions inside one group, so the same id repeats across groups; hasStableIds
     * reports false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val subCategory = departmentList[groupPosition]?.departmentSubClass?.get(childPosition)!!
        val view = parent.inflate(R.layout.item_department_sublist)
        // If the check box is missing, this throws with the resource name of the expected id.
        val subCategoryTv: AppCompatCheckBox = ViewBindings.findChildViewById(view, R.id.subCategoryTv)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.subCategoryTv)
            )
        // The layout root must be a LinearLayout or this cast throws; the click listener goes on
        // the whole row rather than on the check box.
        val rootView = view as LinearLayout
        subCategoryTv.text = subCategory.subDepartmentLongName
        // A null flag shows as unchecked.
        subCategoryTv.isChecked = subCategory.isSubCategoryChecked ?: false
        val itemClickListener = DepartmentClickListener(this, groupPosition, childPosition)
        rootView.setOnClickListener(itemClickListener)
        return rootView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A null department or a null subcategory list gives zero children.
        return departmentList[groupPosition]?.departmentSubClass?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Any = departmentList[groupPosition]!!

    override fun getGroupCount(): Int = departmentList.size

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var groupView = convertView
        val viewHolder: ItemFilterProductDialogBinding
        // A null department entry throws here.
        val department = departmentList[groupPosition]!!
        // A recycled row keeps its binding in its tag, so a binding is created only when a new row
        // is inflated.
        if (groupView == null) {
            viewHolder = ItemFilterProductDialogBinding.bind(
                parent.inflate(R.layout.item_filter_product_dialog)
            )
            groupView = viewHolder.root
        } else {
            viewHolder = groupView.tag as ItemFilterProductDialogBinding
        }
        groupView?.tag = viewHolder
        viewHolder.let {
            it.categoryTv.text = department.departmentLongName
            it.categoryTv.contentDescription = "Department ${department.departmentLongName}"
            it.categoryTv.isChecked = departmentList[groupPosition]?.isChecked == true
            // Hides the arrow for departments with no subcategories; otherwise the arrow is turned
            // 180 degrees while the group is expanded.
            it.dropDownIv.visibility =
                if (departmentList[groupPosition] == null || departmentList[groupPosition]?.departmentSubClass.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            it.dropDownIv.rotation = if (departmentList[groupPosition]?.isExpanded == true) {
                180f
            } else {
                0f
            }
            it.dropDownIv.contentDescription = if (departmentList[groupPosition]?.isExpanded == true) {
                "Minimize ${department.departmentLongName}"
            } else {
                "Expand ${department.departmentLongName}"
            }
            if (departmentList[groupPosition]?.isChecked == true) {
                it.categoryTv.setTextAppearance(R.style.TextStyle_DisplaySmallEmphasizedPrimary)
            } else {
                it.categoryTv.setTextAppearance(R.style.TextStyle_DisplaySmallEmphasizedOnSurfaceVar)
            }
            // Expands the selected group again during redraw when its model marks it as expanded.
            if (selectedGroup == groupPosition && departmentList[groupPosition]?.isExpanded == true) {
                listView.expandGroup(groupPosition)
            }

            // 0: the department row was tapped, 1: the drop-down arrow was tapped
            val categoryClickListener =
                DepartmentClickListener2(groupPosition, 0, this)
            // Both listeners get this adapter and the group position; only the code differs.
            val downClickListener = DepartmentClickListener2(groupPosition, 1, this)

            it.departmentLayout.setOnClickListener(categoryClickListener)
            it.dropDownIv.setOnClickListener(downClickListener)
        }

        return groupView!!
    }

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
}
