/*
 * Handles a successful page response for a WebViewFragment by filling its web view. Mode 0 treats
 * the response as a CMS page: it titles the toolbar, enables JavaScript with cache-first loading,
 * installs FragmentWebViewClient mode 2, and loads the content as a URL or as HTML. Any other mode
 * treats it as a preference center: it clears the title, configures the view and installs client
 * mode 1. It then loads the https URL with optional auth headers, or leaves the screen if the URL
 * is unusable. Null results, or ones whose success is not true, are ignored.
 */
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
                val result = `object` as Result<CMSPagesResponse>?
                if (result != null && result.success == true) {
                    val activity = self.getActivity() as HomeActivity
                    val page = result.data
                    // A missing page or missing title sets an empty toolbar title.
                    val title = page?.title ?: ""
                    activity.setToolbarTitle(title, true)
                    val s = page?.content
                    val type = page?.type
                    val binding = self.binding as WebViewBinding
                    val webView = binding.webView
                    webView.getSettings().setJavaScriptEnabled(true)
                    // LOAD_CACHE_ELSE_NETWORK serves cached copies even when they have expired, so
                    // a changed CMS page may keep showing older content.
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
                    // The client is set before loading, so its onPageFinished reveals the view for
                    // this same load.
                    webView.setWebViewClient(FragmentWebViewClient(self, 2))
                    // Only type "link" with a valid https URL is loaded as a URL. Anything else is
                    // loaded as HTML, and null content gives an empty page.
                    if ("link" == type && URLUtil.isValidUrl(s) && URLUtil.isHttpsUrl(s)) {
                        webView.loadUrl(s ?: "")
                    } else {
                        webView.loadDataWithBaseURL(null, s ?: "", "text/html", "UTF-8", null)
                    }
                }
            }
            else -> {
                val self = this.fragment
                val existing = `object` as Result<PreferenceCenterResponse>?
                if (existing != null && existing.success == true) {
                    val activity = self.getActivity() as HomeActivity
                    activity.setToolbarTitle("", true)
                    self.configureWebView()
                    val binding = self.binding as WebViewBinding
                    val webView = binding.webView
                    webView.setWebViewClient(FragmentWebViewClient(self, 1))
                    val preferenceCenter = existing.data
                    val url = preferenceCenter?.url
                    // Both checks must pass, so an http or malformed URL is never loaded and the
                    // screen pops back instead.
                    if (URLUtil.isValidUrl(url) && URLUtil.isHttpsUrl(url)) {
                        val headers = HashMap<String, String>()
                        val accessToken = self.getSession().accessToken
                        val authToken = preferenceCenter?.auth?.token
                        val profile =
                            (self.getUserStore() as UserProfileStore).profile
                        val customerId = profile?.customerId
                        // Each header is added only when its value is non-empty. For example, with
                        // an access token but no auth token or customer id, only access-token is
                        // sent.
                        if (!accessToken.isNullOrEmpty()) {
                            headers.put("access-token", accessToken)
                        }
                        if (!authToken.isNullOrEmpty()) {
                            headers.put("auth-token", authToken)
                        }
                        if (!customerId.isNullOrEmpty()) {
                            headers.put("customer-id", customerId)
                        }
                        // The URL is read again from the response; it is the same value validated
                        // above.
                        webView.loadUrl(preferenceCenter?.url ?: "", headers)
                    } else {
                        self.requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }
    }
}
