/*
 * Runs the product search screen inside HomeActivity: recent searches, trending searches, trending
 * products and the category lists of a typed query. Adapters are built once in onCreate and
 * attached to their lists in setupViews, which also fills them from searchManager or starts
 * fetching trending data. onFocusSearch takes over the activity's toolbar search view, so that
 * submitted and typed text reaches handleSearch. handleSearch puts a request on the
 * activity-scoped ProductListViewModel and hides the idle sections, and the observers from
 * setupObservers bring the category lists and the no-results text back when results arrive. State
 * is shared through searchManager (recent, trending, search text) and lastQuery.
 */
package com.alvozo.fragments.search

import app.adapters.AllCategoriesSearchAdapter
import app.adapters.DepartmentSearchAdapter
import app.adapters.ProductChipAdapter
import app.adapters.ProductListAdapter
import io.branch.referral.util.BranchEvent
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import apptentive.com.android.feedback.Apptentive
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.setFragmentResultListener
import androidx.appcompat.widget.SearchView
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.model.request.ProductRequest
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.ProductResponse
import androidx.core.content.ContextCompat
import com.alvozo.databinding.FragmentSearchBinding
import kotlinx.coroutines.launch
import recentsearch.RecentSearchAdapter
import app.api.LoadingState
import app.base.BaseFragment
import app.referrer.ProductBrowseMode
import app.referrer.ProductRequestBuilder
import app.loyalty.FilterPrefs
import app.session.PreferenceStore2
import app.referrer.SearchClickListener
import app.referrer.SearchResultObserver
import app.utils.ContextUtils
import app.account.ProductListViewModel
import app.account.ProductListViewModel2
import app.account.TrendingViewModel

