/*
 * Displays one product, or one configurable ad, on a details screen inside HomeActivity, and
 * reports each view to analytics. onCreate reads the arguments into fields. productType and
 * cameFrom then choose the analytics source and which view-model requests start. setUpViews and
 * the bind methods later read those same fields to fill the layout. Results come back on four
 * LiveData streams, each handed to a ProductObserver that holds this fragment. Wishlist state
 * always comes from AppCache's wishlist ids, never from the flag inside the incoming data.
 */
package com.alvozo.home.ui.fragments.products

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import cache.AppCache
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.firebase.messaging.x_2
import com.alvozo.R
import com.alvozo.base.model.response.ConfigurableAdsResponse
import com.alvozo.base.model.response.GetFilterDepartmentResponse
import com.alvozo.base.model.response.ProductListResponse
import com.alvozo.base.model.response.ProductShareLinkResponse
import com.alvozo.base.model.response.Result
import com.alvozo.base.viewmodel.ProductsViewModel
import com.alvozo.home.ui.activities.HomeActivity
import databinding.FragmentProductDetailsBinding
import kotlinx.coroutines.launch
import listeners.DebouncedClickListener
import products.BaseFragment
import products.ProductClickListener
import products.ProductObserver
import products.StoreLocatorArgs
import session.SessionManager
import state.LoadingState

class ProductDetailsFragment : BaseFragment<FragmentProductDetailsBinding>() {

    /**
     * Scoped to this fragment, so its request states and results are dropped when the fragment is
     * destroyed; sharedViewModel is the activity-scoped instance of the same class.
     */
    val viewModel: ProductsViewModel by viewModels()
    val sharedViewModel: ProductsViewModel by activityViewModels()

