/*
 * Shows one product's details (image, price, discount, size, store line and wishlist state) and
 * logs analytics for the view. onCreate reads the navigation arguments, which carry either a full
 * document or only an id. It logs the view unless the screen came from a notification, then starts
 * a fetch by id for the "product" and "mywishlist" sources, or a search for notification launches.
 * The setup overrides bind any document already present and subscribe to both view models; results
 * return through ProductDetailsObserver and the click listener, which drive the screen through the
 * public accessors, showProduct and updateDocument. The document field is shared state: rebinds
 * read it, and bindDocument writes the wishlist flag into it.
 */
package com.alvozo.fragments.products

import app.analytics.AnalyticsTracker
import com.alvozo.databinding.ProductDetailsBinding
import app.image.loadImage
import app.messages.showMessage
import formatting.formatAsPrice
import app.referrer.ProductBrowseMode
import app.referrer.ProductRequestBuilder as ProductQueryFactory
import app.api.LoadingState
import store.currentStoreId
import app.hilt.fragments.ProductDetailsClickListener
import app.hilt.fragments.ProductDetailsObserver
import app.hilt.fragments.ProductDetailsFragmentBase
import app.account.ProductListViewModel
import app.account.ProductListViewModel2
import clicks.setThrottledClickListener
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import apptentive.com.android.feedback.Apptentive
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.ProductResponse
import kotlinx.coroutines.launch

/**
 * Screen state lives in plain mutable fields filled in onCreate. The public accessors below let
 * ProductDetailsClickListener and ProductDetailsObserver, which receive this fragment, read and
 * drive it.
 */
class ProductDetailsFragment : ProductDetailsFragmentBase<ProductDetailsBinding>() {

    var toolbarTitle: String? = null

    /**
     * Set from "product_id", then replaced by the id of a search hit passed as "product".
     * Bundle.getLong returns 0 for a missing key, so after onCreate with arguments this is 0
     * rather than null.
     */
    internal var productId: Long?=null
    /**
     * The product on screen. A "product_data" argument is read after a "product" hit, so it wins.
     */
    var document: ProductResponse.Hit.Document? = null

    /**
     * From "store_id" (0 when absent); sent as text in the notification search request.
     */
    var storeId: Int? = null

    /**
     * Chooses whether onCreate fetches by id and which analytics branch trackProductView takes.
     */
    var productType: String? = null

    /**
     * Assigned only when "CAME_FROM" is present. "notification" switches onCreate to the search
     * path, delays view logging, and makes errors leave the screen.
     */
    var cameFrom: String? = null
    /**
     * From "product_list_position"; getInt gives 0 when the argument is absent.
     */
    var listPosition: Int? = null
    private val isRefreshing: Boolean? = false
    /**
     * Created with this fragment. It serves the two wishlist buttons and the retry button of the
     * error state.
     */
    val clickListener = ProductDetailsClickListener(this)

