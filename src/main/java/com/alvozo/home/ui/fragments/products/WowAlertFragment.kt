package com.alvozo.home.ui.fragments.products

import adapters.WowAlertAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.alvozo.R
import com.alvozo.base.viewmodel.ProductsViewModel
import com.alvozo.home.ui.activities.HomeActivity
import databinding.FragmentProductListBinding
import fragments.BaseListFragment
import fragments.WowAlertClickListener
import fragments.WowAlertListHandler

/**
 * Lists products of productType. Unlike the wishlist, it builds the adapter and fetches for guests
 * too.
 */
class WowAlertFragment : BaseListFragment<FragmentProductListBinding>() {

   var adapter: WowAlertAdapter? = null
    var requestManager: RequestManager? = null
   var title: String? =null
    /**
     * Stays null when the argument is missing, and is passed to getProducts as is.
     */
    var productType: String? = null
    var idP :Int? = null
    var idQ :Int? = null
    var idR :Int? = null
    var idS :Int? = null
    var count :Int = 0
   val productsViewModel: ProductsViewModel by viewModels()
    var guestViewIds = listOf<Int>()

    val clickListener = WowAlertClickListener(this)



    override fun setupListeners() {

        // A store change reloads the product list with empty second and third arguments.
        setFragmentResultListener("change_locator"){_, _ ->
            productsViewModel.getProducts(productType, "", "")

        }

        // Bundle.getInt turns missing extras into 0.
        setFragmentResultListener("product_update"){key,result	->
                    binding.root.showLoading()
            if(key == "product_update"){
                binding.root.showLoading()
                idQ = result.getInt("extra_item_id")
                idR = result.getInt("extra_item_count")
                idS = result.getInt("extra_item_count1")


            }
            productsViewModel.getProducts(productType, "", "")

        }
        productsViewModel.productsResponse.observe(this) {
            when (it) {
                UiState.Loading -> {
                }

                is UiState.Success -> {
                    val data = productsViewModel.paging.filterNotNull(it.value)
                    adapter?.submitList(data)
                   if(it.value.isEmpty()){
                       showEmptyState()

                       // count ends as the size of the last element of data; it is unchanged when
                       // data is empty.
                       data.map {
                           if(it.isNotEmpty()) {
                               count = it.size
                           }else{
                               count = 0
                           }
                       }
                       (activity as HomeActivity).setUserName( getString(R.string.lbl_menu_wow_alert))

                   }else{
                       (activity as HomeActivity).setUserName( getString(R.string.lbl_menu_wow_alert))

                       data.map {
                           if(it.isNotEmpty()) {
                               count = it.size
                           }else{
                               count = 0
                           }
                       }

                       // A match only updates title for later setupUi calls. The header here
                       // always shows the WOW Alert label.
                       for(i in count.downTo(0)){
                           if(i == idQ){
                               title = "${context?.getString(R.string.lbl_menu_shopping_list)} ${getString(R.string.dir_left)} $idR of $idS"
                               (activity as HomeActivity).setUserName( getString(R.string.lbl_menu_wow_alert))
                           }
                       }
                   }

                    productsViewModel.paging.setLoadComplete(it.value)
                }

                is UiState.Error -> {
                    binding.root.showError(it.error) {
                        showEmptyState()
                        productsViewModel.getProducts(productType, "", "")
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestManager = Glide.with(requireActivity())
         arguments?.takeIf {   requireArguments().containsKey("arg_product_type")}?.apply {
            productType =getString("arg_product_type")
        }

        // Tracked once per fragment creation, not on each resume.
        analytics.track("Viewed WOW Alert")
        // The adapter gets title's current value, still null here, because the label is assigned
        // two lines below.
        adapter = WowAlertAdapter(clickListener, requestManager,title)
        productsViewModel.getProducts(productType, "", "")
        title     = getString(R.string.lbl_menu_wow_alert)
        setupAdapter()

    }

    override fun setupUi() {
        (requireActivity() as HomeActivity).updateBottomSheetViews(true)
        (requireActivity() as HomeActivity).toggleDrawer()

        (requireActivity() as HomeActivity).setUserName( title?: getString(R.string.lbl_menu_wow_alert))

        binding.rvProductList.adapter = adapter
        binding.root.setRecyclerView(binding.rvProductList)
        binding.root.setSwipeRefreshLayout(binding.swipeRefresh)
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        binding.root.setRecyclerView(binding.rvProductList)

        updateGuestVisibility()
    }

    override fun bindView() {
        // One handler type serves both gestures: 0 marks load-more and 1 marks swipe-to-refresh.
        binding.root.setOnLoadMore(WowAlertListHandler(this, 0))
        binding.root.setOnSwipeRefreshLayout(WowAlertListHandler(this, 1))

        //setting Click listener to UI
        val listener = clickListener
        binding.apply {
            (activity as HomeActivity).drawerHeaderViews?.headerActionView?.setOnClickListener(listener)
            btnSignUp.setOnClickListener(listener)

        }


    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProductListBinding {
        return FragmentProductListBinding.inflate(inflater, container, false)
    }

    companion object {
        @JvmStatic
        fun WowAlertFragment.showEmptyState() {
            binding.root.apply {
                showEmptyState(
                    imageRes = R.drawable.ic_empty_bucket,
                    title = getString(R.string.un_oh),
                    message = getString(R.string.no_results_product_desc),
                    buttonText = R.string.button_try_again,
                    onButtonClick = clickListener,
                    guestViewIds = arrayListOf(R.id.btnSignUp),
                    isGuestUser = sessionManager.isGuestUser()
                )
            }
        }
    }


    /**
     * Guests see the sign-up button; signed-in users get the list with zero padding instead.
     */
    fun updateGuestVisibility() {
        guestViewIds = arrayListOf(
            R.id.btnSignUp
        )
        if (sessionManager.isGuestUser())
            binding.btnSignUp.visibility = if (!sessionManager.isGuestUser()) View.GONE else View.VISIBLE
        else binding.rvProductList.setPadding(0, 0, 0, 0)
    }
}
