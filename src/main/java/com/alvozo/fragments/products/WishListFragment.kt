/*
 * Shows the user's wish list as a paged product list inside a state layout, with a login prompt
 * for guests. `onCreate` reads the product type, builds the adapter, starts a `MyShoppingList`
 * load for signed-in users who have wishlist items, and clears stale fragment results.
 * `setupObservers` and `setupListeners` then wire swipe refresh, load-more, clicks,
 * fragment-result handlers and the observer on `productsState`. `setupViews` hands the list views
 * to the state layout. `ProductListViewModel` is scoped to the activity, so its products and
 * paging counters outlive this fragment, and `loadWishList` resets them before a fresh load.
 */
package com.alvozo.fragments.products

import app.adapters.ProductSearchAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.hilt.fragments.HiltWishListBase
import app.hilt.fragments.WishListCallback
import app.hilt.fragments.WishListClickListener
import app.hilt.fragments.WishListResultHandler
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.model.response.StoreStatus
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.alvozo.databinding.WishListBinding
import app.navigation.Utils
import com.alvozo.databinding.WishListHolderBinding as ActivityHolder
import androidx.viewbinding.ViewBinding
import app.callbacks2.FragmentStateObserver
import refresh.setupRefresh
import app.referrer.ProductBrowseMode
import app.referrer.ProductRequestBuilder as SearchManager
import app.account.ProductListViewModel2 as ProductListViewModel
import app.account.ProfileViewModel
import app.account.SearchViewModel

class WishListFragment : HiltWishListBase<WishListBinding>() {

    /**
     * Passing `requireActivity()` as the owner scopes this view model to the activity, so it is
     * shared with the activity's other fragments.
     */
    private val searchViewModel: SearchViewModel by viewModels({ requireActivity() })

    val viewModel: ProductListViewModel by activityViewModels()

    /**
     * Stays "mywishlist" unless the "arg_product_type" argument replaces it; `updateVisibility`
     * compares against this value for guests.
     */
    var productType: String? = "mywishlist"

    /**
     * Replaced with the same four view ids each time `updateVisibility` runs.
     */
    var hiddenIds: List<Int> = emptyList()

    private val profileViewModel: ProfileViewModel by viewModels({ requireActivity() })

    /**
     * Created in `onCreate`, so it is null before that.
     */
    var adapter: ProductSearchAdapter? = null

    var title: String? = null
    var itemId: Long? = null
    var savedPosition: Int? = null
    var savedOffset: Int? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WishListBinding {
        val view = inflater.inflate(2131558573, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131362137
        // The login button is looked up first, and the root is cast only after it is found.
        val loginButton = ViewBindings.findChildViewById<AppCompatButton>(view, 2131362137)
        if (loginButton != null) {
            val rootLayout = view as ApiViewStateConstraintLayout
            missingId = 2131362481
            val emptyGroup = ViewBindings.findChildViewById<Group>(view, 2131362481)
            if (emptyGroup != null) {
                missingId = 2131362553
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362553) != null) {
                    missingId = 2131362582
                    val listView = ViewBindings.findChildViewById<View>(view, 2131362582)
                    if (listView != null) {
                        // The recycler is searched inside the list container, not the root. If it
                        // is missing, its own id is reported right away instead of through
                        // `missingId`.
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(listView, 2131362882)
                        if (recyclerView == null) {
                            val resourceName = listView.resources.getResourceName(2131362882)
                            throw NullPointerException("Missing required view with ID: $resourceName")
                        }
                        // The list container is itself the swipe-refresh view, and together with
                        // the recycler it forms the nested holder binding.
                        val swipeRefresh = listView as SwipeRefreshLayout
                        val listHolder = ActivityHolder(swipeRefresh, recyclerView)
                        missingId = 2131363090
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131363090) != null) {
                            // The same root layout fills two of the binding's constructor slots.
                            return WishListBinding(rootLayout, loginButton, rootLayout, emptyGroup, listHolder)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun refreshData() {
        // Only logs the screen view; no data is reloaded here.
        firebaseManager.logScreen("my_shopping_list", "WishListFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.takeIf { it.containsKey("arg_product_type") }?.let { bundle ->
            productType = bundle.getString("arg_product_type")
        }
        // `clickListener` is a property initializer, so it already exists when `onCreate` builds
        // the adapter with it.
        adapter =
            ProductSearchAdapter(clickListener, requestManager, wishlistManager, this)
        // Guests and users with an empty wish list skip the first request, and `refreshEmptyState`
        // handles them once the views exist. The preferred store status is set to active before
        // the request is built.
        if (!preference.isGuest && wishlistManager.items().isNotEmpty()) {
            preference.preferredStoreStatus = StoreStatus.ACTIVE
            val params = SearchManager(filterManager, 0, wishlistManager, searchManager)
                .buildRequest(ProductBrowseMode.MyShoppingList, "*", storeId = Utils.currentStoreId(preference))
            // The request targets the current store and asks for a loading indicator.
            viewModel.loadProducts(params, immediate = false, showLoading = true)
        }
        title = getString(R.string.title_wish_list)

        // Drop results left over from earlier so their listeners do not fire again
        parentFragmentManager.clearFragmentResult("product_list_refresh_request")
        parentFragmentManager.clearFragmentResult("product_item_removed_from_detail")
        parentFragmentManager.clearFragmentResult("change_locator")
    }

    val clickListener = WishListClickListener(this)

    override fun setupObservers() {
        // The second argument tells apart the two callbacks that share the `WishListCallback`
        // class: 0 for swipe refresh and 1 for load more.
        binding.stateLayout.setOnSwipeRefreshLayout(WishListCallback(this, 0))
        binding.stateLayout.setOnLoadMore(WishListCallback(this, 1))
        (activity as HomeActivity).mainBinding?.ivFilter?.visibility = View.GONE
        (activity as HomeActivity).mainBinding?.ivCart?.visibility = View.GONE
        (activity as HomeActivity).sheetBinding?.storeContainer?.setOnClickListener(clickListener)
        (activity as HomeActivity).sheetBinding?.tvStoreName?.setOnClickListener(clickListener)
        binding.loginButton.setOnClickListener(clickListener)
    }

    override fun setupListeners() {
        // These result keys are cleared in `onCreate`, so only results posted after that reach the
        // handlers.
        setFragmentResultListener("change_locator", WishListResultHandler(this, 0))
        setFragmentResultListener("product_list_refresh_request", WishListResultHandler(this, 1))
        setFragmentResultListener("product_item_removed_from_detail", WishListResultHandler(this, 2))
        // Bound to `viewLifecycleOwner`, so updates stop when the view is destroyed, even though
        // the view model lives on.
        viewModel.productsState.observe(viewLifecycleOwner, FragmentStateObserver(this, 4))
    }

    override fun setupViews() {
        (requireActivity() as HomeActivity).updateHeaderVisibility()
        (requireActivity() as HomeActivity).hideSheetContent()
        val homeActivity = requireActivity() as HomeActivity
        homeActivity.setToolbarTitle(title ?: getString(R.string.title_wish_list), true)
        binding.listHolder.recyclerView.adapter = adapter
        val stateLayout = binding.stateLayout
        // Handing the recycler and swipe-refresh views to the state layout lets it drive them from
        // its own callbacks.
        stateLayout.recyclerView = binding.listHolder.recyclerView
        stateLayout.swipeRefreshLayout = binding.listHolder.swipeRefresh
        binding.listHolder.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), 2131099755))
        binding.stateLayout.recyclerView = binding.listHolder.recyclerView
        // Runs before `refreshEmptyState`, which may call `updateVisibility` again for a signed-in
        // user with no items.
        updateVisibility()
        refreshEmptyState()
    }

