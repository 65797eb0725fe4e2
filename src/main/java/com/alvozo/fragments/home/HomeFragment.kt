package com.alvozo.fragments.home

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.account.ProductListViewModel2
import app.account.ProductPairLoader
import app.account.ProfileViewModel
import app.account.SearchViewModel
import app.account.SearchViewModel3
import app.adapters.HomeBannerAdapter
import app.api.LoadingState
import app.api.Success
import app.api.SuccessResult
import app.binding.common.SwitchRunnable
import app.clicks.FragmentResultListener
import app.fragments.DepartmentProductsComponent
import app.fragments.HomeClickListener
import app.fragments.HomeDataObserver
import app.fragments.HomeFragmentAction
import app.fragments.HomeFragmentCallback
import app.fragments.HomeHitsCallback
import app.fragments.HomeHitsHandler
import app.fragments.InjectableHomeFragment
import app.fragments.PageChangeDispatcher
import app.navigation.Utils
import app.permissions.PermissionRequester
import app.referrer.ProductBrowseMode
import app.referrer.ProductRequestBuilder
import app.session.UserProfileStore
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.FragmentHomeBinding
import com.alvozo.model.response.ProductResponse
import kotlinx.coroutines.launch

/**
 * Home dashboard: the savings total from the order summary, the deal banners (WOW deals first,
 * weekly deals as the fallback) in an auto-advancing pager, and the tiles that open digital
 * offers, sweepstakes, the weekly deals and the shopping list.
 */
class HomeFragment : InjectableHomeFragment<FragmentHomeBinding>() {

    /** Profile and order summary (ProfileViewModel); HomeClickListener reads the lazy itself. */
    val homeViewModel: Lazy<ProfileViewModel> = viewModels<ProfileViewModel>()

    /** The same ProfileViewModel, read directly by the refresh action. */
    val alertsViewModel: ProfileViewModel by homeViewModel

    /** Preferred-store details (get_store_info). */
    val customerViewModel: SearchViewModel by viewModels()

    /** Wishlist ids, so deal cards show the saved state. */
    val stateViewModel: ProductListViewModel2 by viewModels()

    /** Banner hits: the WOW deals and, when there are none, the weekly deals. */
    val bannerViewModel: SearchViewModel3 by viewModels()

    val clickListener = HomeClickListener(this)

    /** Branch events of the home tiles (total_savings_opened). */
    val eventTracker get() = branchManager

    /** Hits shown by the banner pager; HomeHitsHandler/HomeHitsCallback replace its contents. */
    @JvmField
    val bannerList: MutableList<ProductResponse.Hit?> = ArrayList()

    /** Page the banners start from after the list is replaced. */
    @JvmField
    var currentPage = 0

    /** Page the pager last settled on. */
    var selectedPage = 0

    /** Runs the slideshow step (SwitchRunnable kind 3) every [slideDelayMillis]. */
    val viewPagerHandler = Handler(Looper.getMainLooper())
    val slideDelayMillis = 5000L
    private val slideshowStep = SwitchRunnable(this, 3)

    private var bannerAdapter: HomeBannerAdapter? = null

    /** Store whose banners were last requested. */
    private var bannerStoreId: String? = null

    /** Notification permission request, registered while the fragment is created. */
    private var notificationPermission: PermissionRequester? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermission = HomeFragmentAction(this, 1).invoke() as PermissionRequester
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding =
        FragmentHomeBinding.inflate(inflater, container, false)

