/*
 * Shows the wishlist for the current store to signed-in users and a guest prompt to guests.
 * onCreate builds the adapter and requests the wishlist only for non-guests. setupListeners resets
 * paging on fragment results and observes wishListResponse, which feeds the adapter, the paging
 * helper and the activity title. ProductDetailsFragment.current is cleared on create and on pause,
 * so a non-empty set on resume triggers a reload. setupUi toggles the guest views and swipe
 * refresh, and bindView wires swipe, load-more and click handlers.
 */
package com.alvozo.home.ui.fragments.products

import adapters.WishListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.alvozo.R
import com.alvozo.base.viewmodel.ProductsViewModel
import com.alvozo.home.ui.activities.HomeActivity
import databinding.FragmentWishListBinding
import details.ProductDetailsFragment
import fragments.BaseFragment
import fragments.LoadMoreHandler
import fragments.SwipeRefreshHandler
import fragments.WishListClickListener

class WishListFragment : BaseFragment<FragmentWishListBinding>(){
    lateinit var requestManager: RequestManager
    var title: String? =null
    var adapter: WishListAdapter?=null
    /**
     * Replaced in onCreate only when the argument key is present; setupUi shows the full guest
     * layout only while this is "wishlist".
     */
    var productType: String? = "wishlist"
    /**
     * idQ, idR and idS come from the "product_update" result, and the success branch below puts
     * "idR of idS" into the title when idQ falls within 0..count.
     */
    var idQ :Int? = null
    var idR :Int? = null
    var idS :Int? = null
    var count :Int = 0
    /**
     * Fragment-scoped, so its paging and wishlist state are dropped together with the fragment.
     */
    val productsViewModel: ProductsViewModel by viewModels()
    val activityProductsViewModel: ProductsViewModel by activityViewModels()
    var guestViewIds = listOf<Int>()

    val clickListener = WishListClickListener(this)



    override fun setupListeners() {

        // Any store change calls resetPaging, and the result bundle is ignored.
        setFragmentResultListener("change_locator"){_, _ ->
            productsViewModel.resetPaging()

        }

        setFragmentResultListener("product_update"){key,result	->
            binding.root.showLoading()
            if(key == "product_update"){
                binding.root.showLoading()
                // Bundle.getInt returns 0 for a missing key, so idQ becomes 0 then, and that
                // matches i == 0 in the loop below.
                idQ = result.getInt("extra_item_id")
                idR = result.getInt("extra_item_count")
                idS = result.getInt("extra_item_count1")


            }
            productsViewModel.resetPaging()

        }

            // Observed with the fragment as owner, not viewLifecycleOwner, so this observer stays
            // registered until the fragment itself is destroyed.
            productsViewModel.wishListResponse.observe(this) {
                when (it) {
                    UiState.Loading -> {
                    }

                    is UiState.Success -> {
                        val data = productsViewModel.paging.filterNotNull(it.value)
                        adapter?.submitList(data)
                        if(it.value.isEmpty()){
                            // Each mapped element overwrites count, so count ends as the size of
                            // the last element of data, or 0 if that element is empty; the mapped
                            // list itself is discarded.
                            data.map {
                                if(it.isNotEmpty()) {
                                    count = it.size
                                }else{
                                    count = 0
                                }
                            }

                        }else{
                            data.map {
                                if(it.isNotEmpty()) {
                                    count = it.size
                                }else{
                                    count = 0
                                }
                            }

                            // Counts down to 0 inclusive. For example, with count 5 and idQ 3 only
                            // i == 3 matches, so the title becomes "<shopping list> <dir_left> idR
                            // of idS" and is passed to setUserName inside await(1000).
                            for(i in count.downTo(0)){
                                if(i == idQ){
                                    title = "${context?.getString(R.string.lbl_menu_shopping_list)} ${getString(R.string.dir_left)} $idR of $idS"
                                await(1000){
                                       (activity as? HomeActivity)?.setUserName(title?: getString(R.string.lbl_menu_shopping_list))
                                    }
                                }
                            }
                        }

                        // The raw page is handed to the paging helper after the adapter has
                        // received the filtered list.
                        productsViewModel.paging.setLoadComplete(it.value)
                    }

                    is UiState.Error -> {
                        // The error view's action clears the list, shows the empty state and
                        // restarts paging.
                        binding.root.showError(it.error) {
                            showEmptyState()
                            productsViewModel.resetPaging()
                        }
                    }
                }
            }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestManager = Glide.with(requireActivity())
        // The predicate reads requireArguments(), the same bundle that the ?. has already found
        // non-null.
        arguments?.takeIf {   requireArguments().containsKey("arg_product_type")}?.apply {
            productType =getString("arg_product_type")
        }

        // Guests get no adapter and no request, so adapter stays null and every adapter?. call
        // becomes a no-op.
        if (!sessionManager.isGuestUser()) {
            adapter = WishListAdapter(clickListener, requestManager)
            // The preferred store's id is used first, with getStoreId() as the fallback.
            productsViewModel.getWishList(sessionManager.getPreferredStore()?.id ?: sessionManager.getStoreId())
        }

      title     = getString(R.string.lbl_menu_shopping_list)
        // Clearing here and in onPause means onResume sees only entries added after the last
        // pause, while other screens were in front.
        ProductDetailsFragment.current.clear()

    }

