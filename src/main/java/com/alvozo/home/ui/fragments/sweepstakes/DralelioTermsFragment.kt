/*
 * Shows a sweepstakes' terms in a WebView inside the HomeActivity bottom sheet and routes the
 * Accept button according to where the screen was opened from. setupContent copies the arguments
 * into the view model's from field and the local dralelio, then loads either the terms or, for
 * dralelio_rules, a fixed rules page. Later emissions of draleLioLiveData and termsLiveData reload
 * the terms through loadTerms, which chooses between a URL and inline HTML by the terms type. The
 * host activity is cast to HomeActivity throughout, so the fragment must run there.
 */
package com.alvozo.home.ui.fragments.sweepstakes

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.viewModels
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.databinding.FragmentDralelioTermsBinding
import com.alvozo.base.model.response.DraleLioDetailResponse
import com.alvozo.base.viewmodel.SweepStakesViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import com.alvozo.home.ui.activities.HomeActivity

class DralelioTermsFragment : BaseFragment<FragmentDralelioTermsBinding>() {

    /**
     * Scoped to this fragment; holds from, isFromEntry, userLiveData and promotionList, which
     * drive the Accept routing.
     */
    private val viewModel by viewModels<SweepStakesViewModel>()
    /**
     * Filled from the dralelio_terms argument or from a successful draleLioLiveData emission, and
     * read by loadTerms.
     */
    private var dralelio: DraleLioDetailResponse? = null
    private var dralelioId: Int? = null
    /**
     * Routes by viewModel.from; both promotion detail origins open CardDetailSignupFragment, and
     * "SignUpFragment" only hides the sheet.
     */
    private val onAcceptClickListener = View.OnClickListener {
        when (viewModel.from) {
            "registration" -> {
                (requireActivity() as HomeActivity).showBottomSheets(
                    SignupFragment::class.java
                )
            }
            "Promotion Detail" -> {
                (requireActivity() as HomeActivity).showBottomSheets(
                    CardDetailSignupFragment::class.java
                )
            }
            "Store Promotion Detail" -> {
                (requireActivity() as HomeActivity).showBottomSheets(
                    CardDetailSignupFragment::class.java
                )
            }
            "SignUpFragment" -> {
                (requireActivity() as HomeActivity).hideBottomSheets()
            }
            else -> {
                // No user yet: the promotion list is refreshed, then the list sheet opens if
                // entered from an entry, otherwise signup.
                if (viewModel.userLiveData.value == null) {
                    (requireActivity() as HomeActivity).updatePromotionList()
                    if (viewModel.isFromEntry) {
                        // This instance only carries the arguments bundle; the sheet is shown by
                        // class, with the bundle passed separately.
                        val fragment = PromotionFragment()
                        fragment.arguments = Bundle().apply {
                            putSerializable(
                                BundleConstants.BUNDLE_PROMOTION_LIST,
                                viewModel.promotionList
                            )

                        }
                        (requireActivity() as HomeActivity).showBottomSheets(
                            PromotionFragment::class.java,
                            fragment.arguments
                        )
                    } else {
                        (requireActivity() as HomeActivity).showBottomSheets(
                            SignupFragment::class.java
                        )
                    }
                } else {
                    // User present: a flow entered from an entry keeps the background while the
                    // sheet hides.
                    if(viewModel.isFromEntry){
                        (requireActivity() as HomeActivity).updatePromotionList()
                        (requireActivity() as HomeActivity).hideBottomSheetsWithoutHideBackground()
                    }else{
                        (requireActivity() as HomeActivity).hideBottomSheets()
                    }
                }
            }
        }
    }
    override fun bindListeners() {
        binding.btnAccept.setOnClickListener(onAcceptClickListener)
    }

