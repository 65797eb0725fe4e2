/*
 * Shows a paged list of products or promotional ads inside one tab of a parent
 * ProductListTabFragment. onCreate reads the "arg_product_type" argument and builds one adapter,
 * and setupViews attaches it. onResume stores the parent in a WeakReference; only when the parent
 * has both tab and sort enabled does it register result listeners, observe the filter LiveData and
 * apply the stored filter. applyFilter stores the filter, cancels the running fetch and requests
 * page 1; load-more and swipe-refresh go through the same request path. The observer in
 * setupObservers appends the hits or falls back to the empty state, and no request is sent until
 * onResume has set a live parent.
 */
package com.alvozo.fragments.products

import app.adapters.ProductListAdapter as ProductAdapter
import app.adapters.ProductListAdapter as PromotionalAdsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.alvozo.R
import com.alvozo.model.response.ProductsFilter
import app.account.ProductListViewModel as ProductsViewModel
import com.alvozo.databinding.FragmentProductListBinding
import com.alvozo.databinding.ProductListTabBinding as FragmentProductListTabBinding
import app.api.Success
import app.referrer.ProductBrowseMode
import app.referrer.ProductRequestBuilder
import com.alvozo.model.response.ProductResponse
import utils.currentStoreId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.base.BaseFragment as BaseProductListFragment
import productlist.ProductClickListener
import store.ProductFilters
import store.ProductStore
import java.lang.ref.WeakReference

class ProductListFragment : BaseProductListFragment<FragmentProductListBinding>() {

