/*
 * Shows product departments as tabs over a ViewPager2 whose pages come from
 * DepartmentPagerAdapter, backed by the shared filter store. onCreate reads the navigation
 * arguments, pushes any passed ProductsFilter and sort order into the store, and seeds the tab
 * position kept in AccountViewModel's savedState. When departments load, the observer selects the
 * stored department, builds the tabs and jumps to that page. Selecting a tab writes the position
 * back, checks only that department and its sub-categories, and refreshes the tab's icon. Filter,
 * sort and locator fragment results feed the store or set hasPendingRefresh, which a child refresh
 * request consumes by rebuilding the tabs.
 */
package com.alvozo.fragments.products

import app.account.AccountViewModel
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import apptentive.com.android.feedback.Apptentive
import clicks.setThrottledClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.model.response.ProductsFilter
import com.alvozo.databinding.ProductListTabBinding
import androidx.core.content.ContextCompat
import extensions.hideKeyboard
import app.navigation.navigateSafely
import app.session.PreferenceStore
import app.hilt.fragments.DepartmentPagerAdapter
import app.hilt.fragments.ProductListTabFragmentBase
import app.hilt.fragments.ProductTabAction
import app.hilt.fragments.ProductFilterResultHandler
import app.hilt.fragments.ProductToolbarClickListener
import textutils.hasText
import app.base.eventLogger
import app.base.eventTracker
import app.base.prepareApptentive
import app.base.screenAnalytics

/** The product tabs' filter store, which the department pages and dialogs share. */
private fun ProductListTabFragment.sharedViewModel() = filterManager

