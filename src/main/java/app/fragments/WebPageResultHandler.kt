package app.fragments

import com.alvozo.databinding.FragmentWebViewBinding as WebViewBinding
import android.webkit.URLUtil
import android.webkit.WebSettings
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.home.WebViewFragment
import com.alvozo.model.response.CMSPagesResponse
import com.alvozo.model.response.PreferenceCenterResponse
import com.alvozo.model.response.Result
import app.session.UserProfileStore
import java.util.HashMap

/**
 * Mode 0 renders a CMS page, and any other mode opens the preference center. A null result, or
 * success other than true, does nothing.
 */
class WebPageResultHandler : Function1<Any?, Unit> {
    val mode: Int
    val fragment: WebViewFragment

    constructor(fragment: WebViewFragment, mode: Int) {
        this.mode = mode
        this.fragment = fragment
    }

    @Override
    override fun invoke(`object`: Any?) {
        when (this.mode) {
            0 -> {
                val self = this.fragment
                val idPaymentSpinner = `object` as Result<CMSPagesResponse>?
                if (idPaymentSpinner != null && idPaymentSpinner.success == true) {
                    val activity = self.getActivity() as HomeActivity
                    val cmsPagesResponse2 = idPaymentSpinner.data as CMSPagesResponse?
                    val title = cmsPagesResponse2?.title ?: ""
                    activity.setToolbarTitle(title, true)
                    val cmsPagesResponse3 = idPaymentSpinner.data as CMSPagesResponse?
                    val s = cmsPagesResponse3?.content
                    val cmsPagesResponse4 = idPaymentSpinner.data as CMSPagesResponse?
                    val type = cmsPagesResponse4?.type
                    val binding = self.binding as WebViewBinding
                    val webView = binding.webView
                    val isPasswordVisible = webView.getSettings()
                    isPasswordVisible.setJavaScriptEnabled(true)
                    // Cached content is used when present, even if expired, and the network
                    // otherwise.
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
                    // The client is set before loading, so this load's onPageFinished runs mode 2.
                    val isPasswordVisible2 = webView.setWebViewClient(FragmentWebViewClient(self, 2))
                    // Only type "link" with a valid https URL is loaded as a URL. Anything else is
                    // loaded as HTML, and null content gives an empty page.
                    if ("link" == type && URLUtil.isValidUrl(s) && URLUtil.isHttpsUrl(s)) {
                        val url = webView.loadUrl(s ?: "")
                    } else {
                        val data = webView.loadDataWithBaseURL(null, s ?: "", "text/html", "UTF-8", null)
                    }
                }
            }
            else -> {
                val self = this.fragment
                val existing = `object` as Result<PreferenceCenterResponse>?
                if (existing != null && existing.success == true) {
                    val profileResponse = self.getActivity() as HomeActivity
                    val idPaymentSpinner = ""
                    profileResponse.setToolbarTitle(idPaymentSpinner, true)
                    self.configureWebView()
                    val customerId = self.binding
                    val binding = customerId as WebViewBinding
                    val webView = binding.webView
                    // Set before loading so that mode 1's onPageFinished handles this page.
                    val isPasswordVisible2 = FragmentWebViewClient(self, 1)
                    webView.setWebViewClient(isPasswordVisible2)
                    val preferenceCenterResponse = existing.data as PreferenceCenterResponse?
                    val url = preferenceCenterResponse?.url
                    // A null, invalid or non-https url calls the back-press dispatcher instead of
                    // loading.
                    if (URLUtil.isValidUrl(url) && URLUtil.isHttpsUrl(url)) {
                        val headers = HashMap<String, String>()
                        val accessToken = self.getSession().accessToken
                        val preferenceCenterResponse2 = existing.data as PreferenceCenterResponse?
                        val authModel = preferenceCenterResponse2?.auth
                        val cpaymentSprashCalled = authModel?.token
                        val idPaymentSpinner2 =
                            (self.getUserStore() as UserProfileStore).profile
                        val customerId2 = idPaymentSpinner2?.customerId
                        // Each header is added only when its value is non-empty. For example, with
                        // no profile there is no customer-id header.
                        if (!accessToken.isNullOrEmpty()) {
                            headers.put("access-token", accessToken)
                        }
                        if (!cpaymentSprashCalled.isNullOrEmpty()) {
                            headers.put("auth-token", cpaymentSprashCalled)
                        }
                        if (!customerId2.isNullOrEmpty()) {
                            headers.put("customer-id", customerId2)
                        }
                        val preferenceCenterResponse3 =
                            existing.data as PreferenceCenterResponse?
                        val str = preferenceCenterResponse3?.url ?: ""
                        webView.loadUrl(str, headers)
                    } else {
                        self.requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }
    }
}