    fun loadWishList() {
        val params = SearchManager(filterManager, 0, wishlistManager, searchManager)
            .buildRequest(ProductBrowseMode.MyShoppingList, "*", storeId = Utils.currentStoreId(preference))
        // Resetting the page counters and clearing the shared product list stops new results from
        // being appended to stale pages.
        viewModel.page = 1
        viewModel.totalPages = 1
        viewModel.products.clear()

        viewModel.loadProducts(params, immediate = false, showLoading = true)
    }

    fun refreshEmptyState() {
        // The loading footer is removed before the item check. A null adapter counts as empty, so
        // it still leads to `showLoginPrompt`.
        adapter?.removeLoadingFooter(true)
        if (!adapter?.items.isNullOrEmpty()) return

        showLoginPrompt()
    }

    fun showLoginPrompt() {
        // A guest with no items sees the state layout with the login strings. Signed-in users get
        // the visibility setup instead.
        if (preference.isGuest) {
            // Clears any items shown before so the login state shows without a list behind it.
            adapter?.clearItems()
            binding.stateLayout.showState(
                R.drawable.ic_no_search_data,
                title2 = getString(R.string.label_please_login),
                message = getString(R.string.label_please_login_subtitle),
                messageRes = R.string.label_login,
                clickListener = clickListener
            )
        } else {
            updateVisibility()
        }
    }

    fun updateVisibility() {
        // Collects four view ids into `hiddenIds`.
        hiddenIds = listOf(
            R.id.floatingCount,
            R.id.smart_exit_main_group,
            R.id.loginButton,
            R.id.emptyGroup
        )

        if (preference.isGuest) {
            with(binding) {
                // On the wish list, a guest sees the empty group and a new background, and both
                // swipe-refresh references get `setupRefresh`. Other product types show only the
                // login button.
                if (productType == "mywishlist") {
                    emptyGroup.isVisible = preference.isGuest
                    val guestDrawable = ContextCompat.getDrawable(requireContext(), 2131099762)
                    contentLayout.background = guestDrawable

                    binding.stateLayout.swipeRefreshLayout?.let {
                        setupRefresh(it)
                    }
                    binding.listHolder.swipeRefresh.let {
                        setupRefresh(it)
                    }

                } else {
                    loginButton.isVisible = preference.isGuest
                }
            }
        } else {
            // Signed-in users get the recycler's padding removed on all four sides.
            binding.listHolder.recyclerView.setPadding(0, 0, 0, 0)
        }
    }

}
