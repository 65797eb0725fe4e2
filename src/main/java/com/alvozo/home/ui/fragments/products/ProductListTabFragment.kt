/*
 * Hosts a paged product list whose pages and tabs come from the department list held in
 * FilterRepository, and wires the host activity's filter, sort and drawer-header controls. On
 * creation it pushes a fresh ProductsFilter into the repository and marks the first department as
 * selected. setupToolbar then either asks FilterViewModel to load departments or builds the pager
 * straight away. setupViewPager rebuilds the adapter, TabLayoutMediator and tab listener from the
 * repository's current list, and results from other screens trigger icon refreshes, rebuilds,
 * reloads or a full reset; a low-memory signal while the view exists also resets.
 */
package com.alvozo.home.ui.fragments.products

import android.content.ComponentCallbacks2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import cache.FilterRepository
import com.google.android.material.tabs.TabLayoutMediator
import com.alvozo.R
import com.alvozo.base.model.response.GetFilterDepartmentResponse
import com.alvozo.base.model.response.ProductsFilter
import com.alvozo.base.viewmodel.FilterViewModel
import com.alvozo.home.databinding.FragmentProductListTabBinding
import com.alvozo.home.ui.activities.HomeActivity
import drawer.FilterClickListener
import listener.DebouncedClickListener
import observer.FiltersObserver
import ui.BaseFragment
import ui.DepartmentTabStrategy
import ui.ProductListPagerAdapter
import ui.ProductTabSelectedListener

class ProductListTabFragment : BaseFragment<FragmentProductListTabBinding>(), ComponentCallbacks2 {

    /**
     * Kept so setupViewPager can detach the previous mediator before attaching a new one to the
     * same TabLayout and ViewPager2.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Held so each rebuild can remove the previous listener; without that, every setupViewPager
     * call would stack another listener on the TabLayout.
     */
    private var tabSelectedListener: ProductTabSelectedListener? = null

    /**
     * Read from "arg_product_type" and forwarded to the sort screen.
     */
    private var productType: String? = null

    private var toolbarTitle: String? = null
    private var currentPosition = 0
    private var tabSelectPending = false

    /**
     * A new ProductsFilter instance that onCreate stores in FilterRepository, so every creation of
     * this fragment replaces the repository's filter.
     */
    private var productsFilter: ProductsFilter? = ProductsFilter()
    private val filterViewModel: FilterViewModel by viewModels()

    /**
     * Defaults to true and may be overwritten in setupToolbar from the
     * "is_tab_selected_from_tab_click" argument.
     */
    private var isTabSelectedFromTabClick = true

    private var isTabEnabled = true

    private var isSortEnabled = true

    /**
     * Attached to the drawer header in setupClickListeners.
     */
    private val clickListener = FilterClickListener(this)


    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductListTabBinding.inflate(layoutInflater)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the Application so onTrimMemory receives app-wide memory signals; the
        // matching unregister is in onDestroy.
        requireActivity().application.registerComponentCallbacks(this)
        isTabSelectedFromTabClick = true

        productsFilter?.let { FilterRepository.setProductsFilter(it) }