    override fun onPause() {
        super.onPause()
        ProductDetailsFragment.current.clear()
    }

    override fun onResume() {
        super.onResume()
        // products changed elsewhere, so the list is loaded again
        if (ProductDetailsFragment.current.size > 0) {
            productsViewModel.getWishList(sessionManager.getPreferredStore()?.id ?: sessionManager.getStoreId())
        }
    }


    override fun setupUi() {
        (requireActivity() as HomeActivity).updateBottomSheetViews(true)
        (requireActivity() as HomeActivity).toggleDrawer()
        (requireActivity() as HomeActivity).setUserName( title?: getString(R.string.lbl_menu_shopping_list))

        binding.layoutProductListing.rvProductList.adapter = adapter
        binding.root.setRecyclerView(binding.layoutProductListing.rvProductList)
        binding.root.setSwipeRefreshLayout(binding.layoutProductListing.swipeRefresh)
        binding.layoutProductListing.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        binding.root.setRecyclerView(binding.layoutProductListing.rvProductList)
        // For guests the adapter is null, so null == 0 is false and the empty state is not shown.
        if (adapter?.items?.size == 0) {
            showEmptyState()
        }

        guestViewIds = arrayListOf(
            R.id.ivGuestLogo,
            R.id.tvLblGuestHeading,
            R.id.btnSignUp,
            R.id.groupGuestUser
        )

        // Guests on "wishlist" see the guest group on a white background with both swipe-refresh
        // references stopped and disabled. Guests on other product types see only the sign-up
        // button.
        if (sessionManager.isGuestUser())
             {if(productType == "wishlist"){
                binding.groupGuestUser.visibility = if (sessionManager.isGuestUser()) View.VISIBLE else View.GONE
                 binding.rootLayout.background=AppCompatResources.getDrawable(requireContext(), R.color.colorWhite)
                 binding.root.swipeRefreshLayout?.apply {
                     isRefreshing = false
                     isEnabled = false
                 }
                 binding.layoutProductListing.swipeRefresh.apply {
                     isRefreshing = false
                     isEnabled = false
                 }

           }else{
             binding.btnSignUp.visibility = if (!sessionManager.isGuestUser()) View.GONE else View.VISIBLE
           }

        }else {
             // Signed-in users get the list padding removed.
             binding.layoutProductListing.rvProductList.setPadding(0, 0, 0, 0)
        }
    }


    /**
     * Items are cleared first, so the adapter and the empty view agree, and the browse button goes
     * to clickListener.
     */
    fun showEmptyState() {
        adapter?.clearItems()
        binding.root.apply {
            showEmptyState(
                imageRes = R.drawable.img_empty_shopping_list,
                title = getString(R.string.no_record_found_wishlist_list),
                message = getString(R.string.no_results_wishlist_desc),
                buttonText = R.string.button_browse_items,
                onButtonClick = clickListener
            )
        }
    }

    override fun bindView() {
        // Swipe and load-more are handled by separate handler objects, each given this fragment.
        binding.root.setOnSwipeRefreshLayout(SwipeRefreshHandler(this))
        binding.root.setOnLoadMore(LoadMoreHandler(this))

        (activity as HomeActivity).bottomSheetViews?.storeLocatorView?.visibility = View.GONE
        (activity as HomeActivity).bottomSheetViews?.searchView?.visibility = View.GONE

        //setting Click listener to UI
        val listener = clickListener
        // The drawer header action and the sign-up button share one listener instance.
        binding.apply {
            (activity as HomeActivity).drawerHeaderViews?.headerActionView?.setOnClickListener(listener)
            btnSignUp.setOnClickListener(listener)

        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWishListBinding {
        return FragmentWishListBinding.inflate(inflater, container, false)
    }
}
