package com.alvozo.fragments.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.account.ProductListViewModel
import app.account.ProductListViewModel2
import app.adapters.WishListAdapter
import app.hilt.fragments.HiltWowAlertBase
import app.hilt.fragments.WowAlertCallback
import app.hilt.fragments.WowAlertClickListener
import app.hilt.fragments.WowAlertObserver
import app.hilt.fragments.WowAlertResultListener
import app.navigation.Utils
import app.referrer.ProductBrowseMode
import app.referrer.ProductRequestBuilder
import app.session.UserProfileStore
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.FragmentWowAlertBinding
import com.alvozo.model.request.ProductRequest
import com.alvozo.model.response.ProductResponse

/**
 * Lists the WOW deals (products of productType, "wow-alert" by default). Unlike the wishlist, it
 * builds the adapter and fetches for guests too; guests also see a sign-up button.
 */
class WowAlertFragment : HiltWowAlertBase<FragmentWowAlertBinding>() {

    var adapter: WishListAdapter? = null
    var title: String? = null

    /**
     * Stays "wow-alert" when the argument is missing.
     */
    var productType: String? = "wow-alert"
    var cameFrom: String? = null

    /** Set when a product row is opened; read by the event observer and the navigation args. */
    var trackingSource: String? = null
    var document: ProductResponse.Hit.Document? = null
    var position: Int? = null
    val productPosition: Int? get() = position
    var productId: Long? = null
    var storeId: Int? = null

    /** Views the state layout keeps visible while it shows loading or the list. */
    var contentViews: List<Int> = emptyList()

    /** Activity-scoped, so the list survives a trip to product details. */
    val productViewModel: ProductListViewModel by activityViewModels()
    val wishListViewModelLazy = viewModels<ProductListViewModel2>()

    val clickListener = WowAlertClickListener(this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWowAlertBinding =
        FragmentWowAlertBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.takeIf { it.containsKey("arg_product_type") }?.let {
            productType = it.getString("arg_product_type")
        }
        cameFrom = arguments?.getString("CAME_FROM")
        adapter = WishListAdapter(clickListener, requestManager, productType ?: "wow-alert", wishlistManager)
        title = getString(R.string.lbl_menu_wow_alert)
        productViewModel.loadProducts(buildProductRequest(), true, false)
    }

    override fun setupViews() {
        val homeActivity = requireActivity() as HomeActivity
        homeActivity.setToolbarTitle(title ?: getString(R.string.lbl_menu_wow_alert), true)
        contentViews = arrayListOf(R.id.swipeRefresh)
        binding.recyclerView.adapter = adapter
        binding.apiViewState.recyclerView = binding.recyclerView
        binding.apiViewState.swipeRefreshLayout = binding.swipeRefresh
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        updateLoginDependentViews()
    }

    override fun setupObservers() {
        productViewModel.resultsState.observe(viewLifecycleOwner, WowAlertObserver(this, 0))
        wishListViewModelLazy.value.wishlistState.observe(viewLifecycleOwner, WowAlertObserver(this, 1))
    }

    override fun setupListeners() {
        // Load-more asks for the next page; a swipe starts over from the first page.
        binding.apiViewState.setOnLoadMore(WowAlertCallback(this, 0))
        binding.apiViewState.setOnSwipeRefreshLayout(WowAlertCallback(this, 1))
        binding.loginButton.setOnClickListener(clickListener)
        setFragmentResultListener("change_locator", WowAlertResultListener(this, 0))
        setFragmentResultListener("product_sort", WowAlertResultListener(this, 1))
    }

    override fun refreshData() {
        firebaseManager.logScreen("wow_alert", "WowAlertFragment")
    }

    /**
     * The WOW-deals request for the current store, sorted by the saved sort key.
     */
    fun buildProductRequest(): ProductRequest =
        ProductRequestBuilder(filterManager, 0, wishlistManager, searchManager).buildRequest(
            ProductBrowseMode.WowDeals,
            "*",
            storeId = Utils.currentStoreId(preference as UserProfileStore),
            sortBy = filterManager.getOrderKey()
        )

    fun showEmptyState() {
        adapter?.clearItems()
        binding.apiViewState.showState(
            imageRes = 2131231255,
            titleRes = 2132017751,
            messageRes = 2132017750,
            buttonTextRes = 2132017291,
            clickListener = clickListener,
            showButton = true
        )
    }

    /**
     * Guests see the sign-up button; signed-in users get the list with zero padding instead.
     */
    fun updateLoginDependentViews() {
        val guest = (preference as UserProfileStore).isGuest()
        binding.loginButton.isVisible = guest
        if (!guest) binding.recyclerView.setPadding(0, 0, 0, 0)
    }

    companion object {
        /**
         * Opens the product search once the store status allows it.
         */
        @JvmStatic
        fun onSearchbarTapped(fragment: WowAlertFragment) {
            (fragment.requireActivity() as HomeActivity).checkStoreStatus(stateAction = {
                fragment.findNavController().navigate(R.id.searchFragment)
            })
        }
    }
}
