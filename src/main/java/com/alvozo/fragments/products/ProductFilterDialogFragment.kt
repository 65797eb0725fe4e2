/*
 * Shows departments and their sub-categories in an expandable list and passes the chosen filter
 * back to the fragment that opened the dialog. setupViews loads the saved filter and departments
 * from filterManager, copies the departments and builds the adapter around that copy, opened at
 * the list position given in the arguments. Clicks on the apply, reset and close buttons go to a
 * ProductFilterClickListener, and clicks on list children go to a FilterChildClickListener.
 * applyFilter writes the chosen department, position and sub-category ids into the filter, saves
 * the filter and the sort order, and posts the filter as a fragment result.
 */
package com.alvozo.fragments.products

import app.adapters.DepartmentListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.hilt.fragments.FilterSelectionCallback
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.alvozo.model.response.ProductsFilter
import com.alvozo.widget.ApiViewStateConstraintLayout
import app.hilt.fragments.DepartmentListType
import app.hilt.fragments.FilterChildClickListener
import app.hilt.fragments.ProductFilterClickListener
import app.hilt.fragments.ProductFilterDialogFragmentBase
import com.alvozo.databinding.ProductFilterDialogBinding
import app.session.PreferenceStore
import app.account.ProductListViewModel

class ProductFilterDialogFragment :
    ProductFilterDialogFragmentBase<ProductFilterDialogBinding>() {
    init {
        // Resolves the view model's class reference.
        ProductListViewModel::class
    }

    /**
     * Assigned in setupViews; reading it before that throws, because it is lateinit.
     */
    lateinit var productFilterDialogAdapter: DepartmentListAdapter
    /**
     * Null until setupViews runs. While it is null, applyFilter skips copying and saving but still
     * posts a result that holds null.
     */
    var filter: ProductsFilter? = null
    var department: String? = null
    var departmentSubClass: String? = null
    /**
     * Starts at 0 and is set to listPosition when the arguments hold one. notifyFilterChanged
     * replaces it with selectedIndex just before applying.
     */
    var position: Int? = 0
    var listPosition: Int? = 0
    var selectedItems: ArrayList<com.alvozo.model.response.GetFilterDepartmentResponse.Department?>? = ArrayList()
    var orderKey: String? = null

    /**
     * The apply, reset and close buttons all receive this same listener instance.
     */
    val clickListener = ProductFilterClickListener(this)

    /** The departments shown in the list (the adapter's copy of the saved ones). */
    var departments: ArrayList<com.alvozo.model.response.GetFilterDepartmentResponse.Department?>
        get() = selectedItems ?: ArrayList<com.alvozo.model.response.GetFilterDepartmentResponse.Department?>().also { selectedItems = it }
        set(value) {
            // Replaces the backing list itself, so departments and selectedItems always refer to
            // the same object.
            selectedItems = value
        }

    /** Index of the department whose sub-categories are picked; the opened tab until one is tapped. */
    var selectedIndex: Int? = null
        get() = field ?: listPosition

    /** Id of the chosen department, sent as the filter's department. */
    var departmentId: String?
        get() = department
        set(value) {
            department = value
        }

    /** Checked sub-category ids joined with "|", sent as the filter's departmentSubClass. */
    var subCategoryIds: String?
        get() = departmentSubClass
        set(value) {
            departmentSubClass = value
        }

    /** Saved filter, departments and sort order. */
    fun getFilterViewModel() = filterManager

    companion object {
        /** Sends the chosen department and sub-categories back to the product list and saves them. */
        @JvmStatic
        fun notifyFilterChanged(fragment: ProductFilterDialogFragment) {
            // If no department was tapped, this falls back to listPosition. For example, a dialog
            // opened with product_list_position 3 and no tap sends position 3.
            fragment.position = fragment.selectedIndex
            fragment.applyFilter()
        }
    }

    fun applyFilter() {
        val currentFilter = filter
        if (currentFilter != null) {
            currentFilter.department = department
            currentFilter.position = position
            currentFilter.departmentSubClass = departmentSubClass
            // Rebuilds the list as a new ArrayList holding the same elements, or as an empty list
            // when it is null.
            selectedItems = (selectedItems ?: ArrayList()).toCollection(ArrayList())
        }
        filterManager
        // Saves an empty string when no sort order was loaded.
        PreferenceStore.putString("pref_order_key", orderKey ?: "")
        filter?.let { filterManager.saveFilter(it) }
        val bundle = Bundle()
        bundle.putParcelable("product_filter_tab", filter)
        // The bundle key and the result key are the same, so a listener on the parent fragment
        // manager reads the filter back under this name.
        parentFragmentManager.setFragmentResult("product_filter_tab", bundle)
    }

    override fun setupObservers() {
        binding!!.applyButton.setOnClickListener(clickListener)
        binding!!.resetButton.setOnClickListener(clickListener)
        binding!!.closeButton.setOnClickListener(clickListener)
    }

    override fun setupViews() {
        filter = filterManager.currentFilter()
        // Initialize department list.
        val type = DepartmentListType().type
        // Serializing to JSON and parsing it back gives the dialog new Department objects. Edits
        // made in the list then act on this copy and not on the objects returned by
        // getDepartments.
        val json = Gson().toJson(filterManager.getDepartments(), type)
        selectedItems = Gson().fromJson(json, type)

        val arguments: Bundle = requireArguments()
        if (requireArguments().containsKey("arg_product_type")) {
            arguments.getString("arg_product_type")
        }

        // Without this key, listPosition and position both stay at 0, and the list opens at the
        // first group.
        if (requireArguments().containsKey("product_list_position")) {
            listPosition = arguments.getInt("product_list_position")
            position = listPosition
        }

        // The adapter gets the opening group index and the same list that departments returns.
        // Selections come back through FilterSelectionCallback.
        productFilterDialogAdapter = DepartmentListAdapter(
            binding!!.filterList,
            listPosition ?: 0,
            departments,
            FilterSelectionCallback(this)
        )
        binding!!.filterList.setAdapter(productFilterDialogAdapter)
        binding!!.filterList.setOnChildClickListener(FilterChildClickListener(this))
        // setSelection jumps straight to the group, and smoothScrollToPosition then animates the
        // scroll to the same index.
        binding!!.filterList.setSelection(listPosition ?: 0)
        binding!!.filterList.smoothScrollToPosition(listPosition ?: 0)
    }

    /**
     * Each required child view is looked up in turn, and id is updated before each lookup. If a
     * view is missing, the exception names that view's resource. Only five views are passed to the
     * binding; the rest are only checked for presence. The root is cast to
     * ApiViewStateConstraintLayout, so a root of any other type fails with a cast error.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProductFilterDialogBinding {
        val view = inflater.inflate(2131558527, container, false)
        var id = 2131362117
        val applyButton = ViewBindings.findChildViewById<android.view.View>(view, 2131362117) as AppCompatButton?
        if (applyButton != null) {
            id = 2131362131
            val closeButton = ViewBindings.findChildViewById<android.view.View>(view, 2131362131) as AppCompatButton?
            if (closeButton != null) {
                id = 2131362198
                if (ViewBindings.findChildViewById<android.view.View>(view, 2131362198) as LinearLayout? != null) {
                    id = 2131362204
                    if (ViewBindings.findChildViewById<android.view.View>(view, 2131362204) as ConstraintLayout? != null) {
                        id = 2131362545
                        val resetButton = ViewBindings.findChildViewById<android.view.View>(view, 2131362545) as AppCompatImageView?
                        if (resetButton != null) {
                            id = 2131362811
                            if (ViewBindings.findChildViewById<android.view.View>(view, 2131362811) as ProgressBar? != null) {
                                id = 2131362834
                                if (ViewBindings.findChildViewById<android.view.View>(view, 2131362834) as RelativeLayout? != null) {
                                    val root = view as ApiViewStateConstraintLayout
                                    id = 2131362881
                                    val filterList = ViewBindings.findChildViewById<android.view.View>(view, 2131362881) as ExpandableListView?
                                    if (filterList != null) {
                                        id = 2131363067
                                        if (ViewBindings.findChildViewById<android.view.View>(view, 2131363067) as MaterialTextView? != null) {
                                            return ProductFilterDialogBinding(
                                                root,
                                                applyButton,
                                                closeButton,
                                                resetButton,
                                                filterList
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed, because every later assignment only happens after
        // a successful check.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once when the dialog is created, so applyFilter writes this value back unless it is
        // changed in the meantime.
        orderKey = filterManager.orderKey()
    }

}
