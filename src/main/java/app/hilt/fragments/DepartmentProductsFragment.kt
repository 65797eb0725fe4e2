/*
 * Shows one page of a product list inside a parent ProductListTabFragment. It requests products
 * through a view model and writes a result-count summary. It switches between the results list, a
 * trending-products fallback and an empty state. The parent is held weakly in fragmentRef and
 * re-read on every onResume; most methods take the search query, tab position and filters from it
 * and do nothing when it is gone. Arguments read in onCreate choose which branch refreshContent
 * and trackBrowseEvent take. Requests run on a main-thread coroutine that onPause cancels.
 */
package app.hilt.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels

import app.adapters.ProductListAdapter as ProductAdapter
import io.branch.referral.util.BranchEvent
import app.session.PreferenceStore2 as AppPreferences
import com.alvozo.databinding.FragmentDepartmentProductsBinding
import app.hilt.extensions.addBottomSpacing
import app.referrer.ProductRequestBuilder
import app.referrer.ProductBrowseMode as ProductScreen
import app.fragments.SwitchingInvokable
import app.hilt.utils.getStoreId
import app.account.ProductListViewModel
import app.account.ProductListViewModel2 as SessionViewModel
import app.account.ProductListViewModel as SharedViewModel
import app.base.getBinding
import app.base.getBranchManager
import app.base.getDataTracker
import app.base.getFilterManager
import app.base.getPreference
import app.base.getProductCache
import app.base.getRequestManager
import app.base.getWishlistManager

import com.alvozo.R
import com.alvozo.fragments.products.ProductListTabFragment
import com.alvozo.model.response.ProductResponse
import com.alvozo.model.response.StoreStatus

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Lifecycle hooks from the base class (setupViews, setupListeners, setupObservers, createBinding)
 * build the view, and onResume decides whether to load.
 */
class DepartmentProductsFragment : DepartmentProductsFragmentBase<FragmentDepartmentProductsBinding>() {
    val productListViewModel: ProductListViewModel by viewModels()
    val sharedViewModel: SharedViewModel by viewModels()
    val sessionViewModel: SessionViewModel by activityViewModels()
    /**
     * Starts at 0 and is replaced by "arg_position" from the arguments when onResume issues the
     * first request.
     */
    var position: Int? = 0
    var cameFrom: String? = null
    /**
     * Only "product" and "promotional-ads" are acted on; for any other value refreshContent shows
     * the empty state and trackBrowseEvent logs nothing.
     */
    @JvmField var productType: String? = null
    var timestamp: Long? = null

    /**
     * Filled once in onCreate with six view ids and passed to showEmptyView each time the empty
     * state is drawn.
     */
    val hiddenViewIds = ArrayList<Int>()
    var department: String = ""
    var departmentSubClass: String = ""
    /**
     * Reassigned on every onResume; get() returns null when the parent is not a
     * ProductListTabFragment or has been collected.
     */
    @JvmField var fragmentRef: WeakReference<ProductListTabFragment?>? = null
    /**
     * Kept on the fragment so setupViews can show the last summary again after the view is
     * recreated.
     */
    var resultSummary = SpannableString("")

    val defaultFlag: Boolean = false

    var requestJob: Job? = null
    /**
     * While true, requestProducts builds no request.
     */
    var requestPending: Boolean = false
    var productAdapter: ProductAdapter? = null
    var trendingAdapter: ProductAdapter? = null

    var lastPosition: Int? = null
    var selectedDocument: ProductResponse.Hit.Document? = null

    val adapterListener = ProductListClickListener(this)
    /** Retry on an error state reloads the page's content. */
    val retryListener = View.OnClickListener { refreshContent() }
    /**
     * Session events (wishlist updates) redraw both lists so their wishlist icons follow.
     * (SwitchingInvokable kind 4 is the link-opened ProductListFragment's handler and casts to it.)
     */
    private val sessionObserver = FunctionObserverAdapter(1) { _ ->
        productAdapter?.notifyDataSetChanged()
        trendingAdapter?.notifyDataSetChanged()
    }

