package com.alvozo.fragments.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import apptentive.com.android.feedback.Apptentive
import app.account.AccountViewModel
import app.account.ProfileNameLoader
import app.clicks.OnClickHandler
import app.fragments.FragmentWebViewClient
import app.fragments.InjectableWebViewFragment
import app.fragments.ResultObserver
import app.fragments.SwitchingInvokable
import app.managers.AppManager
import app.session.PreferenceStore2
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.FragmentWebViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/**
 * In-app web page of the home shell. By the `CAME_FROM` argument it shows the preference centre
 * (get_preference_center, signed URL), one of the CMS pages of the side menu (side_menu by
 * documentKey), the `webURL` argument (links, notifications), or a receipt's PDF (`asset_url`,
 * CAME_FROM "digital_receipt", in the PDF view; share sends the file). Back and share go through
 * OnClickHandler kind 3.
 */
class WebViewFragment : InjectableWebViewFragment<FragmentWebViewBinding>() {

    val accountViewModel: AccountViewModel by viewModels()
    private val clickListener = OnClickHandler(this, 3)

    /** Where the page was opened from (`CAME_FROM`); "notification" makes back return home. */
    var cameFrom: String? = null

    /** Local file of the shown document, shared as a PDF by the share button; null hides it. */
    var assetUrl: String? = null

    /** Local path of the PDF last shown in the activity's PDF view. */
    var filePath: String? = null

    private var webUrl: String? = null

    /** `asset_url` of a receipt (CAME_FROM "digital_receipt", ReceiptBundleWriter): its PDF is shown. */
    private var receiptUrl: String? = null
    private var toolbarTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            cameFrom = it.getString("CAME_FROM")
            webUrl = it.getString("webURL") ?: it.getString("url")
            assetUrl = it.getString("assetUrl")
            receiptUrl = it.getString("asset_url")
            toolbarTitle = it.getString("argToolbarTitle")
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWebViewBinding =
        FragmentWebViewBinding.inflate(inflater, container, false)

    override fun setupViews() {
        val home = requireActivity() as HomeActivity
        home.updateHeaderVisibility()
        home.setToolbarTitle(toolbarTitle ?: cameFrom.orEmpty(), true)
        binding.shareBtn.isVisible = !assetUrl.isNullOrEmpty()
        binding.btnAccept.isVisible = false
        binding.webView.isVisible = false
        binding.pbTerms.isVisible = true
        val url = webUrl
        when {
            cameFrom == "Preference Center" -> lifecycleScope.launch { ProfileNameLoader(accountViewModel).load() }
            cameFrom == "digital_receipt" -> lifecycleScope.launch { showReceipt(receiptUrl) }
            !url.isNullOrEmpty() && URLUtil.isValidUrl(url) -> {
                configureWebView()
                binding.webView.webViewClient = FragmentWebViewClient(this, 2)
                binding.webView.loadUrl(url)
            }
            else -> accountViewModel.loadProfile(documentKey(cameFrom))
        }
    }

    override fun setupObservers() {
        accountViewModel.promotionState.observe(viewLifecycleOwner, ResultObserver(this, 0))
        accountViewModel.loyaltyState.observe(viewLifecycleOwner, ResultObserver(this, 1))
    }

    override fun setupListeners() {
        binding.btnBack.setOnClickListener(clickListener)
        binding.shareBtn.setOnClickListener(clickListener)
    }

    override fun refreshData() {
    }

    override fun onDestroyView() {
        binding.webView.destroy()
        super.onDestroyView()
    }

    /**
     * Downloads the receipt PDF at [url] into the cache folder and shows it in the PDF view
     * (SwitchingInvokable kind 1); the file is then what the share button sends. A failed
     * download leaves the screen.
     */
    suspend fun showReceipt(url: String?) {
        val file = File(requireContext().cacheDir, "receipt.pdf")
        val saved = withContext(Dispatchers.IO) {
            runCatching { URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } } }.isSuccess
        }
        if (view == null) return
        binding.pbTerms.isVisible = false
        (requireActivity() as HomeActivity).setToolbarTitle(getString(R.string.receipt_title), true)
        if (!saved) return hideLoadingAndGoBack(this)
        SwitchingInvokable(this, 1)(file.path)
        assetUrl = file.path
        binding.shareBtn.isVisible = true
    }

    /** JavaScript and DOM storage on, as the preference centre page needs them. */
    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
    }

    /** Apptentive needs the current activity before an event is engaged. */
    fun prepareApptentive() {
        (activity as? HomeActivity)?.let { Apptentive.registerApptentiveActivityInfoCallback(it) }
    }

    /** The API session (its access token signs the preference centre request). */
    fun getSession(): AppManager = appManager

    /** The stored user session (profile of the signed-in customer). */
    fun getUserStore(): PreferenceStore2 = preference

    companion object {
        /** documentKey of the CMS page for a side-menu entry. */
        @JvmStatic
        fun documentKey(cameFrom: String?): String = when (cameFrom) {
            "Privacy policy" -> "privacy-policy"
            "Privacy Personal Info" -> "privacy-personal-info"
            "Data Request" -> "data-request"
            "Delete Account" -> "delete-account"
            else -> "terms-condition"
        }

        /** The page could not be loaded: stop the progress and leave the screen. */
        @JvmStatic
        fun hideLoadingAndGoBack(fragment: WebViewFragment) {
            fragment.binding.pbTerms.visibility = View.GONE
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
