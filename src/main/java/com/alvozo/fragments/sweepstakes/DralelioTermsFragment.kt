/*
 * Shows sweepstake terms in a WebView inside the home activity, picking the page source from the
 * fragment arguments. setupViews reads the arguments into from and dralelio, then takes one of two
 * paths. The "dralelio_rules" path loads a web page with JavaScript on and the cache preferred.
 * Any other path shows the terms' content, either as a URL or as inline HTML. A WebViewClient
 * hides the progress bar when a page finishes, and the lifecycle overrides resume, stop or destroy
 * the WebView only while it is visible.
 */
package com.alvozo.fragments.sweepstakes

import android.os.Build
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.onboarding.AndroidCompat
import app.dralelio.HiltDralelioTermsFragment
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.model.response.DralelioListingResponse
import com.alvozo.databinding.SweepstakeTermsBinding

/**
 * The base class supplies the binding and drives the setup and refreshData calls overridden here.
 */
class DralelioTermsFragment : HiltDralelioTermsFragment<SweepstakeTermsBinding>() {

    private var from: String? = null
    private var dralelio: DralelioListingResponse.Dralelio? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SweepstakeTermsBinding {
        return SweepstakeTermsBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        (requireActivity() as HomeActivity).setToolbarTitle(getString(R.string.full_terms_of_service), true)
        (requireActivity() as HomeActivity).hideSheetContent()
        // With no arguments, from and dralelio stay null, so the terms branch below runs and loads
        // an empty HTML string.
        arguments?.let {
            // A missing "arg_from" becomes the text "null" here, so it never matches
            // "dralelio_rules" and falls to the terms branch.
            from = "${it.getString("arg_from")}"
            if (it.containsKey("dralelio_terms")) {
                // From API 33 the parcelable is read through AndroidCompat; older versions use the
                // untyped getParcelable. A value of another type becomes null on the older path.
                dralelio = if (Build.VERSION.SDK_INT >= 33) {
                    AndroidCompat.getDralelioTerms(it) as DralelioListingResponse.Dralelio?
                } else {
                    it.getParcelable<Parcelable>("dralelio_terms") as? DralelioListingResponse.Dralelio
                }
            }
            if (it.containsKey("dralelio_id")) {
                it.getInt("dralelio_id")
            }
            if (it.containsKey("store_id")) {
                it.getInt("store_id")
            }
        }
        // This branch ignores any passed dralelio and always loads one fixed page.
        if (from == "dralelio_rules") {
            (requireActivity() as HomeActivity).mainBinding?.let {
                // Clears the activity's title view, so only the toolbar title set above is shown.
                it.tvTitle.text = ""
            }
            binding.webView.settings.javaScriptEnabled = true
            // Serves the page from the cache when a copy exists, even a stale one, and uses the
            // network only otherwise.
            binding.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.progressBar.visibility = View.GONE
                    super.onPageFinished(view, url)
                }
            }
            // The bar is shown before loadUrl so the client above can hide it when loading ends.
            binding.progressBar.visibility = View.VISIBLE
            binding.webView.loadUrl("https://www.shop.example/wwys")
        } else {
            // A terms type of "link" means content holds a URL. Any other type, or a null one,
            // means content is HTML markup.
            if (dralelio?.terms?.type == "link") {
                binding.progressBar.visibility = View.VISIBLE
                binding.webView.loadUrl(dralelio?.terms?.content ?: "")
            } else {
                // This branch never makes the progress bar visible, and the null base URL gives
                // the inline HTML no origin to resolve relative links against.
                binding.webView.loadDataWithBaseURL(null, dralelio?.terms?.content ?: "", "text/html", "UTF-8", null)
            }
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.progressBar.visibility = View.GONE
                    super.onPageFinished(view, url)
                }
            }
        }
    }

    override fun setupObservers() {
    }

    override fun setupListeners() {
    }

    override fun refreshData() {
    }

    override fun onResume() {
        super.onResume()
        // Resumes the WebView's own processing, such as timers and JavaScript, together with the
        // fragment.
        binding.webView.onResume()
    }

    override fun onStop() {
        super.onStop()
        try {
            // Loading stops only if the WebView is visible. Any exception is printed and does not
            // end onStop.
            if (binding.webView.isVisible) {
                binding.webView.stopLoading()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (binding.webView.isVisible) {
                // The WebView is destroyed only if it is visible, and after that it must not be
                // used again.
                binding.webView.destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