class ProductListTabFragment :
    ProductListTabFragmentBase<ProductListTabBinding>() {

    /**
     * Holds the current tab under "key_tab_position"; onCreate and the department observer treat a
     * stored -1 as no tab chosen yet.
     */
    val viewModel: AccountViewModel by viewModels()
    /**
     * Starts as an empty filter, so onCreate still applies it to the store when the arguments
     * carry no "product_filter"; a parceled value of another type replaces it with null.
     */
    var productFilter: ProductsFilter? = ProductsFilter()

    var isFirstLoad = true
    private var tabMediator: TabLayoutMediator? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Set by a "change_locator" result and consumed by the next child
     * "product_list_refresh_request", so the tabs are rebuilt only once per locator change.
     */
    var hasPendingRefresh = false

    /** The product list page's names for [isFirstLoad] and [searchBarActive]. */
    var isTabEnabled: Boolean
        get() = isFirstLoad
        set(value) { isFirstLoad = value }
    var isSortEnabled: Boolean
        get() = searchBarActive
        set(value) { searchBarActive = value }

    /** Department id and checked sub-category ids of the current tab, from the filter store. */
    fun getCurrentDepartmentId(): String = filterManager.getDepartmentId(getCurrentTabPosition())
    /**
     * Both read the pager's current item, so they need a live binding.
     */
    fun getCheckedSubCategoryIds(): List<Int> = filterManager.getSubCategoryIds(getCurrentTabPosition())

    /** Set when a filter result was applied to a department page. */
    var filterApplied = false

    /**
     * The value "promotional-ads" switches refreshData to the weekly-ad analytics events.
     */
    var productType: String? = null
    private var toolbarTitle: String? = null

    private var searchTabPosition: Int? = null
    private var cameFrom: String? = null
    var searchBarActive = true
    /**
     * "*" stands for no search text: getSearchQuery maps null or blank to it, and setupViews
     * clears the search field for it.
     */
    var query: String? = "*"

    /**
     * One listener instance serves the search view, its clear button, the store views and the
     * empty-state button.
     */
    val searchClickListener = ProductToolbarClickListener(this)

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?) =
        ProductListTabBinding.inflate(layoutInflater, null, false)


    override fun setupListeners() {
        (activity as HomeActivity).mainBinding?.let {
            // Routes through the back dispatcher, so the toolbar arrow behaves exactly like system
            // back.
            setThrottledClickListener({ requireActivity().onBackPressedDispatcher.onBackPressed() }, it.ivBack)
            setThrottledClickListener({ openSearch(this) }, (activity as HomeActivity).getSearchIcon())
            // The toolbar's filter icon opens the filter dialog (departments and sub-categories).
            setThrottledClickListener({ ProductTabAction(this, 1).invoke() }, it.ivFilter)
            it.searchView.setOnClickListener(searchClickListener)
            // The clear button is looked up inside the search view; if it is absent the lookup
            // yields null and no listener is set.
            it.searchView.findViewById<EditText>(R.id.iv_action_clear_search)
                ?.setOnClickListener(searchClickListener)
        }
        (activity as HomeActivity).sheetBinding?.let {
            it.storeContainer.setOnClickListener(searchClickListener)
            it.tvStoreName.setOnClickListener(searchClickListener)
        }
    }


    override fun refreshData() {
        if (productType == "promotional-ads") {
            prepareApptentive()
            Apptentive.engage("weekly_ad_opened")
            screenAnalytics().logScreenView(
                "weekly_ad",
                "ProductListTabFragment"
            )
        } else {
            prepareApptentive()
            Apptentive.engage("browsed_item_opened")
            screenAnalytics().logScreenView(
                "browse_items",
                "ProductListTabFragment"
            )
        }

    }


    override fun setupObservers() {
        // Department data arriving non-empty triggers selection before setupTabs, so the adapter
        // is built from a store that already has the stored tab's department checked;
        // coerceAtLeast(0) turns the -1 "nothing stored" marker into the first tab.
        viewModel.departmentData.observe(viewLifecycleOwner) { dept ->
            if (!dept?.data.isNullOrEmpty()) {
                // Freshly loaded departments start with the stored tab's department selected (all its sub-categories).
                selectDepartment(viewModel.getTabPosition().coerceAtLeast(0))
                setupTabs()
                // ViewPager2 clamps the item to the adapter range, so a stored -1 lands on page 0
                // without animation.
                requireBinding().viewPager.setCurrentItem(viewModel.getTabPosition(), false)
            } else {
                showEmptyState(this)
            }
        }

        // Mode 0 of ProductFilterResultHandler handles the filter dialog result and mode 1 handles
        // the sort result.
        setFragmentResultListener("product_filter_tab") { key, result ->
            ProductFilterResultHandler(this, 0).invoke(key, result)
        }

        setFragmentResultListener("product_sort_tab") { key, result ->
            ProductFilterResultHandler(this, 1).invoke(key, result)
            // After a sort result the current tab's icon is recomputed from its sub-category
            // checks.
            updateTabIndicator(getCurrentTabPosition())
        }

        setFragmentResultListener("change_locator") { _, _ ->
            hasPendingRefresh = true
        }

        // Registered on the child manager, so the department pages request it; without a pending
        // locator change the request is ignored.
        childFragmentManager.setFragmentResultListener("product_list_refresh_request", this) { _, _ ->
            if (hasPendingRefresh) {
                hasPendingRefresh = false
                setupTabs()
            }
        }
    }


    override fun setupViews() {
        (activity as? HomeActivity)?.let { homeActivity ->
            homeActivity.updateHeaderVisibility(isShowHeader = true, isShowSearch = false)
            homeActivity.mainBinding?.ivBack?.isVisible = true
            homeActivity.mainBinding?.ivFilter?.isVisible = true
            homeActivity.getSearchIcon()?.isVisible = true
            // The dimension resource sets the search icon's end margin; reassigning layoutParams
            // makes the view apply the changed margin.
            val inInt = homeActivity.resources.getDimensionPixelSize(2131166269)
            (homeActivity.getSearchIcon()?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.marginEnd = inInt
                homeActivity.getSearchIcon()?.layoutParams = it
            }
            homeActivity.showMarquee()
            homeActivity.revealSearchHint()
            homeActivity.disableSearchFocus()
            hideKeyboard(view)
            // Store status is checked with ProductTabAction mode 0 as the follow-up action.
            homeActivity.checkStoreStatus(stateAction = ProductTabAction(this, 0))
        }
        // cameFrom is nulled in onDestroyView and removed from the arguments in onCreate, so this
        // jump to the search tab happens only on the first view after arriving from search.
        if (cameFrom == "search") {
            requireBinding().viewPager.setCurrentItem(searchTabPosition ?: 0, false)
        }

        // A real query is put back into the search field with the cursor at its end; otherwise the
        // field is emptied.
        if (query.hasText() && query != "*") {
            (requireActivity() as HomeActivity).getSearchEditText()?.setText(query)
            (requireActivity() as HomeActivity).getSearchEditText()
                ?.setSelection(query!!.length)
        } else {
            (requireActivity() as HomeActivity).getSearchEditText()?.text?.clear()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing title or product type keeps the current value instead of becoming null.
            toolbarTitle =
                getString("argToolbarTitle") ?: toolbarTitle
            productType = getString("arg_product_type") ?: productType
            query = getString("query")
            searchTabPosition =
                getInt("tab_position_from_search")
            cameFrom = getString("CAME_FROM")

            if (containsKey("product_filter")) {
                // API 33 and later use the typed getParcelable; older versions read an untyped
                // Parcelable and cast it, yielding null for another type.
                val filter = if (Build.VERSION.SDK_INT >= 33) {
                    getParcelable("product_filter", ProductsFilter::class.java)
                } else {
                    getParcelable<Parcelable>("product_filter") as? ProductsFilter
                }
                productFilter = filter
                if (filter != null) {
                    // Arriving from search forces "relevance" ordering; otherwise the store's
                    // current sort order is kept, and either one is written to "pref_order_key"
                    // before the filter is applied.
                    val sortOrder = if (cameFrom == "search") {
                        "relevance"
                    } else {
                        sharedViewModel().getSortOrder()
                    }
                    sharedViewModel()
                    PreferenceStore.putString("pref_order_key", sortOrder)
                    sharedViewModel().applyFilter(filter)
                }
            } else {
                productFilter?.let { sharedViewModel().applyFilter(it) }
            }

            // Removing the key keeps a re-created fragment from acting as if it just came from
            // search.
            remove("CAME_FROM")
        }

        // Only when no tab is stored yet: from search the search tab position is stored; otherwise
        // department 0 is selected in the store first and 0 is stored.
        if (viewModel.getTabPosition() == -1) {
            viewModel.savedState.put(
                if (cameFrom == "search") {
                    searchTabPosition ?: 0
                } else {
                    selectDepartment(0)
                    0
                },
                "key_tab_position"
            )
        }
        // Drops any "change_locator" result not yet delivered, so it cannot mark a pending refresh
        // for this fragment.
        parentFragmentManager.clearFragmentResult("change_locator")
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(
            "previousTabPosition",
            viewModel.getTabPosition()
        )
    }


    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // Runs after onCreate, so a saved position overrides the one onCreate seeded; a bundle
            // without the key stores -1.
            viewModel.savedState.put(it.getInt("previousTabPosition", -1), "key_tab_position")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().application.unregisterComponentCallbacks(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cameFrom = null
    }

    /**
     * The tab shows an icon only when some but not all sub-categories are checked: with three
     * sub-categories and one checked the icon appears, while three of three or none of three
     * clears it. A null sub-category entry fails both all() checks, so it also leads to the icon.
     */
    fun updateTabIndicator(tabPosition: Int) {
        val departments = sharedViewModel().getDepartments()
        if (departments.isNotEmpty() && tabPosition >= 0 && tabPosition < departments.size) {
            val selectedDepartment = departments[tabPosition]
            val subClasses = selectedDepartment?.departmentSubClass

            if (subClasses.isNullOrEmpty()) {
                requireBinding().tabLayout.getTabAt(tabPosition)?.also {
                    it.icon = null
                }
                return
            }

            val allChecked = subClasses.all { it?.isSubCategoryChecked == true }
            val noneChecked = subClasses.all { it?.isSubCategoryChecked == false }
            if (allChecked) {
                requireBinding().tabLayout.getTabAt(tabPosition)?.also {
                    it.icon = null
                }
            } else if (noneChecked) {
                requireBinding().tabLayout.getTabAt(tabPosition)?.also {
                    it.icon = null
                }
            } else {
                requireBinding().tabLayout.getTabAt(tabPosition)?.also {
                    it.icon = ContextCompat.getDrawable(requireContext(), 2131231289)
                }
            }
        } else {
            // With no departments the indicator of the pager's current tab is cleared
            val position = if (departments.isEmpty()) requireBinding().viewPager.currentItem else tabPosition
            requireBinding().tabLayout.getTabAt(position)?.also {
                it.icon = null
            }
        }
    }

    fun setupTabs() {
        val departments = sharedViewModel().getDepartments()
        // The old mediator is detached before the adapter is replaced so it does not keep syncing
        // the previous adapter.
        tabMediator?.detach()
        val adapter = DepartmentPagerAdapter(
            childFragmentManager,
            lifecycle,
            arguments,
            sharedViewModel()
        )
        // Swiping is disabled, so pages change only through tab taps or code.
        requireBinding().viewPager.isUserInputEnabled = false
        requireBinding().viewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        requireBinding().viewPager.adapter = adapter
        // Titles are taken from the department list captured at the start of this call and are not
        // refreshed automatically, so later department changes need another setupTabs.
        tabMediator = TabLayoutMediator(
            requireBinding().tabLayout,
            requireBinding().viewPager,
            false
        ) { tab, position ->
            tab.text = departments[position]?.departmentLongName
        }.also {
            it.attach()
        }
        // The previous listener is removed so repeated rebuilds do not stack duplicate selection
        // handlers.
        tabSelectedListener?.let { requireBinding().tabLayout.removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.savedState.put(tab.position, "key_tab_position")
                selectDepartment(tab.position)
                updateTabIndicator(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }.also { requireBinding().tabLayout.addOnTabSelectedListener(it) }

        val tabCount = requireBinding().tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tabView = requireBinding().tabLayout.getTabAt(i)?.view

            // The check runs before setCurrentItem, so it sees the page shown before the tap and
            // only a tap on the already shown tab opens sorting.
            tabView?.setOnClickListener {
                // Tapping the department already shown opens the sort options for its products.
                if (requireBinding().viewPager.currentItem == i) ProductTabAction(this, 2).invoke()
                requireBinding().viewPager.setCurrentItem(i, false)
            }
        }
    }


    fun getCurrentTabPosition(): Int {
        return requireBinding().viewPager.currentItem
    }

    fun getSearchQuery(): String {
        // Null, empty or whitespace-only text becomes "*".
        return query?.takeIf { it.isNotBlank() } ?: "*"
    }

    /**
     * Checks and expands only the department at tabPosition with all its sub-categories, and
     * clears the rest; e.g. position 1 of three leaves departments 0 and 2 unchecked. An
     * out-of-range position clears every department.
     */
    fun selectDepartment(tabPosition: Int) {
        val departments = sharedViewModel().getDepartments()

        departments.forEachIndexed { index, department ->
            if (index == tabPosition) {
                // Set the selected department to true
                department?.isChecked = true
                department?.isExpanded = true
                department?.departmentSubClass?.forEach { subcategory ->
                    subcategory?.isSubCategoryChecked = true
                }
            } else {
                // Set other departments to false
                department?.isChecked = false
                department?.isExpanded = false
                department?.departmentSubClass?.forEach { subcategory ->
                    subcategory?.isSubCategoryChecked = false
                }
            }
        }
        // The modified list is written back so the store and the pages sharing it see the new
        // selection.
        sharedViewModel().setDepartments(departments)
    }

    companion object {

        @JvmStatic
        fun showEmptyState(fragment: ProductListTabFragment) {
            // The empty-state button reuses the shared toolbar listener.
            fragment.requireBinding().root.showState(
                image = 2131231044,
                title = fragment.getString(2132017888),
                buttonText = fragment.getString(2132017760),
                buttonId = 2132017291,
                listener = fragment.searchClickListener,
                tintable = arrayListOf(R.id.iv_no_item)
            )
        }

        @JvmStatic
        fun openSearch(fragment: ProductListTabFragment) {
            val context = fragment.requireContext()
            fragment.prepareApptentive()
            Apptentive.engage("Searchbar_Tapped")
            fragment.eventTracker().logEvent(context, "Searchbar_Tapped")
            fragment.eventLogger().logEvent("Searchbar_Tapped")
            fragment.screenAnalytics().logEvent(null, "click_searchbar")
            // Marked inactive before navigating to product search; navigateSafely gets a callback
            // that marks the toolbar search view as selected.
            fragment.searchBarActive = false
            fragment.navigateSafely(
                R.id.product_search,
                R.id.productListFragment
            ) {
                (fragment.requireActivity() as HomeActivity).mainBinding?.searchView?.isSelected = true
            }
        }
    }

}