class SearchFragment :
    BaseFragment<FragmentSearchBinding>() {
    /**
     * Uses the activity as owner, so this is the same ProductListViewModel instance that other
     * fragments of HomeActivity get, and it outlives this fragment's view.
     */
    private val searchViewModelProvider: ProductListViewModel by viewModels(ownerProducer = { requireActivity() })
    private val productListViewModelProvider by activityViewModels<ProductListViewModel2>()
    private val trendingViewModelProvider by activityViewModels<TrendingViewModel>()

    private lateinit var trendingSearchProductAdapter: ProductChipAdapter
    lateinit var trendingNowProductListAdapter: ProductListAdapter
    lateinit var searchAllCategoriesAdapter: AllCategoriesSearchAdapter
    lateinit var searchSelectedCategoriesAdapter: DepartmentSearchAdapter
    lateinit var recentSearchProductAdapter: RecentSearchAdapter

    private var argPage: Int? = null
    var selectedDocument: ProductResponse.Hit.Document? = null
    /**
     * Built with the fragment itself at construction, before onCreate, so the adapters created
     * there and the buttons wired in onFocusSearch all share this one listener.
     */
    val searchClickListener = SearchClickListener(this)
    /**
     * Text of the last search run. setupViews seeds it from the toolbar field, handleSearch
     * updates it, and the no-results observer formats its message from it.
     */
    var lastQuery = ""

    /** Product-list tab the search was opened from; handed on to the product details. */
    var tabPosition: Int? = null

    /** Filter of the running search; handed on to the product details. */
    var filter: com.alvozo.model.response.ProductsFilter? = null

    /**
     * Adapters are created per fragment instance, not per view, so after a view is recreated
     * setupViews only reattaches them. Each onCreate sends "Recent_Search_Opened" to Apptentive,
     * Branch and Braze.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recentSearchProductAdapter = RecentSearchAdapter(searchClickListener)
        trendingSearchProductAdapter = ProductChipAdapter(searchClickListener)
        trendingNowProductListAdapter = ProductListAdapter(
            searchClickListener,
            requestManager,
            wishlistManager
        )
        searchAllCategoriesAdapter = AllCategoriesSearchAdapter(
            searchClickListener,
            requestManager
        )
        searchSelectedCategoriesAdapter = DepartmentSearchAdapter(searchClickListener, requestManager)

        hideKeyboard()

        Apptentive.engage("Recent_Search_Opened")
        branchManager.trackEvent(requireContext(), "Recent_Search_Opened")
        brazeManager.trackEvent("Recent_Search_Opened")
    }

    /**
     * Places the cursor, makes the search view and its text field focusable, shows the keyboard,
     * enables the search icon, and replaces the query listener, so only the latest listener stays
     * active. refreshData delegates here.
     */
    fun onFocusSearch() {
        val activity = requireActivity() as HomeActivity
        // Moves the cursor after the last character, for example to 4 for "milk", only when a
        // search text is already stored.
        if (searchManager.searchText.isNotEmpty()) {
            activity.getSearchEditText()?.apply {
                setSelection(activity.getSearchEditText()?.text.toString().length)
            }

        }
        activity.mainBinding?.searchView?.isFocusableInTouchMode = true
        activity.mainBinding?.searchView?.isFocusable = true
        activity.mainBinding?.searchView?.isLongClickable = true
        activity.getSearchEditText()?.isFocusableInTouchMode = true
        activity.getSearchEditText()?.isFocusable = true
        activity.getSearchEditText()?.isLongClickable = true
        activity.getSearchEditText()?.isCursorVisible = true
        // The field has to be focusable and focused before showSoftInput. SHOW_IMPLICIT is only a
        // request, and the system may not show the keyboard.
        activity.mainBinding?.searchView?.requestFocus()

        activity.getSearchEditText()?.apply {
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }

        activity.getSearchIcon()?.isEnabled = true
        activity.getSearchIcon()?.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                R.drawable.ic_search_home
            )
        )

        activity.mainBinding?.searchView?.setOnQueryTextListener(
            QueryTextListener(
                { query ->
                    searchManager.hasBarcode = false
                    handleSearch(query)
                    activity.mainBinding?.searchView?.clearFocus()
                },
                { query ->
                    if (query.isBlank()) {
                        setRecentSearchVisible(!searchManager.recentSearches.isNullOrEmpty())
                        setTrendingSearchVisible(searchManager.trendingSearches.isNotEmpty())
                        setTrendingNowVisible(searchManager.trendingProducts.isNotEmpty())
                    } else {
                        // Any non-blank change starts a new search, so a search runs on every
                        // keystroke.
                        handleSearch(query)
                    }
                }
            )
        )
        // Each touch hides the keyboard, and returning false lets the list still receive the touch
        // for scrolling and clicks.
        binding.rvSearchSelectedCategories.setOnTouchListener { _, _ -> //hide keyboard on touch
            hideKeyboard()
            false
        }
        binding.rvSearchAllCategories.setOnTouchListener { _, _ -> //hide keyboard on touch
            hideKeyboard()
            false
        }
        binding.rvRecentSearch.setOnTouchListener { _, _ -> //hide keyboard on touch
            hideKeyboard()
            false
        }

        searchManager.hasBarcode = false

        (this.activity as HomeActivity).sheetBinding?.apply {
            storeContainer.setOnClickListener(searchClickListener)
            tvStoreName.setOnClickListener(searchClickListener)
        }
        binding.btnClear.setOnClickListener(searchClickListener)
        binding.tvNoResults.setOnClickListener(searchClickListener)
    }

    fun onLeave() {
        firebaseManager.resetScreenClass("recent_search", "SearchFragment")

    }

    /**
     * Cancels a search still running on the shared view model and queues null into searchResponse,
     * so the last screen's response is replaced before the new observers render anything.
     */
    override fun setupObservers() {
        // A "product_tab" result only closes the keyboard.
        setFragmentResultListener("product_tab") { _, _ ->
            hideKeyboard()
        }
        val viewModel = searchViewModelProvider
        viewModel.searchJob?.cancel()
        viewModel.searchResponse.postValue(null)
        // Results fill the category lists: a typed search, a tapped recent search, or both halves of a department search.
        viewModel.searchResponse.observe(viewLifecycleOwner, SearchResultObserver(this, 0))
        viewModel.searchResult.observe(viewLifecycleOwner, SearchResultObserver(this, 0))
        viewModel.combinedSearchResult.observe(viewLifecycleOwner, SearchResultObserver(this, 1))

        // One success flag shows or hides both category lists together.
        searchViewModelProvider.searchSuccess.observe(viewLifecycleOwner) { isSuccess ->
            setAllCategoriesVisible(isSuccess)
            setSelectedCategoriesVisible(isSuccess)
        }
        // An empty hit list shows the no-results text for lastQuery, and a non-empty one hides it.
        // The text is built from lastQuery, not from the query that produced these hits.
        searchViewModelProvider.searchResultLiveData.observe(viewLifecycleOwner) { hits ->
            setNoResultsText(lastQuery, hits.isEmpty())
        }
        // A "change_locator" result fetches the trending products again.
        setFragmentResultListener("change_locator") { _, _ ->
            trendingViewModelProvider.getTrendingProducts()
        }
        // Any wishlist change redraws the whole trending product list, so items show the new
        // wishlist state.
        productListViewModelProvider.wishlistState.observe(viewLifecycleOwner) {
            trendingNowProductListAdapter.notifyDataSetChanged()
        }
        // Empty trending lists are ignored, so the sections keep what they last showed.
        trendingViewModelProvider.trendingProducts.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                refreshTrending()
            }
        }
        trendingViewModelProvider.trendingSearches.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                refreshTrendingSearch()
            }
        }
    }

    /**
     * Shows the toolbar search without the header, and turns off the animated hint and its pending
     * callbacks before setting the static hint, so the animation cannot overwrite it.
     */
    override fun setupViews() {
        with(requireActivity() as HomeActivity) {
            updateHeaderVisibility(isShowHeader = false, isShowSearch = true)
            mainBinding?.searchView?.apply {
                // stop the animated hint before showing the static one
                autoHintEnabled = false
                hintResetHandler.removeCallbacksAndMessages(null)
                animator?.cancel()
                setQueryHint("Search...")
                isHintResetScheduled = false
            }
            lastQuery = getSearchEditText()?.text.toString()
        }

        // Bundle.getInt returns 0 when key "0" is missing. argPage is null only when there are no
        // arguments at all.
        argPage = arguments?.getInt("0")

        binding.rvRecentSearch.adapter = recentSearchProductAdapter
        binding.rvTrendingSearch.adapter = trendingSearchProductAdapter
        binding.rvTrendingNow.adapter = trendingNowProductListAdapter
        binding.rvSearchAllCategories.adapter = searchAllCategoriesAdapter
        binding.rvSearchSelectedCategories.adapter = searchSelectedCategoriesAdapter

        // A null recent list leaves the adapter untouched, and the section is hidden below.
        searchManager.recentSearches?.let {
            recentSearchProductAdapter.clear()
            recentSearchProductAdapter.appendItems(it)
            updateRecentHeading()
        }

        setRecentSearchVisible(searchManager.recentSearches.orEmpty().isNotEmpty())

        // The callback is tied to the fragment's lifecycle. It disables itself before dispatching
        // back again, so that dispatch goes to the next handler instead of calling this callback
        // in a loop. It stays disabled afterwards.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        )

        // Cached trending searches are shown at once. Otherwise the loading state is queued and
        // the fetch runs in the view model's scope, which is not cancelled with this view.
        if (searchManager.trendingSearches.isEmpty().not()) {
            refreshTrendingSearch()
        } else {
            val viewModel = trendingViewModelProvider
            val request: ProductRequest = viewModel.buildRequest(ProductBrowseMode.TrendingSearches)
            viewModel.loadingState.postValue(LoadingState(false, 2))
            viewModel.viewModelScope.launch {
                viewModel.fetchTrendingSearches(request)
            }
        }

        // The trending products come from three sources in order: the cached list, then a list
        // derived from the stored search results, then a network fetch. Only the first fills the
        // list right away; the other two reach it through the trendingProducts observer.
        if (searchManager.trendingProducts.isNotEmpty()) {
            refreshTrending()
        } else if (searchManager.searchResults.isNotEmpty()) {
            trendingViewModelProvider.loadTrendingFromSearchResults()
        } else {
            trendingViewModelProvider.getTrendingProducts()
        }
    }

    /**
     * Inflates the layout and looks up each required view in a fixed order. missingId is set
     * before each lookup, so when one is absent return@run leaves the block and the exception
     * names that view. For example, a missing rv_trending_now gives a message ending
     * "id/rv_trending_now".
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSearchBinding {
        val rootView = layoutInflater.inflate(R.layout.fragment_search, null, false)
        // id of the view looked up last, reported when it is missing
        var missingId = R.id.cl_recent_search
        run {
            val clRecentSearch = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_recent_search) ?: return@run
            missingId = R.id.dividerViewRecentSearch
            val dividerViewRecentSearch = ViewBindings.findChildViewById<View>(rootView, R.id.dividerViewRecentSearch) ?: return@run
            missingId = R.id.dividerViewTrendingSearch
            val dividerViewTrendingSearch = ViewBindings.findChildViewById<View>(rootView, R.id.dividerViewTrendingSearch) ?: return@run
            missingId = R.id.rv_recent_search
            val rvRecentSearch = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rv_recent_search) ?: return@run
            missingId = R.id.rv_search_all_categories
            val rvSearchAllCategories = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rv_search_all_categories) ?: return@run
            missingId = R.id.rv_search_selected_categories
            val rvSearchSelectedCategories =
                ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rv_search_selected_categories) ?: return@run
            missingId = R.id.rv_trending_now
            val rvTrendingNow = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rv_trending_now) ?: return@run
            missingId = R.id.rv_trending_search
            val rvTrendingSearch = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rv_trending_search) ?: return@run
            missingId = R.id.tv_recent_search_heading
            val tvRecentSearchHeading = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_recent_search_heading) ?: return@run
            missingId = R.id.tv_trending_now_heading
            val tvTrendingNowHeading = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_trending_now_heading) ?: return@run
            missingId = R.id.tv_trending_search_heading
            val tvTrendingSearchHeading = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_trending_search_heading) ?: return@run
            missingId = R.id.btnClear
            val btnClear = ViewBindings.findChildViewById<TextView>(rootView, R.id.btnClear) ?: return@run
            missingId = R.id.tv_no_results
            val tvNoResults = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_no_results) ?: return@run

            // The root must be a NestedScrollView, or this cast throws ClassCastException.
            return FragmentSearchBinding(
                rootView as NestedScrollView,
                clRecentSearch,
                dividerViewRecentSearch,
                dividerViewTrendingSearch,
                rvRecentSearch,
                rvSearchAllCategories,
                rvSearchSelectedCategories,
                rvTrendingNow,
                rvTrendingSearch,
                tvRecentSearchHeading,
                tvTrendingNowHeading,
                tvTrendingSearchHeading,
                btnClear,
                tvNoResults
            )
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /** The department chosen on the product tab (fragment result "0"). */
    var departmentId: Int = 0

    /**
     * Each refresh reinstalls the listeners and focuses the search field.
     */
    override fun refreshData() = onFocusSearch()

    /** The search view, list touch and button clicks are wired in onFocusSearch, on every resume. */
    override fun setupListeners() = Unit

    /** Section toggles under the names the search helpers use: hits are the trending searches, selected hits the trending products. */
    fun setRecentVisible(visible: Boolean) = setRecentSearchVisible(visible)
    fun setRecentSearchVisibility(visible: Boolean) = setRecentSearchVisible(visible)
    fun setHitsVisible(visible: Boolean) = setTrendingSearchVisible(visible)
    fun setSelectedHitsVisible(visible: Boolean) = setTrendingNowVisible(visible)
    /**
     * show true makes the no-results text visible.
     */
    fun showQueryFeedback(query: String, show: Boolean) = setNoResultsText(query, show)

    /**
     * Exposes preference, filterManager and the view models under the names that helpers given
     * this fragment use.
     */
    val userProfileStore: PreferenceStore2 get() = preference
    fun userProfileStore(): PreferenceStore2 = preference
    val filterPrefs: FilterPrefs get() = filterManager
    val viewModel: ProductListViewModel get() = searchViewModelProvider
    /**
     * lazyOf wraps an instance that already exists, so calling this getter resolves the
     * activity-scoped view model at once.
     */
    val wishlistViewModel: Lazy<ProductListViewModel2> get() = lazyOf(productListViewModelProvider)

    /** Ids of the trending products; a product view is logged only for those. */
    fun sortOrder(): List<Long> = searchManager.trendingProducts.mapNotNull { it?.productId }

    /**
     * The context is ignored, and the query is stored as a recent search.
     */
    fun saveRecentSearch(context: Context, query: String) = addRecentSearch(query)

    /**
     * Stores the query without searching. loadSearchResults then runs it.
     */
    fun setSearchQuery(query: String) {
        lastQuery = query
        searchManager.searchText = query
    }

    fun setQueryText(query: String) {
        (requireActivity() as HomeActivity).getSearchEditText()?.setText(query)
    }

    /**
     * When lastQuery is empty, this only restores the trending sections.
     */
    fun loadSearchResults() = handleSearch(lastQuery)

    /** Clears the query: the no-results text goes and the sections with data come back. */
    fun performClearSearch(view: View) {
        (requireActivity() as HomeActivity).getSearchEditText()?.text?.clear()
        setNoResultsText("", false)
        setRecentSearchVisible(!searchManager.recentSearches.isNullOrEmpty())
        setTrendingSearchVisible(searchManager.trendingSearches.isNotEmpty())
        setTrendingNowVisible(searchManager.trendingProducts.isNotEmpty())
    }

    /** Shows the trending-search documents kept in searchManager.hitDocs. */
    fun updateHits() {
        // The adapter is cleared, refilled and fully notified, and the section is shown only when
        // there are documents.
        trendingSearchProductAdapter.clear()
        trendingSearchProductAdapter.appendItems(searchManager.hitDocs)
        trendingSearchProductAdapter.notifyDataSetChanged()
        setTrendingSearchVisible(searchManager.hitDocs.isNotEmpty())
    }

    /** Shows the product documents kept in searchManager.selectedDocs as trending products. */
    fun updateSelectedHits() {
        trendingNowProductListAdapter.clear()
        trendingNowProductListAdapter.appendItems(searchManager.selectedDocs)
        trendingNowProductListAdapter.notifyDataSetChanged()
        setTrendingNowVisible(searchManager.selectedDocs.isNotEmpty())
    }

    /** Search-session state the click listener updates. */
    inner class SearchState {
        val userProfileStore: PreferenceStore2 get() = preference
        val recentSearchList: ArrayList<String>? get() = searchManager.recentSearches
        var isSearchSelection = false
    }

    /**
     * One instance per fragment, so searchState() returns the same object on every call, and
     * isSearchSelection keeps its value between clicks.
     */
    private val searchSession = SearchState()

    fun searchState() = searchSession

    /**
     * Leaving the screen resets the Firebase screen class through onLeave.
     */
    override fun onPause() {
        super.onPause()
        onLeave()
    }

    private fun hideKeyboard() = ContextUtils.hideKeyboard(this)

    /** Submit and text-change callbacks of the toolbar search view. */
    private class QueryTextListener(
        private val onSubmit: (String) -> Unit,
        private val onChange: (String) -> Unit
    ) : SearchView.OnQueryTextListener {
        // Returning true marks the event as handled, so SearchView skips its default action. Null
        // text is passed on as "".
        override fun onQueryTextSubmit(query: String?): Boolean {
            onSubmit(query.orEmpty())
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            onChange(newText.orEmpty())
            return true
        }
    }

    /**
     * The view's tag must hold a ProductResponse.Hit, or this cast throws. The steps run in order:
     * track the search, navigate to the details, clear the toolbar text, then record the product
     * name as a recent search. A document without a name is not added.
     */
    fun onProductClick(v: View) {
        val hit = v.tag as ProductResponse.Hit
        trackSearch(requireContext(), hit.document?.name.toString())
        ContextUtils.navigateSafely(
            this,
            R.id.search_fragment,
            R.id.action_search_fragment_to_product_detail_fragment
        ) { bundleOf("product" to hit) }
        val activity = requireActivity() as HomeActivity
        activity.getSearchEditText()?.text?.clear()
        hit.document?.name?.let(::addRecentSearch)
    }

    /**
     * Both empty-query branches do the same thing: they restore the trending sections and return
     * without searching. A non-empty query resets paging to page 1, requests a fresh list, and
     * hides every section until the observers show the results.
     */
    private fun handleSearch(query: String) {
        // Does nothing when the host is not a HomeActivity.
        val activity = (requireActivity() as? HomeActivity) ?: return
        if (lastQuery.isNotEmpty() && query.isEmpty()) {
            setTrendingSearchVisible(searchManager.trendingSearches.isNotEmpty())
            setTrendingNowVisible(searchManager.trendingProducts.isNotEmpty())
            return
        } else if (query.isEmpty()) {
            setTrendingSearchVisible(searchManager.trendingSearches.isNotEmpty())
            setTrendingNowVisible(searchManager.trendingProducts.isNotEmpty())
            return
        }
        lastQuery = query
        setNoResultsText(query, false)
        searchManager.searchText = query
        searchManager.hasBarcode = false
        searchViewModelProvider.searchRequest = ProductRequestBuilder(filterManager, 0, wishlistManager, searchManager)
            .buildRequest(ProductBrowseMode.RecentSearch, query, storeId = preference.getPreferredStore().id.toString())
        searchViewModelProvider.setEmptyList(false)
        searchViewModelProvider.nextPage = 1
        searchViewModelProvider.getSearchList(true)
        setAllCategoriesVisible(false)
        setSelectedCategoriesVisible(false)
        setTrendingNowVisible(false)
        setTrendingSearchVisible(false)
    }

    /**
     * The heading container, list and divider always change together.
     */
    fun setRecentSearchVisible(recent: Boolean) {
        binding.clRecentSearch.isVisible = recent
        binding.rvRecentSearch.isVisible = recent
        binding.dividerViewRecentSearch.isVisible = recent
    }

    fun setSelectedCategoriesVisible(selected: Boolean) {
        binding.rvSearchSelectedCategories.isVisible = selected
    }

    fun setAllCategoriesVisible(all: Boolean) {
        binding.rvSearchAllCategories.isVisible = all
    }

    fun setTrendingSearchVisible(trending: Boolean) {
        binding.rvTrendingSearch.isVisible = trending
        binding.tvTrendingSearchHeading.isVisible = trending
        binding.dividerViewTrendingSearch.isVisible = trending
    }

    fun setTrendingNowVisible(trending: Boolean) {
        binding.rvTrendingNow.isVisible = trending
        binding.tvTrendingNowHeading.isVisible = trending
    }

    /**
     * The query is HTML-escaped before it goes into the string resource, so "<b>" shows as literal
     * text, not bold. The text is set even when it is hidden.
     */
    fun setNoResultsText(query: String, visible: Boolean) {
        binding.tvNoResults.isVisible = visible
        val html = getString(R.string.no_search_results, TextUtils.htmlEncode(query))
        binding.tvNoResults.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Sends one search event to each tracker: Apptentive, Branch (with the customer id only when a
     * profile has one), Braze and Firebase. Branch and Firebase get the store id as a string, and
     * Braze gets the raw id.
     */
    fun trackSearch(context: Context, querySearch: String) {
        hideKeyboard()

        Apptentive.engage("Search_Product")
        val userAnalytics = branchManager
        val store = userAnalytics.preferenceStore
        val profile: GetCustomerProfileResponse? = store.profile
        val trackingID: String? = profile?.customerId
        val event = BranchEvent("SEARCH")
        event.setCustomerEventAlias("Search_Product")
        event.addCustomDataProperty("search_query", querySearch)
        event.addCustomDataProperty("store_id", store.preferredStore.id.toString())
        if (trackingID != null) {
            event.addCustomDataProperty("user_data_developer_identity", trackingID)
        }
        userAnalytics.logEvent(event, context)

        val brazeManager = brazeManager
        val properties = LinkedHashMap<String, Any?>()
        properties["search_query"] = querySearch
        properties["store_id"] = brazeManager.profileStore.preferredStore.id
        brazeManager.trackEvent("Search_Product", properties)

        val bundle = Bundle()
        bundle.putString("search_query", querySearch)
        bundle.putString("store_id", preference.preferredStore.id.toString())
        firebaseManager.logEvent(
            bundle,
            "click_search_product"
        )
    }

    /**
     * Removing before inserting at 0 moves a repeated query to the front, so the list has no
     * duplicates. For example, ["tea","milk"] plus "milk" becomes ["milk","tea"]. A 21st entry
     * drops the oldest, keeping 20. An existing list is changed in place, saved to the profile
     * store, and then loaded into the adapter again.
     */
    fun addRecentSearch(search: String) {
        val manager = searchManager
        var newRecent = manager.recentSearches ?: ArrayList()
        newRecent.apply {
            remove(search)
            add(0, search)
        }
        newRecent =
            if (newRecent.size > 20) ArrayList(newRecent.subList(0, 20)) else newRecent
        manager.profileStore.setRecentSearches(newRecent)

        manager.recentSearches = newRecent
        updateRecentHeading()
        recentSearchProductAdapter.clear()
        searchManager.recentSearches?.let { recentSearchProductAdapter.appendItems(it) }
    }

    fun updateRecentHeading() {
        // More than one entry selects your_recent_search, and zero or one selects recent_search.
        binding.tvRecentSearchHeading.text = if (searchManager.recentSearches.orEmpty().size > 1) {
            getString(R.string.your_recent_search)
        } else {
            getString(R.string.recent_search)
        }
    }

    fun refreshTrending() {
        val trending = searchManager.trendingProducts
        trendingNowProductListAdapter.clear()
        trendingNowProductListAdapter.appendItems(trending)
        trendingNowProductListAdapter.notifyDataSetChanged()
        // The section is hidden when the cached trending list is empty.
        setTrendingNowVisible(searchManager.trendingProducts.isNotEmpty())
    }

    fun refreshTrendingSearch() {
        val trending = searchManager.trendingSearches
        trendingSearchProductAdapter.clear()
        trendingSearchProductAdapter.appendItems(trending)
        trendingSearchProductAdapter.notifyDataSetChanged()
        // Uses the same rule: more than one trending search selects your_trending_search.
        binding.tvTrendingSearchHeading.text = if (trending.size > 1) {
            getString(R.string.your_trending_search)
        } else {
            getString(R.string.trending_search)
        }
        setTrendingSearchVisible(searchManager.trendingSearches.isNotEmpty())
    }
}