    override fun observeViewModel() {
        // Only SUCCEED is handled; other statuses leave the spinner open.
        viewModel.draleLioLiveData.observe(this) {
            if (it.status == StatusResponse.SUCCEED) {
                (requireActivity() as HomeActivity).closeSpinner()
                dralelio = it.data?.data
                dralelioId = dralelio?.id
                // openWeb is true only for a non-empty link, so a null or "" link passes false.
                loadTerms(!dralelio?.terms?.link.isNullOrEmpty())
            }
        }

        viewModel.termsLiveData.observe(this) {
            (requireActivity() as HomeActivity).closeList()
            (requireActivity() as HomeActivity).closeSpinner()
            // Any emission reloads the current dralelio's terms with openWeb false; the emitted
            // value itself is not read.
            loadTerms(false)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onStop() {
        super.onStop()
        try {
            // Only a visible WebView is stopped, and any exception is printed and swallowed.
            if (binding.webView.visibility == View.VISIBLE)
                binding.webView.stopLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (binding.webView.visibility == View.VISIBLE)
                binding.webView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDralelioTermsBinding {
        // Inflated without a parent; the container argument is not used.
        val view = layoutInflater.inflate(R.layout.fragment_dralelio_terms, null, false)
        // Id of the view that is looked up, reported if it is missing
        var missingId = R.id.btnAccept
        val btnAccept = com.bumptech.glide.d_2.l(view, R.id.btnAccept) as AppCompatButton?
        if (btnAccept != null) {
            // missingId moves ahead before each lookup, so the thrown message names the first
            // absent view, e.g. pbTerms when only the button exists.
            missingId = R.id.pbTerms
            val pbTerms = com.bumptech.glide.d_2.l(view, R.id.pbTerms) as ProgressBar?
            if (pbTerms != null) {
                // The root is passed twice to the binding; tvLblDraleLio is checked but not
                // stored.
                val rootLayout = view as ApiViewStateConstraintLayout
                missingId = R.id.tvLblDraleLio
                if ((com.bumptech.glide.d_2.l(view, R.id.tvLblDraleLio) as MaterialTextView?) != null) {
                    missingId = R.id.webView
                    val webView = com.bumptech.glide.d_2.l(view, R.id.webView) as WebView?
                    if (webView != null) {
                        return FragmentDralelioTermsBinding(rootLayout, btnAccept, pbTerms, rootLayout, webView)
                    }
                }
            }
        }
        // Gives the full resource name in package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun setupContent() {
        (requireActivity() as HomeActivity).bottomViews?.titleText?.text =
            getString(R.string.label_terms_and_conditions)

        (requireActivity() as HomeActivity).hideLoadingView()

        // Without arguments, from keeps whatever value the view model already held.
        val bundle = arguments
        if (bundle != null) {
            // A missing arg_from becomes the text "null", which falls through to the final else
            // below.
            viewModel.from = "${bundle.getString("arg_from")}"

            if (bundle.containsKey("dralelio_terms"))
                // API 33 and later use the typed lookup; older versions cast with as?, giving null
                // on a type mismatch.
                dralelio = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("dralelio_terms", DraleLioDetailResponse::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("dralelio_terms") as? DraleLioDetailResponse
                }

            if (bundle.containsKey("dralelio_id"))
                dralelioId = bundle.getInt("dralelio_id")

            if (bundle.containsKey("store_id"))
                bundle.getInt("store_id")

        }

        // "Sweepstakes" loads terms with openWeb true, "dralelio_rules" a fixed page with its own
        // client, and anything else loads terms with openWeb false.
        if(viewModel.from == "Sweepstakes"){
            loadTerms(true)

        }else if (viewModel.from == "dralelio_rules") {
            val homeActivity: HomeActivity = requireActivity() as HomeActivity
            homeActivity.bottomViews?.titleText?.text = ""
            binding.webView.settings.javaScriptEnabled = true
            // Cached content is used when present, even if expired, before going to the network.
            binding.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            binding.webView.webViewClient = RulesWebViewClient(this)
            binding.webView.loadUrl("https://www.shop.example/wwys")
        } else {
            loadTerms(false)
        }

    }

    /**
     * A "link" type loads content as a URL and shows the progress bar; any other type renders
     * content as HTML with no base URL, and a null content becomes "".
     */
    private fun loadTerms(openWeb: Boolean){
        if (dralelio?.terms?.type == "link") {
            binding.pbTerms.visibility = View.VISIBLE
            binding.webView.loadUrl(dralelio?.terms?.content ?: "")
        } else
            binding.webView.loadDataWithBaseURL(
                null,
                dralelio?.terms?.content ?: "",
                "text/html",
                "UTF-8",
                null
            )

        binding.webView.settings.javaScriptEnabled = true
        // The client is replaced on every call, so it always carries the latest openWeb.
        binding.webView.webViewClient = TermsWebViewClient(
            this,
            openWeb
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
