/*
 * Drives a WebViewFragment's page loading in one of three modes fixed at construction. Every mode
 * hands URL overriding to ContextUtils.shouldOverrideUrl. When a page finishes, each mode shows
 * the web view and hides the pbTerms progress bar, but only mode 0 shows the accept button. Mode 1
 * also engages the preference-center-opened event, and the other modes hide the button.
 * WebPageResultHandler installs mode 2 for CMS pages and mode 1 for the preference center.
 */
package app.fragments

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import apptentive.com.android.feedback.Apptentive
import com.alvozo.fragments.home.WebViewFragment
import com.alvozo.databinding.FragmentWebViewBinding as WebViewBinding
import app.utils.ContextUtils

class FragmentWebViewClient : WebViewClient {
    val mode: Int
    val fragment: WebViewFragment

    constructor(fragment: WebViewFragment, mode: Int) {
        this.mode = mode
        this.fragment = fragment
    }

    @Override
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        return when (this.mode) {
            0 -> ContextUtils.shouldOverrideUrl(request)
            1 -> ContextUtils.shouldOverrideUrl(request)
            else -> ContextUtils.shouldOverrideUrl(request)
        }
    }

    @Override
    override fun onPageFinished(view: WebView?, url: String?) {
        when (this.mode) {
            0 -> {
                val self = this.fragment
                try {
                    // getActivity()!! throws when the fragment is detached; the catch absorbs that
                    // and any binding failure, so a page that finishes after the screen is gone
                    // only prints a stack trace.
                    if (!self.getActivity()!!.isFinishing && !self.getActivity()!!.isDestroyed) {
                        (self.binding as WebViewBinding).webView.setVisibility(View.VISIBLE)
                        (self.binding as WebViewBinding).btnAccept.setVisibility(View.VISIBLE)
                        (self.binding as WebViewBinding).pbTerms.setVisibility(View.GONE)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                val self2 = this.fragment
                try {
                    if (!self2.getActivity()!!.isFinishing && !self2.getActivity()!!.isDestroyed) {
                        // prepareApptentive is called before the event is engaged, and only while
                        // the activity is still alive.
                        self2.prepareApptentive()
                        Apptentive.engage("preference_center_opened")
                        (self2.binding as WebViewBinding).webView.setVisibility(View.VISIBLE)
                        (self2.binding as WebViewBinding).btnAccept.setVisibility(View.GONE)
                        (self2.binding as WebViewBinding).pbTerms.setVisibility(View.GONE)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val self3 = this.fragment
                // Unlike modes 0 and 1, this branch checks for a null activity instead of
                // catching, so an exception raised while touching the binding is not caught here.
                if (self3.getActivity() != null && !self3.requireActivity().isFinishing && !self3.requireActivity().isDestroyed) {
                    val binding3 = self3.binding
                    val binding4 = binding3 as WebViewBinding
                    binding4.webView.setVisibility(View.VISIBLE)
                    (self3.binding as WebViewBinding).btnAccept.setVisibility(View.GONE)
                    (self3.binding as WebViewBinding).pbTerms.setVisibility(View.GONE)
                }
            }
        }
    }
}