    private val productViewModel: ProductListViewModel by viewModels()
    /**
     * Activity-scoped, so its wishlist state is shared with other screens hosted by the same
     * activity.
     */
    private val wishlistViewModel: ProductListViewModel2 by activityViewModels()
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }
    /**
     * Kept in a field so that the exact instance passed to observeForever can be removed in
     * onDestroyView. A null productId is looked up as 0.
     */
    private val wishlistObserver = Observer<Any?> {
        setWishlistState(wishlistManager.contains(productId ?: 0L))
    }

    /** The shown product (the form the click, observer and share helpers read). */
    val product: ProductResponse.Hit.Document?
        get() = document

    /** Id of the shown product, for the wishlist toggle. */
    val selectedProductId: Long?
        get() = document?.productId

    /** List the product was opened from ("product", "mywishlist", …). */
    val productSource: String?
        get() = productType

    /** How the screen was opened ("notification" for a push). */
    val launchSource: String?
        get() = cameFrom

    /** Launcher of the share chooser. */
    val shareLauncher
        get() = cropLauncher

    /**
     * lazyOf wraps a value that is already resolved, so calling this getter creates the activity
     * view model if needed.
     */
    val wishlistViewModelLazy: Lazy<ProductListViewModel2>
        get() = lazyOf(wishlistViewModel)

    fun userProfileStore() = preference

    fun wishlistManager() = wishlistManager

    /** The view model that loads this product. */
    fun viewModel() = productViewModel

    /** A product opened from a notification has loaded: the loading state goes away. */
    fun hideLoader() = binding.apiState.showContent()

    /** Shows [product] (loaded for a notification); null leaves the screen as it is. */
    fun showProduct(product: ProductResponse.Hit.Document?) {
        product ?: return
        // Stored before binding, so later rebinds from the detail observer use the loaded product.
        document = product
        bindDocument(product)
    }

    fun showWishlistState(isWishlist: Boolean) = setWishlistState(isWishlist)

    /** Leaving for the store map or the notifications: the toolbar bell shown by this screen is hidden again. */
    fun beforeNavigate() {
        (activity as? HomeActivity)?.mainBinding?.ivNotification?.visibility = View.GONE
    }

    /** The signed-in user's session store. */
    val appUserManager get() = preference

    /** Firebase Analytics, for this screen's view events. */
    val analyticsTracker get() = firebaseManager

    /** Retry on the detail's error state. */
    val loadingView get() = clickListener

    /** A push-opened product is not logged in onCreate, so its view is logged when its data arrives. */
    val logViewEvent: Boolean get() = cameFrom == "notification"

    /** Asks for the product's share link; ShareLinkHandler shares it once it arrives. */
    fun shareProduct() {
        // Without an id nothing is requested. The store comes from the preferred store, not
        // storeId, and a null type is sent as "product".
        val id = productId ?: return
        // The link arrives asynchronously through a LiveData of the view model, not as a return
        // value here.
        productViewModel.viewModelScope.launch {
            productViewModel.fetchShareLink(appUserManager.getPreferredStore().id, productType ?: "product", id)
        }
    }

    /** Image position of the shown product; -1 until a document from a search is shown. */
    @JvmField var selectedPosition: Int = -1

    /** A product found by search becomes this screen's product. */
    fun updateDocument(product: ProductResponse.Hit.Document?) {
        // Only stores the document. The views change when bindDocument next runs, for example
        // through bindProductInfo or a detail update.
        document = product
    }

    /** Binds [product] to the views; null binds nothing. */
    fun bindProductInfo(product: ProductResponse.Hit.Document?) {
        product?.let { bindDocument(it) }
    }

    /** Unregisters this screen from Apptentive's activity callback. */
    private fun unbindComponent() = Apptentive.unregisterApptentiveActivityInfoCallback()

    companion object {
        /** A failed product load shows the error state (or leaves a push-opened screen). */
        @JvmStatic
        fun handleLoadError(fragment: ProductDetailsFragment) = fragment.showErrorState()

        /** A search that found no product shows the error state too. */
        @JvmStatic
        fun showEmptyState(fragment: ProductDetailsFragment) = fragment.showErrorState()

        // Extension function to show error state
        fun ProductDetailsFragment.showErrorState() {
            // A notification launch goes back first. The message is shown on the activity, which
            // remains after this screen is popped.
            if (cameFrom == "notification") {
                requireActivity().onBackPressedDispatcher.onBackPressed()
                requireActivity().showMessage(getString(R.string.something_went_wrong), isError = true)
            } else {
                binding.apiState.showError(
                    image = R.drawable.empty_orders,
                    title = R.string.something_went_wrong,
                    subTitle = getString(R.string.something_went_wrong_message),
                    buttonText = R.string.try_again,
                    clickListener = clickListener
                )
            }
        }
    }
    /**
     * Builds a "*" query narrowed to one product and store. productId and storeId are passed as
     * text, so 42 becomes "42" and a null id becomes "null".
     */
    private fun searchProduct() {
        val request = ProductQueryFactory(filterManager, 0, wishlistManager, searchManager).buildRequest(
            mode = ProductBrowseMode.ProductDetails,
            "*",
            productId = productId.toString().trim(),
            storeId = storeId.toString().trim(),
            origin = productType
        )

        // Mark the search as loading before it is started
        productViewModel.searchStatus.value = LoadingState(false, 3)
        // Runs in viewModelScope, so the search outlives this view. Its results arrive through the
        // observers registered in setupObservers.
        productViewModel.viewModelScope.launch { productViewModel.searchProducts(request) }
    }


    override fun setupViews() {
        // The cast requires HomeActivity as host; any other activity throws ClassCastException.
        val activity = requireActivity() as HomeActivity
        activity.updateHeaderVisibility()
        // The bell shown here is hidden again by beforeNavigate.
        activity.mainBinding?.let { headerBinding ->
            headerBinding.ivNotification.visibility = View.VISIBLE
        }

        activity.hideSheetContent()
        activity.setToolbarTitle(
            toolbarTitle ?: getString(R.string.product_details),
            true
        )
        // Binds a document passed in the arguments. A notification launch has none yet and is
        // bound later through showProduct.
        document?.let { bindDocument(it) }
        // The OR keeps the existing paint flags and adds the underline.
        binding.tvAddToWishlist.paintFlags =
            binding.tvAddToWishlist.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun setupListeners() {
        with(binding) {
            // Both views go to the same clickListener.
            btnAddToList.setOnClickListener(clickListener)
            tvAddToWishlist.setOnClickListener(clickListener)
        }
        (activity as HomeActivity).mainBinding?.let { headerBinding ->
            setThrottledClickListener({
                beforeNavigate()
                findNavController().navigate(
                    ProductDetailsFragmentDirections
                        .actionProductDetailsToNotificationHistory()
                )

            }, headerBinding.ivNotification)
		}

    }

    override fun setupObservers() {
        with(wishlistViewModel) {
            // observeForever is not tied to viewLifecycleOwner. onDestroyView removes it; without
            // that, the activity-scoped model would keep calling into a dead binding.
            wishlistState.observeForever(wishlistObserver)
        }
        with(productViewModel) {
            // Only ApiError and ServerError act here; other results are left to the observers
            // below.
            searchResults.observe(viewLifecycleOwner) { result ->
                if (result is app.api.ApiError || result is app.api.ServerError) {
                    showErrorState()
                }
            }
            // The product found for a notification, the share link, and the product-view result.
            searchState.observe(viewLifecycleOwner, ProductDetailsObserver(this@ProductDetailsFragment, 1))
            resultsState.observe(viewLifecycleOwner, ProductDetailsObserver(this@ProductDetailsFragment, 2))
            productStatus.observe(viewLifecycleOwner, ProductDetailsObserver(this@ProductDetailsFragment, 3))
        }
        // Any detail change rebinds the current document, which re-reads its wishlist flag from
        // wishlistManager.
        wishlistViewModel.detail.observe(viewLifecycleOwner) {
            document?.let { bindDocument(it) }
        }
    }

    override fun refreshData() {

    }

    /**
     * Writes the wishlistManager status into the document, then fills every product view. Optional
     * fields that are missing either hide their views or leave earlier text in place.
     */
    private fun bindDocument(document: ProductResponse.Hit.Document) {
        // A document without productId skips the whole bind, so the views keep what they showed
        // before.
        val productId2 = document.productId?.toLong() ?: return
        // wishlistManager is the source of truth. Its answer overwrites any wishlist value the
        // document arrived with.
        if (wishlistManager.isWishlist(productId2)) {
            document.wishlist = 1
        }else{
            document.wishlist = 0
        }

        val imagesURL = document.imageURL ?: ""

        // The drawable is the placeholder for the image load.
        requestManager.loadImage(binding.ivProductImage, imagesURL, R.drawable.vector_bab_logo_new)

        with(binding) {


            // Reads the flag set just above, so the button follows wishlistManager.
            document.wishlist.let { wishlist ->

                setWishlistState(wishlist != null && wishlist == 1L)

            }




            tvDescription.text =document.description ?: ""

            // A null price leaves tvPrice unchanged from any earlier bind.
            document.price?.let {
                val priceText = resources.getString(
                    R.string.price_format,
                    document.currencyCode,
                    it.formatAsPrice()
                )
                tvPrice.text = priceText
            }






            // A null or zero saveUpTo hides both views. For example, 25 shows "SAVE UP TO " with
            // "25%".
            document.saveUpTo?.let {

                if (document.saveUpTo != 0) {
                    tvSaveUpTo.visibility = View.VISIBLE
                    tvDiscountPercentage.visibility = View.VISIBLE
                    val formatedSaveUpTo = document.saveUpTo?.toString()?.trim()?.let { value -> "$value%" }
                    tvDiscountPercentage.text = formatedSaveUpTo
                    tvSaveUpTo.text = "SAVE UP TO "
                } else {
                    tvSaveUpTo.visibility = View.GONE
                    tvDiscountPercentage.visibility = View.GONE
                }
            } ?: run {
                tvSaveUpTo.visibility = View.GONE
                tvDiscountPercentage.visibility = View.GONE
            }


            // With both size and unit, the size line reads "500 g". Otherwise only the name is set
            // and tvProductSize keeps its earlier text.
            if (document.size != null && document.sizeUOM != null) {
                tvProductName.text = document.name?.trim()

                tvProductSize.text = document.size?.let { size ->
                    document.sizeUOM?.let { uom ->
                        "$size ${uom}"
                    }
                }
            } else {
                tvProductName.text = document.name?.trim() ?: ""
            }

            // Determine store info from document or preferred store
            val storeInfo: GetCustomerProfileResponse.PreferredStore = appUserManager.getPreferredStore()

            // Each store field falls back to the preferred store on its own, so one line can mix
            // values from both sources. The local storeId holds the store number and hides the
            // property of that name.
            val storeName = document.storeName ?: storeInfo.name
            val storeState = document.storeState ?: storeInfo.state
            val storeId = document.storeNumber ?: storeInfo.number

            // The format receives the name, the state and the store number, in that order.
            tvDescriptionStore.text = getString(R.string.store_details, storeName, storeState, storeId)
        }
    }

    /**
     * Sets the wishlist button's label and start icon. The zeros leave the other three drawable
     * positions empty.
     */
    private fun setWishlistState(isWishlist: Boolean) {
        with(binding) {
            val label = if (isWishlist) getString(R.string.logout) else getString(R.string.add_add_to_wishlist)
            tvAddToWishlist.text = label

            val iconRes = if (isWishlist) R.drawable.delete else R.drawable.vector_delete
            tvAddToWishlist.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        }
    }

    /**
     * attachToParent is false because the fragment manager adds the returned view itself.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ProductDetailsBinding {
        return ProductDetailsBinding.inflate(inflater, group, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            bundle.getString("argToolbarTitle")?.let { title ->
                toolbarTitle = bundle.getString("argToolbarTitle")
            }

            productId = bundle.getLong("product_id")
            storeId = bundle.getInt("store_id")
            productType = bundle.getString("arg_product_type")
            listPosition = bundle.getInt("product_list_position")

            // The containsKey guard leaves cameFrom null when the key is absent.
            if (bundle.containsKey("CAME_FROM")) {
                cameFrom = bundle.getString("CAME_FROM")
            }
            // A search hit comes as "product" (SearchFragment.onProductClick).
            (bundle.getParcelable("product") as? ProductResponse.Hit)?.document?.let { document = it; productId = it.productId }
            // On API 33 and newer the typed getParcelable is used, and on older versions a cast.
            // If the cast fails, document becomes null and any hit from "product" is lost.
            if (bundle.containsKey("product_data")) {
                document = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("product_data", ProductResponse.Hit.Document::class.java)
                } else {
                    bundle.getParcelable("product_data") as? ProductResponse.Hit.Document
                }
            }
        }

        // Notification launches log their view later, when the data arrives (see logViewEvent).
        if (cameFrom != "notification") {
            trackProductView(document)
        }
        // Only these two sources fetch by id; other sources rely on the document passed in.
        if(productType=="product"|| productType=="mywishlist"){
            // A missing product id is fetched as 0
            val id = productId ?: 0L
            // The loading state is set before the fetch starts, so its observer sees loading
            // first.
            productViewModel.productStatus.value = LoadingState(false, 3)
            productViewModel.viewModelScope.launch { productViewModel.fetchById(id) }
        }

        if (cameFrom == "notification") {
            searchProduct()
        }


    }

    /**
     * Unregisters the Apptentive activity callback, then engages the "product_detail_back" event.
     */
    override fun onDestroy() {
        super.onDestroy()
        unbindComponent()
        Apptentive.engage("product_detail_back")

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the forever observer registered in setupObservers, so it cannot update a binding
        // that no longer exists.
        wishlistViewModel.wishlistState.removeObserver(wishlistObserver)
    }

    /**
     * On a null document, toString yields "null" for the id, UPC, name and price. The same bundle
     * is logged twice, as "screen_view" and "view_product_detail". Each listed type also logs a
     * browse event, and every type except "mywishlist" sends a view item to branchManager. Unknown
     * types log only the two analytics events.
     */
    private fun trackProductView(document: ProductResponse.Hit.Document?) {
        val productIdText = document?.productId.toString()
        val storeIdText = appUserManager.currentStoreId()
        val upcText = document?.codeUPC.toString()
        val bundle = AnalyticsTracker.screenViewBundle("product_detail", "ProductDetailsFragment")
        bundle.putString("product_id", productIdText)
        bundle.putString("store_id", storeIdText)
        bundle.putString("upc", upcText)
        analyticsTracker.firebaseAnalytics.logEvent("screen_view", bundle)
        analyticsTracker.firebaseAnalytics.logEvent("view_" + "product_detail", bundle)

        when (productType) {
            "mywishlist" -> trackBrowse(document?.codeUPC.toString(), null)
            "wow-alert" -> {
                trackBrowse(document?.codeUPC.toString(), "Wow Alert")
                branchManager.logViewItem(requireContext(),document?.codeUPC.toString(),"Wow Alert",document?.name.toString(),  appUserManager.currentStoreId(), document?.price.toString())
            }
            "product" -> {
                trackBrowse(document?.codeUPC.toString(), "Browse Item")
                branchManager.logViewItem(requireContext(),document?.codeUPC.toString(),"Browse Item",document?.name.toString(),  appUserManager.currentStoreId(), document?.price.toString())
            }
            "promotional-ads" -> {
                trackBrowse(document?.codeUPC.toString(), "Weekly Ad")
                branchManager.logViewItem(requireContext(),document?.codeUPC.toString(),"Wow Alert",document?.name.toString(),  appUserManager.currentStoreId(), document?.price.toString())
            }
            "configurable-ads" -> {
                trackBrowse(document?.codeUPC.toString(), "Configurable Ad")
                branchManager.logViewItem(requireContext(),document?.codeUPC.toString(),"Configurable Ad",document?.name.toString(),  appUserManager.currentStoreId(), document?.price.toString())
            }
        }
    }

    private fun trackBrowse(upc: String, source: String?) {
        // "source" is added only when given; the preferred store id is sent as text.
        val properties = buildMap {
            put("upcCode", upc)
            put("preferredStore", appUserManager.getPreferredStore().id.toString())
            source?.let { put("source", it) }
        }
        brazeManager.logCustomEvent("Browsed Product Detail", properties)
    }

}