    var product: ProductListResponse.Product? = null
    var productId: Int? = null
    var configurableAdsId: Int? = null
    var storeId: Int? = null
    var toolbarTitle: String? = null
    var productType: String? = null
    var wowPromoProductId: Int? = null
    var cameFrom: String? = null
    var configurableAd: ConfigurableAdsResponse.ConfigurableAd? = null
    var glide: RequestManager? = null
    var productListPosition: Int? = null
    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started; the empty callback means the share result is ignored.
     */
    val shareLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }
    val clickListener = ProductClickListener(this@ProductDetailsFragment)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentProductDetailsBinding {

        return FragmentProductDetailsBinding.inflate(inflater, container, false)
    }

    /**
     * Any click listener registered with clickListener gets this fragment through
     * ProductClickListener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        glide = Glide.with(requireActivity())

        // Bundle.getInt returns 0 for an absent key, so productId, storeId and the other Int
        // fields are null only when there are no arguments at all.
        arguments?.let { it ->
            it.getString("argToolbarTitle")
                ?.let { title -> toolbarTitle = title }
            productId = it.getInt("product_id")
            configurableAdsId = it.getInt("configurable_ads_id")
            storeId = it.getInt("store_id")
            productType = it.getString("arg_product_type")
            wowPromoProductId = it.getInt("wow_promo_product_id")
            productListPosition = it.getInt("product_list_position")
            if (it.containsKey("CAME_FROM")) {
                cameFrom = it.getString("CAME_FROM")
            }
            if (it.containsKey("product_data")) {
                // The typed getParcelable overload exists only from API 33; older devices use the
                // untyped call, and the safe cast turns a Parcelable of another class into null.
                product = if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable(
                        "product_data",
                        ProductListResponse.Product::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("product_data") as? ProductListResponse.Product
                }
            }
            if (it.containsKey("configurable_detail")) {

                configurableAd = if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable(
                        "configurable_detail",
                        ConfigurableAdsResponse.ConfigurableAd::class.java,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("configurable_detail") as? ConfigurableAdsResponse.ConfigurableAd
                }
            }
        }
        // On a null product, code.toString() yields the text "null", which is still logged. For
        // example, "wow-alert" with code 123 sends upcCode "123" and source "Wow Alert".
        // "wishlist" sends no source key, and any other type logs nothing.
        when (productType) {
            "wishlist" -> trackProductView(product?.code.toString(), null)

            "wow-alert" -> trackProductView(product?.code.toString(), "Wow Alert")

            "product" -> trackProductView(product?.code.toString(), "Browse Item")

            "promotional-ads" -> trackProductView(product?.code.toString(), "Weekly Ad")

            "configurable-ads" -> trackProductView(configurableAd?.product?.code.toString(), "Configurable Ad")
        }
        // The loading state is set before the coroutine starts, so observers see the pending
        // request first; a missing id is sent as 0.
        if (productType == "product" || productType == "wishlist") {
            val id = productId ?: 0
            viewModel.productDetailsState.value = LoadingState(false, 3)
            viewModel.viewModelScope.launch {
                viewModel.requestProductDetails(id)
            }
        }
        // A notification-opened "product" or "wishlist" screen starts both requestProductDetails
        // above and loadProduct here.
        if (cameFrom == "notification") {
            if (productType == "configurable-ads") {
                val adId = configurableAdsId ?: 0
                viewModel.configurableAdState.value = LoadingState(false, 3)
                viewModel.viewModelScope.launch {
                    viewModel.requestConfigurableAd(adId)
                }
            } else {
                // storeId is used first, then the preferred store, then the default store id.
                // Because getInt yields 0 for a missing key, the fallbacks only apply when
                // arguments were null.
                viewModel.loadProduct(
                    productId ?: 0,
                    storeId
                        ?: (sessionManager as SessionManager).getPreferredStore()?.id
                        ?: (sessionManager as SessionManager).getDefaultStoreId(),
                    productType ?: ""
                )
            }
        }
    }

    /**
     * The find-store button, the wishlist label and the activity's drawer header all share one
     * ProductClickListener.
     */
    override fun setUpListeners() {
        binding.btnFindStore.setOnClickListener(clickListener)
        binding.tvAddWishList.setOnClickListener(clickListener)

        (activity as HomeActivity).drawerHeaderViews
            ?.headerLayout
            ?.setOnClickListener(clickListener)

        (activity as HomeActivity).bottomSheetViews?.sheetButton
        ?.setOnClickListener(
            DebouncedClickListener(1000L) {
        openStoreLocator(this, 6)
            }
        )

    }

    /**
     * Each stream gets its own ProductObserver, told apart only by the int it is built with.
     * Observers are tied to the fragment itself rather than to its view lifecycle.
     */
    override fun observeViewModel() {

        viewModel.run {
            productDetailsResult.observe(this@ProductDetailsFragment, ProductObserver(this@ProductDetailsFragment, 0))
            configurableAdResult.observe(
                this@ProductDetailsFragment,
                ProductObserver(this@ProductDetailsFragment, 1)
            )
            shareLinkResult.observe(
                this@ProductDetailsFragment,
                ProductObserver(this@ProductDetailsFragment, 2)
            )
            wishlistResult.observe(
                this@ProductDetailsFragment,
                ProductObserver(this@ProductDetailsFragment, 3)
            )
        }
    }

    /**
     * Prepares the shared activity chrome (bottom-sheet button shown, group hidden, loading view
     * hidden, toolbar title set) before binding content.
     */
    override fun setUpViews() {
        (requireActivity() as HomeActivity).updateBottomSheetViews(true)
        (requireActivity() as HomeActivity).bottomSheetViews?.sheetButton?.isVisible = true
        (requireActivity() as HomeActivity).bottomSheetViews?.group?.isVisible = false
        (requireActivity() as HomeActivity).hideLoadingView()

        (requireActivity() as HomeActivity).setUserName(toolbarTitle ?: getString(R.string.product_details))

        product?.let { bindProduct(it) }
        // When both a product and a configurable ad were passed, the ad is bound second and
        // overwrites the shared image, title, price and discount views.
        if (configurableAd != null) {
            bindConfigurableAd()
        }
    }

    /**
     * The header and sheet button belong to the activity and outlive this view, so their listeners
     * are cleared here to stop them calling into a fragment without a view.
     */
    override fun onDestroyView() {
        (activity as HomeActivity).drawerHeaderViews
            ?.headerLayout
            ?.setOnClickListener(null)
        (activity as HomeActivity).bottomSheetViews?.sheetButton
            ?.setOnClickListener(null)
        super.onDestroyView()
        // Any exception from the department lookup, such as an index past the cached list, is
        // printed, and the fragment result is then not sent.
        try {
            val selectedDepartment =
                AppCache.getDepartments()[arguments?.getInt("arg_position")
                    ?: 0] as GetFilterDepartmentResponse.Department?
            val isAllSubCategoryTabSelected =
                selectedDepartment?.departmentSubClass?.all { it?.isSubCategoryChecked == true }
                    ?: true
            val bundle = Bundle().apply {
                putBoolean(
                    "is_tab_selected_from_tab_click",
                    isAllSubCategoryTabSelected
                )
            }
            setFragmentResult("change_store_indicator_handle", bundle)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
    }

    /**
     * Unlike the notification path in onCreate, this ignores the storeId argument and always uses
     * the preferred or default store.
     */
    fun fetchProductDetails() {
        viewModel.loadProductDetails(
            productId
                ?: 0,
            ((sessionManager as SessionManager).getPreferredStore()?.id
                ?: (sessionManager as SessionManager).getDefaultStoreId()),
            (productType ?: "")
        )
    }

    /**
     * Only 0 means not wishlisted; any other value, such as 1 or -1, shows the remove label with
     * the tick icon.
     */
    fun updateWishlistLabel(isWishlisted: Int) {
        val wishlistLabel = if (isWishlisted == 0)
            getString(R.string.add_to_shopping_list)
        else
            getString(R.string.remove_to_shopping_list)

        val wishlistIcon = if (isWishlisted == 0)
            R.drawable.ic_add_grey
        else
            R.drawable.ic_tick_right

        binding.tvAddWishList.text = wishlistLabel
        binding.tvAddWishList.setCompoundDrawablesRelativeWithIntrinsicBounds(wishlistIcon, 0, 0, 0)
    }

    /**
     * The product is passed in, and its wishlist flags and viewModel.wishlistStatus are rewritten
     * from AppCache before anything is shown.
     */
    fun bindProduct(product: ProductListResponse.Product?) {
        when (productType) {
            "wow-alert", "promotional-ads" -> {
                if (AppCache.getWishlistIds().contains(product?.product?.id)) {
                    product?.wishlist = 1
                    product?.product?.wishlist = 1
                    viewModel.wishlistStatus = 1
                } else {
                    product?.wishlist = 0
                    product?.product?.wishlist = 0
                    viewModel.wishlistStatus = 0
                }
                val details = product?.product
                loadImage(details?.image)
                updateWishlistButton(details?.wishlist == 1)
                binding.tvDesc.text = details?.description ?: ""

                // When price is null the text is left unchanged rather than cleared or hidden,
                // unlike bindConfigurableAd.
                if (details?.price != null) {
                    binding.tvPrice.text = "${details?.currencyCode}${details?.price}"
                }
                // A discount of "0" counts as no discount. For a discount of "15", a percentage
                // type shows "15%" and any other type shows "15" as given.
                if (details?.discount != null && details?.discount != "0") {
                    showDiscountViews()
                    if (details?.discountType == "percentage") {
                        binding.tvDiscountPercentage.text = "${details?.discount}%"
                    } else {
                        binding.tvDiscountPercentage.text = details?.discount
                    }
                    binding.tvDiscount.text = "${details?.saveUpto} "
                } else {
                    hideDiscountViews()
                }

                // With name " Milk ", size "2" and sizeUOM "L", the title becomes "Milk", a line
                // break, then "2 L"; if either size part is missing, only the trimmed name is
                // shown.
                if (details?.size != null && details?.sizeUOM != null) {
                    binding.tvProductTitle.text =
                        "${details?.name?.trim()}\n${details?.size} ${details?.sizeUOM}"
                } else {
                    binding.tvProductTitle.text = details?.name?.trim() ?: ""
                }
            }

            else -> {
                if (AppCache.getWishlistIds().contains(product?.id)) {
                    product?.wishlist = 1
                    viewModel.wishlistStatus = 1
                } else {
                    product?.wishlist = 0
                    viewModel.wishlistStatus = 0
                }
                loadImage(product?.image)
                updateWishlistButton(product?.wishlist == 1)
                binding.tvDesc.text = product?.description ?: ""

                if (product?.price != null) {
                    binding.tvPrice.text = "${product?.currencyCode}${product?.price}"
                }
                if (product?.discount != null && product?.discount != "0") {
                    showDiscountViews()
                    if (product?.discountType == "percentage") {
                        binding.tvDiscountPercentage.text = "${product?.discount}%"
                    } else {
                        binding.tvDiscountPercentage.text = product?.discount
                    }
                    binding.tvDiscount.text = "${product?.saveUpto} "
                } else {
                    hideDiscountViews()
                }

                if (product?.size != null && product?.sizeUOM != null) {
                    binding.tvProductTitle.text =
                        "${product?.name?.trim()}\n${product?.size} ${product?.sizeUOM}"
                } else {
                    binding.tvProductTitle.text = product?.name?.trim() ?: ""
                }
            }
        }
    }

    /**
     * The image, name and description come from the ad itself, while the wishlist id, size, price
     * and discount come from the ad's product.
     */
    fun bindConfigurableAd() {
        // Binding Product
        val adProduct = configurableAd?.product
        val isWishlisted = if (AppCache.getWishlistIds().contains(adProduct?.id)) 1 else 0
        adProduct?.wishlist = isWishlisted
        viewModel.wishlistStatus = isWishlisted
        loadImage(configurableAd?.image)
        updateWishlistButton(configurableAd?.product?.wishlist == 1)
        if (configurableAd?.product?.size != null && configurableAd?.product?.sizeUOM != null) {
            binding.tvProductTitle.text =
                "${configurableAd?.name?.trim()}\n${configurableAd?.product?.size} ${configurableAd?.product?.sizeUOM}"
        } else {
            binding.tvProductTitle.text = configurableAd?.name?.trim() ?: ""
        }
        binding.tvDesc.text = configurableAd?.description ?: ""
        // Here a missing price hides tvPrice, and a later bind with a price makes it visible
        // again.
        if (configurableAd?.product?.price != null) {
            binding.tvPrice.isVisible = true
            binding.tvPrice.text =
                "${configurableAd?.product?.currencyCode}${configurableAd?.product?.price}"
        } else {
            binding.tvPrice.isVisible = false
        }
        if (configurableAd?.product?.discount != null && configurableAd?.product?.discount != "0") {
            showDiscountViews()
            if (configurableAd?.product?.discountType == "percentage") {
                binding.tvDiscountPercentage.text = "${configurableAd?.product?.discount}%"
            } else {
                binding.tvDiscountPercentage.text = configurableAd?.product?.discount
            }
            binding.tvDiscount.text = "${configurableAd?.product?.saveUpto} "
        } else {
            hideDiscountViews()
        }
    }

    /**
     * The Boolean form of updateWishlistLabel: true maps to the remove label and the tick icon.
     */
    fun updateWishlistButton(isWishlisted: Boolean) {
        val wishlistLabel =
            if (isWishlisted) getString(R.string.remove_to_shopping_list) else getString(R.string.add_to_shopping_list)
        binding.tvAddWishList.text = wishlistLabel
        val wishlistIcon = if (isWishlisted) R.drawable.ic_tick_right else R.drawable.ic_add_grey
        binding.tvAddWishList.setCompoundDrawablesRelativeWithIntrinsicBounds(wishlistIcon, 0, 0, 0)
    }

    fun showDiscountViews() {
        binding.tvDiscount.isVisible = true
        binding.tvDiscountPercentage.isVisible = true
    }

    /**
     * isGone hides the views without keeping their layout space, so the price row closes up when
     * there is no discount.
     */
    fun hideDiscountViews() {
        binding.tvDiscount.isGone = true
        binding.tvDiscountPercentage.isGone = true
    }

    /**
     * Nothing loads while glide is null. It is set in onCreate, so calls before that are skipped;
     * a null url is passed on as an empty string with the placeholder drawable.
     */
    fun loadImage(url: String?) {
        val productBinding = binding
        glide?.let {
            x_2.X0(it, productBinding.ivProduct, url ?: "", R.drawable.img_product_placeholder)
        }
    }

    /**
     * A screen opened from a notification is closed with a back press instead of showing an empty
     * state. Otherwise, the retry button reuses clickListener.
     */
    fun handleBackOrEmptyState(v: ProductDetailsFragment) {
        if (v.cameFrom == "notification") {
            v.requireActivity().onBackPressedDispatcher.onBackPressed()
        } else {
            v.binding.rootProductDetails.showErrorView(
                R.drawable.ic_empty_bucket, R.string.no_record_found,
                errorDesc = v.getString(R.string.no_results_desc),
                buttonText = R.string.button_try_again,
                buttonClickListener = v.clickListener,
            )
        }
    }

    fun openStoreLocator(v: ProductDetailsFragment, fromType: Int) {
        x_2.b1(
            v,
            R.id.productDetailsFragment,
            R.id.action_productDetailsFragment_to_changeStoreLocatorFragment,
            StoreLocatorArgs(fromType)
        )
    }

    /**
     * The shared text is the name, a blank line, then the short link. If data is not a share-link
     * response with a link, the text "null" follows the name.
     */
    fun shareProduct(v: ProductDetailsFragment, it: Result, productName: String) {
        val shareBody = productName
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            shareBody + "\n\n" + (it.data as ProductShareLinkResponse?)?.shortLink
        )
        // The chooser title repeats the full shared text, and the result comes back to
        // shareLauncher, which does nothing with it.
        val shareIntent =
            Intent.createChooser(sharingIntent, shareBody + "\n\n" + (it.data as ProductShareLinkResponse?)?.shortLink)
        v.shareLauncher.launch(shareIntent)
    }

    /**
     * preferredStore is logged as the text "null" when no preferred store is set, and the source
     * key is only added when from is not null.
     */
    fun trackProductView(upcCode: String, from: String?) {

        mutableMapOf<String, String>().apply {
            put("upcCode", upcCode)
            put(
                "preferredStore",
                (sessionManager as SessionManager).getPreferredStore()?.id.toString()
            )
            from?.let {
                put("source", it)
            }
        }.let {
            analytics.logEvent("Browsed Product Detail", it)
        }
    }

}
