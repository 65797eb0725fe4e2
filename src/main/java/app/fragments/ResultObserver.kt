/*
 * Observes API results for a WebViewFragment and passes each one to ViewStateBinder with a
 * WebPageResultHandler of the same mode. On failure it then backs out of the screen. Mode 0 serves
 * CMS page results, and any other mode serves preference center results.
 */
package app.fragments

import android.view.View
import androidx.lifecycle.Observer
import com.alvozo.databinding.FragmentWebViewBinding as WebViewBinding
import app.api.ApiError
import app.api.EmptyState
import app.api.ServerError
import app.api.ApiResult
import app.ui.ViewStateBinder
import com.alvozo.fragments.home.WebViewFragment

class ResultObserver(val fragment: WebViewFragment, val mode: Int) : Observer<Any?> {
    @Override
    override fun onChanged(`object`: Any?) {
        // A null value, or one that is not an ApiResult, throws here before any view is touched.
        val result = `object` as ApiResult
        if (this.mode == 0) {
            val self = this.fragment
            val binding = self.binding as WebViewBinding
            ViewStateBinder.applyStateSkippingIds(
                result,
                binding.stateLayout,
                arrayListOf(2131362114),
                null,
                WebPageResultHandler(self, 0)
            )
            // In mode 0, ServerError, EmptyState and ApiError all end the same way, hiding loading
            // and leaving the screen; a success leaves the page to the handler.
            if (result is ServerError || result == EmptyState) {
                WebViewFragment.hideLoadingAndGoBack(self)
            } else if (result is ApiError) {
                WebViewFragment.hideLoadingAndGoBack(self)
            }
        } else {
            val self = this.fragment
            val binding = self.binding as WebViewBinding
            ViewStateBinder.applyStateSkippingIds(
                result, binding.stateLayout, arrayListOf(2131362114), null, WebPageResultHandler(self, 1)
            )
            if (result is ServerError || result == EmptyState) {
                // In this mode a server error or empty state pops back first and then hides
                // pbTerms directly, instead of going through hideLoadingAndGoBack.
                self.requireActivity().onBackPressedDispatcher.onBackPressed()
                (self.binding as WebViewBinding).pbTerms.setVisibility(View.GONE)
            } else if (result is ApiError) {
                WebViewFragment.hideLoadingAndGoBack(self)
            }
        }
    }
}