        arguments?.let { args ->
            if (args.getString("argToolbarTitle") != null) {
                toolbarTitle = args.getString("argToolbarTitle")
            }
            if (requireArguments().containsKey("arg_product_type")) {
                productType = args.getString("arg_product_type")
            }
            val productTypePromotionalAds = args.getString("arg_product_type")

            if (productTypePromotionalAds == "promotional-ads") {

                initTabs()
            } else {
                initTabs()
            }
        }
        // Runs on every creation: department 0 becomes checked and expanded with all its
        // subcategories checked, and every other department is cleared. With no cached departments
        // this changes nothing.
        selectDepartment(DEFAULT_INDEX)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The Application outlives this fragment and would keep calling onTrimMemory on it if it
        // stayed registered.
        requireActivity().application.unregisterComponentCallbacks(this)

    }



    override fun onTrimMemory(level: Int) {
        // Only the three RUNNING_ levels reset the filters; other trim levels are ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            // resetFilters goes through binding to rebuild the pager.
            if (_binding != null) { // Only while the view binding exists
                resetFilters()
            }
        }
    }

    override fun setupToolbar() {
        // Initialize actual department/tab data

        (requireActivity() as HomeActivity).apply {
            // Shows the filter and sort buttons and hides the controls group in the activity's
            // bottom sheet.
            updateBottomSheetViews(true)

            bottomSheetViews?.apply {
                filterButton?.visibility = View.VISIBLE
                sortButton?.visibility = View.VISIBLE
                controlsGroup?.visibility = View.GONE
            }
            resetToolbar()

            // Falls back to the all_categories string when no title argument was passed.
            setUserName(this@ProductListTabFragment.toolbarTitle ?: getString(R.string.all_categories))
        }

        arguments?.let { bundle ->
            if (requireArguments().containsKey("is_tab_selected_from_tab_click")) {
                isTabSelectedFromTabClick =
                    bundle.getBoolean("is_tab_selected_from_tab_click")
            }
        }

        // With no cached departments the pager is not built here; the loaded filters are delivered
        // to the FiltersObserver registered in registerFragmentResultListeners.
        if (FilterRepository.departments().isEmpty()) {
            filterViewModel.loadFilters()
        } else {
            setupViewPager()
        }

        // Checked again after the branch, so with cached departments the first department's long
        // name replaces any title passed in the arguments; while loading, the argument title
        // stays.
        if (FilterRepository.departments().isNotEmpty()) {
            val department = FilterRepository.departments()[DEFAULT_INDEX]
            toolbarTitle = department?.departmentLongName
            (requireActivity() as HomeActivity).setUserName(
                toolbarTitle ?: getString(R.string.all_categories)
            )
        }
    }

    /**
     * Each action first resets the bottom sheet peek height. It then opens the drawer, or
     * navigates to the sort screen with the product type and the current page index.
     */
    override fun setupClickListeners() {
        (activity as HomeActivity).bottomSheetViews?.filterButton?.setOnClickListener(
            DebouncedClickListener(1000L) {
                (requireActivity() as HomeActivity).resetBottomSheetPeekHeight()
                (requireActivity() as HomeActivity).toggleDrawer()
            }
        )
        (activity as HomeActivity).bottomSheetViews?.sortButton?.setOnClickListener(
            DebouncedClickListener(1000L) {
                (requireActivity() as HomeActivity).resetBottomSheetPeekHeight()
                (requireActivity() as HomeActivity).navigateWhilePreservingBanner(
                    R.id.action_to_sort_option_fragment,
                    bundleOf(
                        "arg_product_type" to productType,
                        "product_list_position" to binding.viewPagerProduct.currentItem
                    )
                )
            }
        )

        (activity as HomeActivity).drawerHeaderViews?.headerLayout?.setOnClickListener(
        clickListener)

    }

    /**
     * Each result key has one reaction. Filter and store-indicator results only refresh the
     * current tab's icon, and a sort result rebuilds the pager. A locator change reloads
     * departments, and returning from product detail resets to the first department.
     */
    override fun registerFragmentResultListeners() {
        filterViewModel.filtersState.observe(
            this, FiltersObserver(this)
        )
        setFragmentResultListener("product_filter_tab") { _, _ ->
            updateTabIndicator(binding.viewPagerProduct.currentItem)
        }

        setFragmentResultListener("product_sort_tab") { _, _ ->
            setupViewPager()
        }
        setFragmentResultListener("change_locator") { _, _ ->
            filterViewModel.loadFilters()
        }
        setFragmentResultListener("product_detail") { _, _ ->
            resetFilters()
        }
        setFragmentResultListener("change_store_indicator_handle") { _, _ ->
            updateTabIndicator(binding.viewPagerProduct.currentItem)
        }
    }

    /**
     * Changes and returns the same list passed in, putting a synthetic department with id -1 at
     * the front; e.g. [A, B] becomes [All, A, B]. Calling it twice on one list adds two such
     * entries.
     */
    fun addAllDepartment(
        departments: java.util.ArrayList<GetFilterDepartmentResponse.Department>
    ): ArrayList<GetFilterDepartmentResponse.Department> {
        val allDep = GetFilterDepartmentResponse.Department(
            departmentId = -1,
            departmentIndicator = "All",
            departmentLongName = "All categories"
        )
        departments.add(0, allDep) // Insert at the first position
        return departments
    }

    /**
     * Shows the filter icon only when a department has a mixed subcategory selection; e.g. 2 of 3
     * checked shows it, while 0 or 3 of 3 clear it. An empty repository, an out-of-range position
     * or a department without subcategories also clears it.
     */
    private fun updateTabIndicator(position: Int) {
        val departments = FilterRepository.departments()

        if (departments.isEmpty()) {
            // With no departments, the icon is cleared on the pager's current tab rather than on
            // the requested position.
            binding.tabLayout.getTabAt(binding.viewPagerProduct.currentItem)?.icon = null

            return
        }
        if (position !in departments.indices) {
            binding.tabLayout.getTabAt(position)?.icon = null
            return
        }

        val subCategories = departments[position]?.departmentSubClass
        if (subCategories.isNullOrEmpty()) {
            binding.tabLayout.getTabAt(position)?.icon = null
            return
        }
        val allSubCatChecked =
            subCategories.all { it?.isSubCategoryChecked == true }
        val noSubCatChecked =
            subCategories.all { it?.isSubCategoryChecked == false }

        val currentTab = binding.tabLayout.getTabAt(position) ?: return

        if (allSubCatChecked || noSubCatChecked) {
            //Whole department or no SubCategory selected, show default tab
            currentTab.icon = null
        } else {
            //Some SubCategories selected, show filled icon
            currentTab.icon =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_tab_filter)
        }
    }

    //setup selected tab
    private fun selectDepartment(index: Int) {
        // The department at index ends up checked and expanded with all subcategories checked, and
        // all others are cleared; e.g. index 0 on [A, B, C] keeps only A. An index outside the
        // list clears every department.
        val departments = FilterRepository.departments()
        departments.forEachIndexed { i, dep ->
            if (i == index) {
                dep?.isChecked = true
                dep?.isExpanded = true

                dep?.departmentSubClass?.forEach { it?.isSubCategoryChecked = true }
            } else {
                dep?.isChecked = false
                dep?.isExpanded = false

                dep?.departmentSubClass?.forEach { it?.isSubCategoryChecked = false }
            }
        }
        // The flags were changed in place; this stores the list back through setDepartments.
        FilterRepository.setDepartments(departments)
    }

    /**
     * Gets the ID of the currently visible department based on ViewPager's position.
     * Returns "-1" if the department or its ID is missing or the lookup fails.
     */
    fun getCurrentDepartmentId(): String {
        return try {
            // Uses the pager's current item as a department index, so pages and departments must
            // share order. An out-of-range index throws and is caught, giving "-1".
            val currentIndex = FilterRepository.departments()[binding.viewPagerProduct.currentItem]
            currentIndex?.departmentId?.toString() ?: "-1"
        } catch (e: Exception) {
            "-1"
        }
    }

    /**
     * Gets all currently checked sub-category IDs for the visible department, joined by "|".
     * Returns an empty string if any data is missing or the lookup fails.
     */
    fun getCheckedSubCategoryIds(): String {
        return try {
            // E.g. with subcategory ids 4 and 9 checked on the current department, the result is
            // "4|9".
            val currentIndex = FilterRepository.departments()[binding.viewPagerProduct.currentItem]
            currentIndex?.departmentSubClass
                ?.filter { subCat -> subCat?.isSubCategoryChecked == true }
                ?.map {
                    it?.departmentSubClassId.toString()

                }
                ?.joinToString(separator = "|") ?: ""

        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Order matters: the flags are reset before setupViewPager, so the new adapter and tab
     * strategy read the cleared selection, and then the pager moves to page 0.
     */
    fun resetFilters() {
        selectDepartment(DEFAULT_INDEX)
        setupViewPager()
        binding.viewPagerProduct.currentItem = DEFAULT_INDEX
    }

    private fun setupViewPager() {
        val newDepartments = FilterRepository.departments()
        // Detaching first stops the old mediator's listeners on the TabLayout and ViewPager2 from
        // firing alongside the new one's.
        tabLayoutMediator?.detach()

        val fragmentManager = childFragmentManager
        val lifecycle = lifecycle
        val pagerArgs = arguments

        val pagerAdapter = ProductListPagerAdapter(
            fragmentManager = fragmentManager,
            lifecycle = lifecycle
        ).apply {
            args = pagerArgs
            departments = FilterRepository.departments()
        }

        binding.viewPagerProduct.apply {
            // Swiping is disabled, so pages change only through tab selection or code.
            isUserInputEnabled = false
            offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            adapter = pagerAdapter
        }

        tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout,
            binding.viewPagerProduct,
            false,
            DepartmentTabStrategy(newDepartments)
        ).also { mediator ->
            mediator.attach()
        }


        tabSelectedListener?.let { binding.tabLayout.removeOnTabSelectedListener(it) }
        tabSelectedListener = ProductTabSelectedListener(
            this, newDepartments
        ).also { binding.tabLayout.addOnTabSelectedListener(it) }

    }

    companion object {
        /**
         * Index of the first department, used both as the default selection and as the default
         * page.
         */
        const val DEFAULT_INDEX = 0
    }
}