    override fun setupViews() {
        (requireActivity() as HomeActivity).showSheetContent()
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimary
            )
        )
        // A guest sees the sign-up prompt on the savings tile instead of an amount. Otherwise the
        // last stored total shows, prefixed with "$": stored "12.50" shows "$12.50", and when
        // nothing is stored it shows "$00.00".
        if ((preference as UserProfileStore).isGuest()) {
            binding.savingsText.setText(R.string.lbl_guest)
        } else {
            binding.savingsText.text = "$".plus(preference.getString("user_total_savings", "00.00"))
        }
        setupBanner()
        setBannerContainerVisible(bannerList.isNotEmpty())
        notificationPermission?.request()
        fetchData(false)
        HomeFragmentAction(this, 0).invoke()
    }

    override fun setupObservers() {
        // The index tells HomeDataObserver which state it receives.
        alertsViewModel.profileErrorsExposed.observe(viewLifecycleOwner, HomeDataObserver(this, 0))
        alertsViewModel.submitStateExposed.observe(viewLifecycleOwner) {
            HomeDataObserver(this, 1).onChanged(typed(it))
        }
        alertsViewModel.brazeStateExposed.observe(viewLifecycleOwner) {
            HomeDataObserver(this, 2).onChanged(typed(it))
        }
        alertsViewModel.pendingStateExposed.observe(viewLifecycleOwner) {
            HomeDataObserver(this, 3).onChanged(typed(it))
        }
        bannerViewModel.results.observe(viewLifecycleOwner, HomeDataObserver(this, 4))
        bannerViewModel.results.observe(viewLifecycleOwner) { results ->
            // The WOW deals win; the weekly deals are shown only when there are no WOW deals.
            val primary = (results.first as? Success<*>)?.data as? ProductResponse
            val fallback = (results.second as? Success<*>)?.data as? ProductResponse
            if (!primary?.hits.isNullOrEmpty()) {
                HomeHitsHandler(this).invoke(primary)
            } else if (results.second is Success<*>) {
                HomeHitsCallback(this).invoke(fallback)
            }
        }
        customerViewModel.storeTextStateLive.observe(viewLifecycleOwner) {
            HomeFragmentCallback(this, 1).invoke(typed(it))
        }
        setFragmentResultListener("change_locator", FragmentResultListener(this, 1))
    }

    override fun setupListeners() {
        binding.swipeRefresh.setOnRefreshListener {
            HomeFragmentAction(this, 0).invoke()
            fetchData(true)
        }
        binding.clDigitalOffersCard.setOnClickListener(clickListener)
        binding.clSweepstakesCard.setOnClickListener(clickListener)
        binding.clWeeklyAdCard.setOnClickListener(clickListener)
        binding.clTotalSavingsCard.setOnClickListener(clickListener)
        binding.ivWeeklyAd.setOnClickListener(clickListener)
        // The toolbar's search header (view and its text field) opens the search screen.
        (activity as? HomeActivity)?.mainBinding?.searchView?.setOnClickListener(clickListener)
        (activity as? HomeActivity)?.getSearchEditText()?.setOnClickListener(clickListener)
    }

    override fun refreshData() {
        firebaseManager.logScreen("home", "HomeFragment")
        if (bannerList.isNotEmpty()) startSlideshow()
    }

    override fun onPause() {
        super.onPause()
        stopSlideshow()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        HomeFragmentCallback(this, 0).invoke(hidden)
    }

    override fun onDestroyView() {
        stopSlideshow()
        super.onDestroyView()
    }

    /**
     * Success results reach the home observers as typed SuccessResult; pairs are converted
     * element by element and other states pass unchanged.
     */
    private fun typed(state: Any?): Any? = when (state) {
        is Pair<*, *> -> Pair(typed(state.first), typed(state.second))
        is Success<*> -> SuccessResult(state.data)
        else -> state
    }

    private fun setupBanner() {
        val adapter = HomeBannerAdapter(bannerList, clickListener, requestManager)
        bannerAdapter = adapter
        binding.viewPager.adapter = adapter
        // Two pages on each side stay laid out, so the neighbouring banner shown in the
        // padding is already bound.
        binding.viewPager.offscreenPageLimit = 2

        // The pager's first child is its internal RecyclerView. With 4dp start padding, 50dp
        // end padding and clipping off, the next page peeks into the 50dp strip.
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        val padding = recyclerView.resources.getDimension(R.dimen.dimen_4dp).toInt()
        val offscreenPadding = recyclerView.resources.getDimension(R.dimen.dimen_50dp).toInt()
        recyclerView.setPadding(padding, 0, offscreenPadding, 0)
        recyclerView.clipToPadding = false
        binding.viewPager.registerOnPageChangeCallback(PageChangeDispatcher(this, 0))
    }

    /**
     * Requests the banners of the preferred store: WOW deals, and weekly deals as the fallback.
     * [refresh] restarts the pager at the first banner.
     */
    fun fetchData(refresh: Boolean) {
        if (refresh) currentPage = 0
        val builder = ProductRequestBuilder(filterManager, 0, wishlistManager, searchManager)
        val storeId = Utils.currentStoreId(preference)
        bannerStoreId = storeId
        val wowDeals = builder.buildRequest(mode = ProductBrowseMode.WowDeals, search_term = "*", storeId = storeId)
        val weeklyDeals = builder.buildRequest(
            mode = ProductBrowseMode.BannerHome,
            search_term = "*",
            storeId = storeId,
            origin = "promotional-ads"
        )
        val viewModel = bannerViewModel
        viewModel._results.value = Pair(LoadingState(), LoadingState())
        viewModel.viewModelScope.launch {
            ProductPairLoader(viewModel, wowDeals, weeklyDeals).invoke()
        }
    }

    fun setBannerContainerVisible(visible: Boolean) {
        binding.bannerContainer.isVisible = visible
        binding.pageIndicator.isVisible = visible && bannerList.size > 1
    }

    /** Shows the banner list from [currentPage] and starts the slideshow. */
    fun showBanners() {
        bannerAdapter?.notifyDataSetChanged()
        binding.viewPager.setCurrentItem(currentPage, false)
        selectedPage = currentPage
        updateIndicator(currentPage)
        setBannerContainerVisible(bannerList.isNotEmpty())
        startSlideshow()
    }

    /** No banners: the pager is emptied and hidden and the slideshow stops. */
    fun clearBanners() {
        stopSlideshow()
        bannerList.clear()
        bannerAdapter?.notifyDataSetChanged()
        setBannerContainerVisible(false)
        binding.swipeRefresh.isRefreshing = false
    }

    /** Shows "page / pages" under the pager. */
    fun updateIndicator(position: Int) {
        val count = bannerList.size
        if (count == 0) return
        binding.pageIndicator.text = getString(R.string.home_page_indicator, position % count + 1, count)
    }

    fun startSlideshow() {
        viewPagerHandler.removeCallbacks(slideshowStep)
        if (bannerList.size > 1) viewPagerHandler.postDelayed(slideshowStep, slideDelayMillis)
    }

    fun stopSlideshow() {
        viewPagerHandler.removeCallbacks(slideshowStep)
    }

    /** Flips the savings total over to [savings]; DepartmentProductsComponent sets the text halfway. */
    fun updateSavings(savings: String) {
        binding.savingsText.animate().rotationX(90.0f).setDuration(375L)
            .setListener(DepartmentProductsComponent(0, this, savings)).start()
    }

    /** Before leaving the home screen: the slideshow and the refresh spinner stop. */
    fun prepareNavigation() {
        stopSlideshow()
        binding.swipeRefresh.isRefreshing = false
    }

    fun onSearchBarTapped() = prepareNavigation()

    /** Retry from the error state: the content comes back and the banners are requested again. */
    fun refreshContent() {
        binding.stateLayout.showContent()
        fetchData(true)
    }

    /** The preferred store changed or was reloaded: the store header and the banners follow it. */
    fun updateStoreStatus() {
        (activity as? HomeActivity)?.refreshPreferredStore()
        if (Utils.currentStoreId(preference) != bannerStoreId) fetchData(true)
    }
}
