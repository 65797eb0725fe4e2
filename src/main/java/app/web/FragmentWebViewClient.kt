package app.web

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.utils.ContextUtils
import com.alvozo.databinding.TermsAndConditionsBinding
import com.alvozo.fragments.onboarding.TermsAndConditionsFragment

/**
 * Web client of the terms and conditions page: links with other schemes than http(s) are left to
 * the system, and the progress indicator is hidden once the page has loaded (every [mode] alike).
 */
class FragmentWebViewClient(val fragment: TermsAndConditionsFragment, val mode: Int) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean =
        ContextUtils.shouldOverrideUrl(request)

    override fun onPageFinished(view: WebView?, url: String?) {
        val activity = fragment.activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        val binding = fragment.binding as TermsAndConditionsBinding
        binding.webView.visibility = View.VISIBLE
        binding.pbTerms.visibility = View.GONE
    }
}