    companion object {
        /** Static forms used by ResponseRunnable and ProductListObserver. */
        @JvmStatic
        fun showResultsLayout(fragment: DepartmentProductsFragment) = fragment.showResultsLayout()

        @JvmStatic
        fun updateResultCount(fragment: DepartmentProductsFragment, productRes: ProductResponse?) = fragment.updateResultCount(productRes)
    }

    /**
     * Example: found = 3 and query milk gives 3 results available for "milk", with 3 coloured and
     * bold and "milk" (with quotes) bold; found = 1 drops the plural s. A null or "*" query clears
     * and hides the summary. A count of 0 changes nothing, so the previous text and visibility
     * stay.
     */
    fun updateResultCount(productRes: ProductResponse?) {
        val query = fragmentRef?.get()?.getSearchQuery()

        if (query == null || fragmentRef?.get()?.getSearchQuery() == "*") {
            this.resultSummary = SpannableString("")
            getBinding().tvResultCount.visibility = View.GONE
            return
        }

        val resultCount = productRes?.found ?: 0
        val term = "\"" + (fragmentRef?.get()?.getSearchQuery() ?: "") + "\""

        val resultSummary = resultCount.toString() + " result" + (if (resultCount > 1) "s" else "") + " available for " + term

        if (resultCount > 0) {
            this.resultSummary = SpannableString(resultSummary)

            // Highlight the number of results
            val countStr = resultCount.toString()
            // The text starts with the count, so this match is at index 0 and the bounds check
            // always passes.
            val startIndex = this.resultSummary.indexOf(countStr)

            val endIndex = startIndex + countStr.length

            if (startIndex >= 0 && endIndex <= this.resultSummary.length) {
                this.resultSummary.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), 2131099757)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                this.resultSummary.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Highlight the quoted search term
            val startIndexQuery = resultSummary.indexOf(term)

            val endIndexQuery = startIndexQuery + term.length

            // The term is located in the plain string; its offsets match the SpannableString
            // because both hold the same characters.
            if (startIndexQuery >= 0 && endIndexQuery <= this.resultSummary.length) {
                this.resultSummary.setSpan(StyleSpan(Typeface.BOLD), startIndexQuery, endIndexQuery, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            showResultSummary(this.resultSummary)
        }
    }

    /**
     * The reverse of showNoProductsState: the list and swipe layout are shown, and the no-products
     * text and every trending view are hidden.
     */
    fun showResultsLayout() {
        getBinding().swipeRefresh.visibility = View.VISIBLE
        getBinding().rvProductList.visibility = View.VISIBLE
        getBinding().tvNoProductFound.visibility = View.GONE
        getBinding().dividerViewTrendingNow.visibility = View.GONE
        getBinding().tvTrendingNowHeading.visibility = View.GONE
        getBinding().rvTrendingNow.visibility = View.GONE
    }

    /**
     * Checks run in order. A tab other than 0, or a type other than "product", gives the empty
     * state; cached trending products give the no-products state. Otherwise the products are
     * refreshed or loaded, depending on whether results are cached, and only while the parent
     * exists.
     */
    fun refreshContent() {
        val selectedTabPosition = fragmentRef?.get()?.getCurrentTabPosition() ?: 0

        if (selectedTabPosition != 0 || productType != "product") {
            showEmptyState()
            return
        }

        val isNotEmpty = getProductCache().trendingProducts.isNotEmpty()

        if (isNotEmpty) {
            showNoProductsState()
        } else {
            if (fragmentRef?.get() != null) {
                if (getProductCache().results.isNotEmpty()) {
                    productListViewModel.refreshProducts()
                } else {
                    productListViewModel.loadProducts()
                }
            }
        }
    }

    /**
     * A request needs the parent, an ACTIVE store and no pending request. A null query is sent as
     * "*", which updateResultCount treats as no query.
     */
    fun requestProducts() {
        val fragment = fragmentRef?.get()
        if (fragment != null && (getPreference() as AppPreferences).getStoreStatus() == StoreStatus.ACTIVE && !this.requestPending) {
            val itemScreen = ProductScreen.BrowseItem
            val requestBuilder = ProductRequestBuilder(getFilterManager(), fragment.getCurrentTabPosition(), getWishlistManager(), getProductCache())
            val storeId = getStoreId(getPreference() as AppPreferences)
            val searchQuery = fragment.getSearchQuery()
            val request = requestBuilder.buildRequest(
                itemScreen,
                searchQuery ?: "*",
                storeId = storeId,
                origin = this.productType,
                sortBy = getFilterManager().getSortRule()
            )
            // This scope is not tied to the lifecycle, so the job is kept here for onPause to
            // cancel.
            this.requestJob = CoroutineScope(Dispatchers.Main).launch {
                productListViewModel.getProducts(request)
            }
        }
        // Runs even when no request was built.
        trackBrowseEvent()
    }

    /**
     * Events are logged only while the parent exists and has no pending refresh; "product" logs a
     * browse event and "promotional-ads" logs a VIEW_AD custom event.
     */
    fun trackBrowseEvent() {
        val productType = this.productType
        if (productType == "product") {
            val fragment = fragmentRef?.get()
            if (fragment != null && !fragment.hasPendingRefresh) {
                logCategoryEvent("Browsed Item Categories")
                val branchManager = getBranchManager()
                val context = requireContext()
                branchManager.logEvent(context, "browsed_item_opened")
            }
        } else if (productType == "promotional-ads") {
            val fragment = fragmentRef?.get()
            if (fragment != null && !fragment.hasPendingRefresh) {
                logCategoryEvent("Viewed Weekly Ad")

                val branchManager = getBranchManager()
                val context = requireContext()

                // The customer id is attached only when a customer profile is stored.
                val customerId = (branchManager.preferences as AppPreferences).getCustomerProfile()?.customerId

                val eventData = BranchEvent("VIEW_AD")

                eventData.setDescription("weekly_ad_opened")
                if (customerId != null) {
                    eventData.addCustomDataProperty("user_data_developer_identity", customerId)
                }

                branchManager.logCustomEvent(eventData, context)
            }
        }
    }

    /**
     * Category is "id-longName" of the department at the view pager's current page, for example 12
     * and Dairy give "12-Dairy". A null department or any exception, such as an out-of-range page
     * index, gives "-1". Subcategories list only the checked entries in the same form.
     */
    fun logCategoryEvent(eventName: String) {
        val fragment = fragmentRef?.get()
        if (fragment != null) {
            val categoryName: String = try {
                val department = fragment.getFilterManager().getDepartments()[fragment.getBinding().viewPager.currentItem]
                department?.let { it.departmentId.toString() + "-" + it.departmentLongName } ?: "-1"
            } catch (ignored: Exception) {
                "-1"
            }

            var subCategory: Collection<String> = emptyList()
            try {
                val department = fragment.getFilterManager().getDepartments()[fragment.getBinding().viewPager.currentItem]
                val subcategories = department?.departmentSubClass

                if (subcategories != null) {
                    subCategory = subcategories
                        .filter { category -> category?.isSubCategoryChecked == true }
                        .map { category -> category?.departmentSubClassId.toString() + "-" + category?.subDepartmentLongName }
                }
            } catch (ignored: Exception) {
            }

            val data = LinkedHashMap<String, Any>()

            if (categoryName != "-1") {
                // trimStart removes only leading dashes; "12-Dairy" passes unchanged, and the
                // inner separator stays.
                data["category"] = categoryName.trimStart('-')
            } else {
                data["category"] = categoryName
            }

            // The key is left out, not sent as an empty list, when no subcategory is checked.
            if (subCategory.isNotEmpty()) {
                data["subCategory"] = subCategory
            }

            getDataTracker().trackEvent(eventName, data)
        }
    }

    /**
     * Clears the main list before drawing the empty view. The button reads reload on tab 0 and
     * switch-to-products on other tabs, and its click goes to adapterListener.
     */
    fun showEmptyState() {
        productAdapter?.clearItems()
        val binding = getBinding()

        val title = getString(R.string.a_product_list_no_results_title)
        val description = getString(R.string.a_product_list_no_results_subtitle)

        val selectedTabPosition = fragmentRef?.get()?.getCurrentTabPosition() ?: 0
        val buttonText = if (selectedTabPosition == 0) R.string.a_reload else R.string.a_switch_to_products

        binding.apiViewState.showEmptyView(
            image = R.drawable.pic_rabbit_empty,
            title = title,
            description = description,
            buttonText = getString(buttonText),
            onButtonClick = adapterListener,
            hiddenViewIds = hiddenViewIds
        )
    }

    /**
     * An empty summary hides the count view instead of showing blank text.
     */
    fun showResultSummary(summary: SpannableString) {
        if (summary.length > 0) {
            getBinding().tvResultCount.visibility = View.VISIBLE
            getBinding().tvResultCount.text = summary
        } else {
            getBinding().tvResultCount.visibility = View.GONE
        }
    }

    /**
     * Clears the main list and hides it, then shows the no-products text and the divider. The
     * trending list is refilled from the cache, and updateTrendingVisibility shows its heading and
     * list only when that cache is not empty.
     */
    fun showNoProductsState() {
        productAdapter?.clearItems()
        getBinding().swipeRefresh.visibility = View.GONE
        getBinding().rvProductList.visibility = View.GONE

        getBinding().tvNoProductFound.visibility = View.VISIBLE
        getBinding().dividerViewTrendingNow.visibility = View.VISIBLE
        updateTrendingVisibility()
        getProductCache().trendingProducts.isEmpty()
        this.trendingAdapter?.clearItems()

        this.trendingAdapter?.addItems(getProductCache().trendingProducts)
    }

    fun updateTrendingVisibility() {
        val isNotEmpty = getProductCache().trendingProducts.isNotEmpty()

        getBinding().rvTrendingNow.visibility = if (isNotEmpty) View.VISIBLE else View.GONE
        getBinding().tvTrendingNowHeading.visibility = if (isNotEmpty) View.VISIBLE else View.GONE
    }

    /**
     * The filter manager is initialised before the arguments are read or the adapters are built.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        getFilterManager().initialize()

        val argBundle = arguments
        if (argBundle != null) {
            if (requireArguments().containsKey("CAME_FROM")) {
                this.cameFrom = requireArguments().getString("CAME_FROM")
            }

            if (requireArguments().containsKey("arg_product_type")) {
                this.productType = argBundle.getString("arg_product_type")
            }
        }

        // Both adapters are created here, not per view, so they outlive view recreation;
        // setupViews attaches them to the new RecyclerViews.
        this.productAdapter = ProductAdapter(adapterListener, getRequestManager(), getWishlistManager())
        this.trendingAdapter = ProductAdapter(adapterListener, getRequestManager(), getWishlistManager())

        this.hiddenViewIds.add(R.id.messages_icon)
        this.hiddenViewIds.add(R.id.tv_placeholder)
        this.hiddenViewIds.add(R.id.storeInfoContainer)
        this.hiddenViewIds.add(R.id.icon_search)
        this.hiddenViewIds.add(R.id.store_name_title)
        this.hiddenViewIds.add(R.id.layoutToastSelectIntent)
    }

    /**
     * setupObservers registers sessionObserver with observeForever, so it must be removed here or
     * it keeps notifying the adapters after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        sessionViewModel.sessionEvents.removeObserver(sessionObserver)
    }

    /**
     * Cancels an in-flight request so it does not finish while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        val job = this.requestJob

        job?.cancel(null)
    }

    /**
     * The first block redraws the state only when the main list is empty: an empty trending list
     * gives the empty state, otherwise the trending state.
     */
    override fun onResume() {
        super.onResume()
        fragmentRef = WeakReference(parentFragment as? ProductListTabFragment)
        val fragment = fragmentRef?.get()
        if (fragment == null || !fragment.searchBarActive) {
            getBinding().swipeRefresh.isRefreshing = false

            val productAdapter = this.productAdapter
            if (productAdapter != null && productAdapter.items.size == 0) {
                val trendingAdapter = this.trendingAdapter
                if (trendingAdapter != null && trendingAdapter.items.size == 0) {
                    showEmptyState()
                } else {
                    showNoProductsState()
                }
            }
        }

        val fragment1 = fragmentRef?.get()
        // Result listeners, the refresh observer and the first request are set up only when the
        // parent reports a first load with the search bar active.
        if (fragment1 != null && fragment1.isFirstLoad && fragment1.searchBarActive) {
            setFragmentResultListener("product_filter", ProductResultListener(this, 0))
            setFragmentResultListener("product_sort", ProductResultListener(this, 1))
            setFragmentResultListener("change_locator", ProductResultListener(this, 2))
            sharedViewModel.refreshEvent.observe(this, ProductListObserver(this, 2))

            val bundle = arguments
            if (bundle != null) {
                // Missing keys keep the current values as defaults.
                this.position = bundle.getInt("arg_position", this.position ?: 0)
                this.department = bundle.getString("arg_department", this.department)
                this.departmentSubClass = bundle.getString("arg_department_sub_class", this.departmentSubClass)
            }
            requestProducts()
        }

        // Clearing the flag means a later resume takes the redraw path and does not register or
        // request again, unless the parent sets the flag once more.
        fragmentRef?.get()?.searchBarActive = false
    }

    override fun refreshData() {
    }

    /**
     * Load-more and swipe-refresh are handled by BrowseRequestAction kinds 0 and 1.
     */
    override fun setupListeners() {
        getBinding().apiViewState.setOnLoadMore(BrowseRequestAction(this, 0))
        getBinding().apiViewState.setOnSwipeRefreshLayout(BrowseRequestAction(this, 1))
        getBinding().btnSignUp.setOnClickListener(adapterListener)
    }

    /**
     * Session events are observed without a lifecycle owner, and onDestroyView removes that
     * observer; the other two stop with the view lifecycle.
     */
    override fun setupObservers() {
        sessionViewModel.sessionEvents.observeForever(sessionObserver)
        sessionViewModel.sessionState.observe(viewLifecycleOwner, ProductListObserver(this, 0))
        productListViewModel.productResponse.observe(viewLifecycleOwner, ProductListObserver(this, 1))
    }

    override fun setupViews() {
        if (arguments != null && requireArguments().containsKey("CAME_FROM")) {
            this.cameFrom = requireArguments().getString("CAME_FROM")
        }

        // Guest users see the sign-up button, and both lists get extra bottom spacing.
        if ((getPreference() as AppPreferences).isGuestUser()) {
            getBinding().btnSignUp.visibility = View.VISIBLE
            addBottomSpacing(getBinding().rvProductList, 2131166359)
            addBottomSpacing(getBinding().rvTrendingNow, 2131166359)
        } else {
            getBinding().btnSignUp.visibility = View.GONE
        }

        getBinding().rvProductList.adapter = this.productAdapter

        val apiViewState = getBinding().apiViewState
        apiViewState.setRecyclerView(getBinding().rvProductList)

        apiViewState.setSwipeRefreshLayout(getBinding().swipeRefresh)
        getBinding().swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.corporateElement500))
        getBinding().apiViewState.setRecyclerView(getBinding().rvProductList)
        getBinding().rvTrendingNow.adapter = this.trendingAdapter

        // Shows the summary again after view recreation; an empty summary keeps the count hidden.
        showResultSummary(this.resultSummary)
    }

    /**
     * attachToParent is false, as fragment views are attached by the fragment manager.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentDepartmentProductsBinding {
        return FragmentDepartmentProductsBinding.inflate(inflater, parent, false)
    }
}
