/*
 * Confirms entry into a dralelio and tells the detail screen to reload. setupViews hides the host
 * activity's shared views and posts a "dralelio_details" result with has_participated set to true.
 * The close button only presses back, and observeViewModel is empty because nothing is loaded
 * here.
 */
package com.alvozo.home.ui.fragments.sweepstakes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.home.ui.activities.HomeActivity
import ma.FragmentDralelioSuccessBinding
import va.BaseSimpleFragment

/**
 * Confirmation after entering a dralelio. Closing it returns to the previous screen.
 */
class DralelioSuccessFragment : BaseSimpleFragment<FragmentDralelioSuccessBinding>() {

    override fun observeViewModel() {
    }

    override fun initListeners() {
        // closeClickListener is declared further down, but property initialisers run at
        // construction, so it is already set when this runs.
        binding.btnClose.setOnClickListener(closeClickListener)
    }

    /**
     * The result goes through the parent fragment manager. The detail screen's listener receives
     * it once that screen is started again.
     */
    override fun setupViews() {
        (requireActivity() as HomeActivity).hideAllViews()

        val bundle = Bundle()
        bundle.putBoolean("has_participated", true)

        // Key and flag must match the listener in DralelioDetailFragment. Sent on every view
        // setup, so the detail screen may reload more than once.
        setFragmentResult("dralelio_details", bundle)
    }

    // Binds the layout's views, failing on the first required one that is missing.
    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_dralelio_success, null, false)
        // The failing-id scheme matches the other bindings. Only the root and the button are kept;
        // the two images and the two labels just have to exist.
        var missingId = R.id.btnClose
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnClose)
        if (button != null) {
            missingId = R.id.ivLogo
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivLogo) != null) {
                missingId = R.id.ivSuccess
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivSuccess) != null) {
                    missingId = R.id.tvLblDesc
                    if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvLblDesc) != null) {
                        missingId = R.id.tvLblVerification
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvLblVerification) != null) {
                            // The root must be a ConstraintLayout, or this cast throws.
                            return FragmentDralelioSuccessBinding(view as ConstraintLayout, button)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private val closeClickListener = View.OnClickListener {
        // Going through the dispatcher lets any registered back callback run before the screen is
        // popped.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