    companion object {
        /**
         * Starting value of mPosition, used when no "arg_position" argument is read.
         */
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * Copied from ProductStore in onCreate and applied again by reload and by onResume.
     */
    private var productsFilter: ProductsFilter? = null
    var productAdapter: ProductAdapter? = null
    /** Origin of the screen, read from the "CAME_FROM" argument (e.g. "notification"). */
    var cameFrom: String? = null
    private var promotionalAdsAdapter: PromotionalAdsAdapter? = null
    private var glideRequestManager: RequestManager? = null
    var productType: String? = null
    val productsViewModel: ProductsViewModel by viewModels()
    private val activityViewModel: ProductsViewModel by activityViewModels()
    /**
     * Overwritten from "arg_position" only in the tab-and-sort branch of onResume.
     */
    private var mPosition: Int? = DEFAULT_INDEX
    private var pendingDepartmentId: Int? = null
    private var pendingSubClassId: Int? = null
    private var pendingPosition: Int? = null
    private var tabIndex: Int = 0
    private var mExcludeTouchRefreshIds: List<Int> = emptyList()
    private val signUpListener: ProductClickListener = ProductClickListener(this)

    /**
     * Replaced on every onResume; each request path calls get() and does nothing when the parent
     * has been collected.
     */
    private var parentTabFragment: WeakReference<ProductListTabFragment>? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProductListBinding {
        return FragmentProductListBinding.inflate(inflater, container)
    }

    override fun setupViews() {
        // onCreate sets exactly one of the two adapters in each of its branches, so this picks the
        // one that exists.
        var adapter = if (productAdapter != null)
            productAdapter
        else
            promotionalAdsAdapter

        requireBinding().recyclerView.setAdapter(adapter)
        requireBinding().apiStateLayout.setRecyclerView(requireBinding().recyclerView)
        requireBinding().apiStateLayout.setSwipeRefreshLayout(requireBinding().swipeRefreshLayout)
        requireBinding().swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

        requireBinding().apiStateLayout.setRecyclerView(requireBinding().recyclerView)

        updateSignUpVisibility()

    }

    override fun refreshData() {
    }

    /** Results of the page's requests fill the adapter; an empty or failed result shows the empty state. */
    override fun setupObservers() {
        productsViewModel.resultsStateLive.observe(viewLifecycleOwner) { state ->
            val hits = ((state as? Success<*>)?.data as? ProductResponse)?.hits?.mapNotNull { it?.document }
            // Runs on every emission, so a failure also stops the spinner before the empty-state
            // check.
            hideLoader()
            if (!hits.isNullOrEmpty()) {
                (productAdapter ?: promotionalAdsAdapter)?.appendItems(hits)
                (productAdapter ?: promotionalAdsAdapter)?.notifyDataSetChanged()
            } else {
                checkEmptyState()
            }
        }
    }

    /** The empty state's button: the stored filter is applied again. */
    fun reload() {
        // With no stored filter there is nothing to request again, so only the empty state is
        // shown.
        productsFilter?.let { applyFilter(it) } ?: checkEmptyState()
    }

    /**
     * Requests the products of the parent's current department (department and sub-categories are
     * read from the filter store by tab) at the preferred store; [refresh] starts from page 1.
     */
    private fun ProductsViewModel.fetchProducts(refresh: Boolean, loadMore: Boolean, productType: String?, departmentId: String, subCategoryIds: List<Int>) {
        // The request is built from the parent's current tab position and search query, with the
        // preferred store id and the filter manager's sort rule.
        val tab = parentTabFragment?.get() ?: return
        val request = ProductRequestBuilder(filterManager, tab.getCurrentTabPosition(), wishlistManager, searchManager)
            .buildRequest(ProductBrowseMode.BrowseItem, tab.getSearchQuery(), storeId = currentStoreId(preference).toString(), origin = productType, sortBy = filterManager.getSortRule())
        // A refresh calls getProducts; otherwise loadProducts runs as a non-initial load,
        // paginating when loadMore is true.
        if (refresh) getProducts(request) else loadProducts(request, isInitialLoad = false, isPagination = loadMore)
    }

    override fun setupListeners() {
        // Loading more requests the next page only while the fragment has a parent.
        requireBinding().apiStateLayout.setOnLoadMore({
            val fragment = parentTabFragment?.get()
            // Both the framework parent and the weak reference must be present; otherwise the
            // load-more call is ignored.
            if (parentFragment != null && fragment != null) {
                productsViewModel.fetchProducts(
                    false,
                    true,
                    productType,
                    fragment.getCurrentDepartmentId(),
                    fragment.getCheckedSubCategoryIds()
                )
            }
        })

        requireBinding().apiStateLayout.setOnSwipeRefreshLayout( {
            // Both adapters are cleared first because the results observer appends, so a refresh
            // would otherwise add its page after the old items.
            productAdapter?.clearItems()
            promotionalAdsAdapter?.clearItems()
            reload()
        })

        requireBinding().btnSignUp.setOnClickListener(signUpListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Glide requests are tied to the activity's lifecycle rather than to this fragment's.
        glideRequestManager = Glide.with(requireActivity())
        productsFilter = ProductStore.productsFilter

        if (arguments != null) {
            if (requireArguments().containsKey("arg_product_type")) {
                productType = arguments!!.getString("arg_product_type")
            }
            cameFrom = requireArguments().getString("CAME_FROM")
        }

        // The nullable equals gives false for a null productType, so a missing argument falls
        // through to the plain product adapter.
        if (productType.equals("product")) {
            productAdapter = ProductAdapter(signUpListener, glideRequestManager, wishlistManager)
        } else if (productType.equals("promotional-ads")) {
            promotionalAdsAdapter = PromotionalAdsAdapter(signUpListener, glideRequestManager, wishlistManager)
        } else {
            productAdapter = ProductAdapter(signUpListener, glideRequestManager, wishlistManager)
        }
    }

    override fun onResume() {
        super.onResume()

        // The as? cast stores an empty reference when the parent is not a ProductListTabFragment,
        // and every later get() check then skips the work.
        parentTabFragment = WeakReference(parentFragment as? ProductListTabFragment)
        // When no sort is pending, the spinner is stopped and an adapter with zero items shows the
        // empty state.
        if (parentTabFragment?.get()?.isSortEnabled != true) {
                requireBinding().swipeRefreshLayout.setRefreshing(false)

            if (productAdapter != null
                && productAdapter!!.items.size == 0
            ) {
                showEmptyState()
            }
            if (promotionalAdsAdapter != null
                && promotionalAdsAdapter!!.items.size == 0
            ) {
                showEmptyState()
            }

        }

        // Both flags must be true; a null parent makes this false.
        if(parentTabFragment?.get()?.isTabEnabled == true && parentTabFragment?.get()?.isSortEnabled == true) {
            setFragmentResultListener("product_filter") { _, _ ->
                trackFilterSelection("product_filter")
            }
            setFragmentResultListener("product_sort") { _, _ ->
                trackFilterSelection("product_sort")
            }
            setFragmentResultListener("change_locator") { _, _ ->
                trackFilterSelection("change_locator")
            }
            // Registered with no action, so that result key is consumed without tracking.
            setFragmentResultListener("product_update") { _, _ ->
            }

            // Removing earlier observers first keeps repeated resumes from stacking observers,
            // each of which would call applyFilter and start another request.
            productsViewModel.productsFilterLiveData.removeObservers(this)
            productsViewModel.productsFilterLiveData.observe(this) { productsFilter ->
                this@ProductListFragment.applyFilter(productsFilter)
            }

            if (arguments != null) {
                if (requireArguments().containsKey("arg_position")) {
                    mPosition = arguments!!.getInt("arg_position")
                }
                if (requireArguments().containsKey("arg_department")) {
                    arguments!!.getString("arg_department")
                }
                if (requireArguments().containsKey("arg_department_sub_class")) {
                    arguments!!.getString("arg_department_sub_class")
                }
            }

            // Applies the stored filter on the main dispatcher, after the listeners and observer
            // above are in place.
            CoroutineScope(Dispatchers.Main).launch {
                productsFilter?.let { applyFilter(it) }
            }
        }
        // Cleared on every resume, so the branch above runs again only after the parent sets
        // isSortEnabled back to true.
        parentTabFragment?.get()?.isSortEnabled = false


    }

    /** Ends the loading state: stops the refresh spinner and shows the list. */
    fun hideLoader() {
        requireBinding().swipeRefreshLayout.setRefreshing(false)
        requireBinding().apiStateLayout.showContent()
    }

    protected fun checkEmptyState() {
        // Any empty check stops further load-more calls on both adapters.
        productAdapter?.setLoadMoreFinished(true)
        promotionalAdsAdapter?.setLoadMoreFinished(true)

        // The empty state appears when the product adapter is missing or empty and the promotional
        // adapter is missing or empty too.
        if (this@ProductListFragment.productAdapter?.items == null ||
            this@ProductListFragment.productAdapter?.items!!.isEmpty() == true
        ) {
            if (this@ProductListFragment.promotionalAdsAdapter?.items == null ||
                this@ProductListFragment.promotionalAdsAdapter?.items!!.isEmpty() == true
            )
                showEmptyState()
        }

        // A total count of zero shows the empty state even if items are listed, and showEmptyState
        // then clears them.
        if (productsViewModel.totalCount == 0)
            showEmptyState()
    }

    protected fun updateSignUpVisibility() {

        mExcludeTouchRefreshIds = arrayListOf(
            R.id.btnSignUp
        )
        requireBinding()

        // Guests see the sign-up button; for other users only the list padding is set to zero.
        if (preference.isGuest()) {
            requireBinding().btnSignUp.visibility = if (!preference.isGuest()) View.GONE else View.VISIBLE
        } else {
            requireBinding().recyclerView.setPadding(0, 0, 0, 0)
        }
    }

    protected fun showEmptyState() {
        // Clearing here means the next results observed start from an empty list.
        productAdapter?.clearItems()
        promotionalAdsAdapter?.clearItems()
        val listener = signUpListener
        // The try-again button and the sign-up button share signUpListener, and the sign-up view
        // is passed as excluded from refresh.
        requireBinding().apiStateLayout.showState(
            R.drawable.ic_empty_bucket,
            title = getString(R.string.un_oh),
            description = getString(R.string.no_results_product_desc),
            buttonTextRes = R.string.button_try_again,
            onClickListener = listener,
            isGuest = preference.isGuest(),
            excludeRefreshViewIds = arrayListOf(
                R.id.btnSignUp
            )
        )
    }

    private fun applyFilter(productsFilter: ProductsFilter) {
        // The filter is stored globally before the request is built, whether or not a parent is
        // available.
        ProductFilters.setProductsFilter(productsFilter)
        if (parentTabFragment != null) {
            var fragment = parentTabFragment?.get()
            if (fragment != null) {
                val viewModel = productsViewModel
                // Cancel any running request before starting a new one
                viewModel.fetchJob?.cancel(null)
                viewModel.fetchProducts(
                    true,
                    false,
                    productType,
                    fragment.getCurrentDepartmentId(),
                    fragment.getCheckedSubCategoryIds()
                )
            }
        }
    }

    private fun trackFilterSelection(actionType: String) {
        if (parentTabFragment != null) {
            var fragment = parentTabFragment?.get()
            if (fragment != null) {

                // "-1" marks a missing department, including when the lookup throws, for example
                // on an index outside the department list.
                var departmentData = "-1"
                try {
                    // The department at the parent pager's current page becomes "id-longName", so
                    // department 12 named Dairy gives "12-Dairy".
                    departmentData = ProductFilters.getDepartments()[(fragment.requireBinding() as FragmentProductListTabBinding).viewPager.currentItem]?.let {
                        "${it.departmentId}-${it.departmentLongName}"
                    } ?: "-1"
                } catch (e: Exception) {
                }

                var subClassData = listOf<String>()
                try {
                    // Each checked sub-class becomes "id-name" in the same way; unchecked or null
                    // entries are skipped.
                    subClassData = ProductFilters.getDepartments()[(fragment.requireBinding() as FragmentProductListTabBinding).viewPager.currentItem]?.departmentSubClass
                        ?.filter { it?.isSubCategoryChecked == true }
                        ?.map { "${it?.departmentSubClassId}-${it?.subDepartmentLongName}" } ?: listOf()
                } catch (e: Exception) {
                }

                val trackData = mutableMapOf<String, Any>()

                // A negative id gives a label such as "-3-Dairy", which is sent as "3-Dairy".
                if (departmentData != "-1") {
                    // Strip leading dashes from the department label
                    val cleanedDepartment = departmentData.dropWhile { it == '-' }
                    trackData["category"] = cleanedDepartment
                } else {
                    // The "-1" marker is sent unchanged as the category.
                    trackData["category"] = departmentData
                }

                // The subCategory key is left out when no sub-class is checked.
                if(subClassData.isNotEmpty()){
                    trackData["subCategory"] = subClassData
                }

                // The event is named after the result key, for example "product_sort", with the
                // category and any sub-categories as its properties.
                brazeManager.logEvent(actionType, trackData)
            }
        }
    }
}
