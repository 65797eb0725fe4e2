package com.alvozo.fragments.home

import adapters.HomeBannerConfigurableAdapter
import adapters.HomeBannerWowAdapter
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.braze.Braze
import com.braze.models.cards.Card
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.d_2
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.base.viewmodel.FilterViewModel
import com.alvozo.base.viewmodel.HomeViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import com.alvozo.home.ui.activities.HomeActivity
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import contentcards.BrazeContentCardsListener
import app.braze.BrazeManager
import databinding.FragmentHomeBinding
import events.StoreChangeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import session.SessionManager
import ui.BaseFragment
import ui.HomeBannerPageListener
import ui.HomeClickListener
import ui.HomeObserver
import ui.SwipeRefreshListener

/**
 * Home screen fragment: it loads offers, points, rewards and filters for the session's store,
 * binds the banner pager and refreshes that data when the store changes. It is also the Braze
 * content-cards listener.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>(), BrazeContentCardsListener {

    private lateinit var homeBannerWowAdapter: HomeBannerWowAdapter
    private lateinit var homeBannerConfigurableAdapter: HomeBannerConfigurableAdapter

    private lateinit var glideRequestManager: RequestManager

    private val homeViewModel by viewModels<HomeViewModel>()

    private val filterViewModel by viewModels<FilterViewModel>()

    /**
     * Lazy, so a BrazeManager is built only if the notification branch in onCreate runs.
     */
    private val brazeLazy: Lazy<BrazeManager> = lazy { BrazeManager(this) }

    /**
     * Nothing in this class assigns the flag, so it stays false and the WOW banner adapter is the
     * one attached.
     */
    private var useConfigurableBanner = false

    override fun setupListeners() {

        requireBinding().drawerLayout.setOnSwipeRefreshLayout(SwipeRefreshListener(this))

        val clickListener: HomeClickListener = onClickListener
        requireBinding().clDigitalOffers.setOnClickListener(clickListener)
        requireBinding().clSweepStakes.setOnClickListener(clickListener)
        requireBinding().clWowBrowseItems.setOnClickListener(clickListener)
        requireBinding().clYouHaveSaved.setOnClickListener(clickListener)


        requireBinding().ivTotalSavings.setOnClickListener(clickListener)

        (activity as HomeActivity).bottomSheetViews?.run {
            storeButton?.setOnClickListener(clickListener)
        }

        (activity as HomeActivity).drawerHeaderViews?.run {
            root?.setOnClickListener(clickListener)
        }
    }

    override fun observeViewModels() {
        // The second argument selects which screen state the observer handles
        homeViewModel.offersState.observe(this, HomeObserver(this, 0))
        filterViewModel.filtersState.observe(this, HomeObserver(this, 1))
        homeViewModel.pointsState.observe(this, HomeObserver(this, 2))
        homeViewModel.settingsState.observe(this, HomeObserver(this, 3))
        homeViewModel.rewardsState.observe(this, HomeObserver(this, 4))
        homeViewModel.categoryState.observe(this, HomeObserver(this, 5))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // One request manager, tied to the activity, is shared by both banner adapters built at
        // the end of onCreate.
        glideRequestManager = Glide.with(requireActivity())

        // To Register Notification Subscriber
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ) {
            // Both calls use the same BrazeManager, created on this first access.
            brazeLazy.value.registerSubscriber()
            brazeLazy.value.addListener(this)
        }
        // Three session states: a logged-in user also loads stores and is identified to Braze, a
        // guest only loads filters and details, and any other state logs out.
        if ((sessionManager() as SessionManager).isLoggedIn()) {
            homeViewModel.loadStores()
            filterViewModel.loadFilters()
            // Uses the preferred store's id, or the default store id when there is no preferred
            // store or its id is null. The false flag differs from the store-change reload, which
            // passes true.
            homeViewModel.loadDetails(
                (sessionManager() as SessionManager).preferredStore()?.id
                    ?: (sessionManager() as SessionManager).defaultStoreId(),
                false
            )

            brazeHelper().identifyUser()
            brazeHelper().setUserLoggedIn(true)
            braze().requestContentCardsRefresh()
            Braze.getInstance(brazeHelper().context).requestImmediateDataFlush()
            updateUserAttributes()
            updateUserAttributes()
        } else if ((sessionManager() as SessionManager).isGuest()) {
            brazeHelper().setUserLoggedIn(false)
            updateUserAttributes()
            filterViewModel.loadFilters()
            homeViewModel.loadDetails(
                (sessionManager() as SessionManager).preferredStore()?.id
                    ?: (sessionManager() as SessionManager).defaultStoreId(),
                false
            )
        } else (requireActivity() as HomeActivity).logout()
        // Adapters are created on every path, including logout, so the lateinit fields are set
        // before updateView or resetBanners reads them.
        homeBannerConfigurableAdapter = HomeBannerConfigurableAdapter(onClickListener, glideRequestManager)
        homeBannerWowAdapter = HomeBannerWowAdapter(onClickListener, glideRequestManager)
    }

    /**
     * Sticky, so a store change posted while unregistered is still delivered when onStart
     * registers.
     */
    @Subscribe(sticky = true)
    fun onEvent(changeStoreLocator: StoreChangeEvent) {
        homeViewModel.loadDetails(
            (sessionManager() as SessionManager).preferredStore()?.id
                ?: (sessionManager() as SessionManager).defaultStoreId(),
            true
        )
        // Consume the sticky event so it is not delivered again
        EventBus.getDefault().removeStickyEvent(changeStoreLocator)

    }

    /**
     * The bottom sheet belongs to HomeActivity, so its state is reset here on every resume, not
     * once.
     */
    override fun onResume() {
        super.onResume()
        (activity as HomeActivity).apply {
            setBottomSheetExpanded(true)
            bottomSheetViews?.titleGroup?.visibility = View.GONE
            bottomSheetViews?.logoView?.visibility = View.VISIBLE
            bottomSheetViews?.titleView?.visibility = View.GONE
            bottomSheetViews?.filterButton?.visibility = View.GONE
            bottomSheetViews?.searchButton?.visibility = View.GONE
            bottomSheetViews?.closeButton?.visibility = View.GONE
            bottomSheetViews?.shareButton?.visibility = View.GONE
            bottomSheetViews?.backButton?.visibility = View.GONE
            bottomSheetViews?.greetingView?.visibility = View.VISIBLE
            bottomSheetViews?.skipButton?.visibility = View.GONE

        }

        // A guest always gets the fixed label. A logged-in user's name is set only when the
        // profile and first name are non-null, otherwise the previous name stays.
        val name: String?
        if ((sessionManager() as SessionManager).isGuest()) {
            name = getString(R.string.lbl_guest)
            (activity as HomeActivity).setUserName(name)
        } else {
            name = (sessionManager() as SessionManager).customerProfile()?.firstName
            name?.let { (activity as HomeActivity).setUserName(it) }
        }


    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events arrive only between start and stop, and
        // registration never happens twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Initialised at construction, so the same instance exists before onCreate and setupListeners
     * hand it to the adapters and views.
     */
    private val onClickListener = HomeClickListener(this@HomeFragment)
    override fun updateView() {


        with((requireActivity() as HomeActivity)) {
            bottomSheetViews?.titleGroup?.visibility = View.GONE
            bottomSheetViews?.storeButton?.visibility = View.GONE
            bottomSheetViews?.storeLabel?.visibility = View.GONE
            refreshToolbar()
        }

        // The drawer layout receives the swipe layout it controls, so the listener from
        // setupListeners can act on it.
        requireBinding().drawerLayout.setSwipeRefreshLayout(requireBinding().swipeRefresh)

        requireBinding().swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimary
            )
        )
        requireBinding().tvProductFlavour.visibility = View.GONE
        // Savings are stored as text and shown as stored, prefixed with "$". Stored "12.50" shows
        // "$12.50", and when nothing is stored it shows "$00.00".
        val savedAmount = "$".plus(
            (sessionManager() as SessionManager).preferences.getString(
                "user_total_savings",
                "00.00"
            )
        )
        requireBinding().tvSavedAmount.text = savedAmount

        if (useConfigurableBanner)
            setupConfigurableBanner() else setupWowBanner()


        // Runs after the adapter is attached. Exactly one of the dots indicator and the empty-ads
        // message is visible, based on the attached adapter's item count.
        if (useConfigurableBanner) {
            if (homeBannerConfigurableAdapter.items.size > 0) {
                requireBinding().indicatorView.visibility = View.VISIBLE
                requireBinding().emptyAds.visibility = View.GONE
            } else {
                requireBinding().emptyAds.visibility = View.VISIBLE
                requireBinding().indicatorView.visibility = View.GONE

            }
        } else {
            if (homeBannerWowAdapter.items.size > 0) {
                requireBinding().indicatorView.visibility = View.VISIBLE
                requireBinding().emptyAds.visibility = View.GONE
            } else {
                requireBinding().emptyAds.visibility = View.VISIBLE
                requireBinding().indicatorView.visibility = View.GONE

            }

        }

        if ((sessionManager() as SessionManager).isGuest()) {
            requireBinding().tvSavingSignUpLabel.visibility = View.VISIBLE
            // INVISIBLE keeps the icon's space for guests while the total text is removed from
            // layout.
            requireBinding().ivTotalSavings.visibility = View.INVISIBLE
            requireBinding().tvTotalSavings.visibility = View.GONE
        } else {
            requireBinding().tvSavingSignUpLabel.visibility = View.GONE
            requireBinding().ivTotalSavings.visibility = View.VISIBLE
            requireBinding().tvTotalSavings.visibility = View.VISIBLE
        }

    }

    /**
     * Inflated without attaching to the parent. If any required view is absent it throws, naming
     * that view.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): FragmentHomeBinding {
        val view = layoutInflater.inflate(R.layout.fragment_home, parent, false)
        // Id of the required view currently looked up, reported if it is missing
        var missingId = R.id.barrier
        run bind@{
            if (d_2.l(view, R.id.barrier) as Barrier? == null) return@bind
            missingId = R.id.clDigitalOffers
            val clDigitalOffers = d_2.l(view, R.id.clDigitalOffers) as ConstraintLayout? ?: return@bind
            // The layout root must be a CoordinatorLayout, or this cast throws.
            val root = view as CoordinatorLayout
            missingId = R.id.clSweepStakes
            val clSweepStakes = d_2.l(view, R.id.clSweepStakes) as ConstraintLayout? ?: return@bind
            missingId = R.id.clWowBrowseItems
            val clWowBrowseItems = d_2.l(view, R.id.clWowBrowseItems) as ConstraintLayout? ?: return@bind
            missingId = R.id.clYouHaveSaved
            val clYouHaveSaved = d_2.l(view, R.id.clYouHaveSaved) as ConstraintLayout? ?: return@bind
            missingId = R.id.drawerLayout
            val drawerLayout = d_2.l(view, R.id.drawerLayout) as ApiViewStateConstraintLayout? ?: return@bind
            missingId = R.id.emptyAds
            val emptyAds = d_2.l(view, R.id.emptyAds) as MaterialTextView? ?: return@bind
            missingId = R.id.indicatorView
            val indicatorView = d_2.l(view, R.id.indicatorView) as DotsIndicator? ?: return@bind
            missingId = R.id.ivDigital
            // Views that are checked but not kept in the binding are still required. A missing one
            // stops inflation like any other.
            if (d_2.l(view, R.id.ivDigital) as AppCompatImageView? == null) return@bind
            missingId = R.id.ivLatestDeal
            if (d_2.l(view, R.id.ivLatestDeal) as AppCompatImageView? == null) return@bind
            missingId = R.id.ivSweep
            if (d_2.l(view, R.id.ivSweep) as AppCompatImageView? == null) return@bind
            missingId = R.id.ivTotalSavings
            val ivTotalSavings = d_2.l(view, R.id.ivTotalSavings) as AppCompatImageView? ?: return@bind
            missingId = R.id.ivWow
            if (d_2.l(view, R.id.ivWow) as AppCompatImageView? == null) return@bind
            missingId = R.id.lbSaved
            if (d_2.l(view, R.id.lbSaved) as MaterialTextView? == null) return@bind
            missingId = R.id.scrollView
            if (d_2.l(view, R.id.scrollView) as NestedScrollView? == null) return@bind
            missingId = R.id.swipeRefresh
            val swipeRefresh = d_2.l(view, R.id.swipeRefresh) as SwipeRefreshLayout? ?: return@bind
            missingId = R.id.tvBrowseItems
            if (d_2.l(view, R.id.tvBrowseItems) as MaterialTextView? == null) return@bind
            missingId = R.id.tvDigitalOffers
            if (d_2.l(view, R.id.tvDigitalOffers) as MaterialTextView? == null) return@bind
            missingId = R.id.tvLocalOffers
            if (d_2.l(view, R.id.tvLocalOffers) as MaterialTextView? == null) return@bind
            missingId = R.id.tvPrice
            if (d_2.l(view, R.id.tvPrice) as MaterialTextView? == null) return@bind
            missingId = R.id.tvProductFlavour
            val tvProductFlavour = d_2.l(view, R.id.tvProductFlavour) as AppCompatTextView? ?: return@bind
            missingId = R.id.tvSavedAmount
            val tvSavedAmount = d_2.l(view, R.id.tvSavedAmount) as MaterialTextView? ?: return@bind
            missingId = R.id.tvSavingSignUpLabel
            val tvSavingSignUpLabel = d_2.l(view, R.id.tvSavingSignUpLabel) as MaterialTextView? ?: return@bind
            missingId = R.id.tvSeeAll
            if (d_2.l(view, R.id.tvSeeAll) as MaterialTextView? == null) return@bind
            missingId = R.id.tvDraleLio
            if (d_2.l(view, R.id.tvDraleLio) as MaterialTextView? == null) return@bind
            missingId = R.id.tvTotalSavings
            val tvTotalSavings = d_2.l(view, R.id.tvTotalSavings) as MaterialTextView? ?: return@bind
            missingId = R.id.viewPager
            val viewPager = d_2.l(view, R.id.viewPager) as ViewPager2? ?: return@bind
            // The only way out of the block with a result. Every other exit falls through to the
            // throw below.
            return FragmentHomeBinding(
                root, clDigitalOffers, clSweepStakes, clWowBrowseItems, clYouHaveSaved,
                drawerLayout, emptyAds, indicatorView, ivTotalSavings, swipeRefresh,
                tvProductFlavour, tvSavedAmount, tvSavingSignUpLabel, tvTotalSavings, viewPager
            )
        }
        // Reached only after a lookup returned null. If clSweepStakes were absent, the message
        // names clSweepStakes.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onContentCardsReceived(cards: ArrayList<Card?>?) {
    }

    /**
     * Clears both adapters whichever one is attached, and stops the refresh spinner.
     */
    fun resetBanners() {
        requireBinding().apply {
            emptyAds.visibility = View.VISIBLE
            // INVISIBLE keeps the pager's space so the layout does not jump when banners return.
            viewPager.visibility = View.INVISIBLE
            indicatorView.visibility = View.GONE
            homeBannerConfigurableAdapter.clear()
            swipeRefresh.isRefreshing = false
            homeBannerConfigurableAdapter.notifyDataSetChanged()
            homeBannerWowAdapter.clear()
            homeBannerWowAdapter.notifyDataSetChanged()

        }
    }

    fun setupConfigurableBanner() {
        requireBinding().run {
            viewPager.visibility = View.VISIBLE
            viewPager.adapter = homeBannerConfigurableAdapter
            // Two pages on each side stay laid out, so the neighbouring banner shown in the
            // padding is already bound.
            viewPager.offscreenPageLimit = 2

            // The pager's first child is its internal RecyclerView. With 4dp start padding, 50dp
            // end padding and clipping off, the next page peeks into the 50dp strip.
            val recyclerView = viewPager.getChildAt(0) as RecyclerView
            val padding = recyclerView.resources.getDimension(R.dimen.dimen_4dp).toInt()
            val offscreenPadding = recyclerView.resources.getDimension(R.dimen.dimen_50dp).toInt()
            recyclerView.setPadding(padding, 0, offscreenPadding, 0)
            recyclerView.clipToPadding = false

            // Attached after the adapter is set, so the dots match that adapter's pages.
            requireBinding().indicatorView.attachTo(requireBinding().viewPager)
            viewPager.registerOnPageChangeCallback(HomeBannerPageListener())
        }
    }

    fun setupWowBanner() {
        requireBinding().run {
            viewPager.visibility = View.VISIBLE

            // Same setup as the configurable banner, with only the adapter differing.
            viewPager.adapter = homeBannerWowAdapter
            viewPager.offscreenPageLimit = 2


            val recyclerView = viewPager.getChildAt(0) as RecyclerView
            val padding = recyclerView.resources.getDimension(R.dimen.dimen_4dp).toInt()
            val offscreenPadding = recyclerView.resources.getDimension(R.dimen.dimen_50dp).toInt()
            recyclerView.setPadding(padding, 0, offscreenPadding, 0)
            recyclerView.clipToPadding = false


            requireBinding().indicatorView.attachTo(requireBinding().viewPager)
            viewPager.registerOnPageChangeCallback(HomeBannerPageListener())
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }


}
