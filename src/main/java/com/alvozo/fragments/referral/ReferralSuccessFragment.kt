/*
 * Inflates the referral success layout, checks that five child views exist in a fixed order and
 * keeps the root and dashboard button in the binding. The button gets a click listener, and
 * initViews asks the hosting HomeActivity to hide its views. Unlike the other fragments here, it
 * inflates with the supplied inflater and container, without attaching.
 */
package com.alvozo.fragments.referral

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.alvozo.databinding.FragmentReferralSuccessBinding
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import common.ViewBindingFragment

class ReferralSuccessFragment : ViewBindingFragment<FragmentReferralSuccessBinding>() {

    val dashboardClickListener = View.OnClickListener { }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentReferralSuccessBinding {
        // Passing the container with attachToRoot false lets the root's layout params come from
        // the container, while the fragment machinery adds the view itself.
        val view = inflater.inflate(R.layout.fragment_referral_success, container, false)
        // Every required child view must be present; otherwise report the first missing id
        var id = R.id.btnDashboard
        val btnDashboard: AppCompatButton? = ViewBindings.findChildViewById(view, R.id.btnDashboard)
        if (btnDashboard != null) {
            id = R.id.ivLogo
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivLogo) != null) {
                id = R.id.ivSuccess
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivSuccess) != null) {
                    id = R.id.tvLblDesc
                    if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvLblDesc) != null) {
                        id = R.id.tvLblLogin
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvLblLogin) != null) {
                            // The root must be a ConstraintLayout; the two images and two labels
                            // are checked for presence only.
                            return FragmentReferralSuccessBinding(view as ConstraintLayout, btnDashboard)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindListeners() {
        binding.btnDashboard.setOnClickListener(dashboardClickListener)
    }


    override fun initViews() {
        (requireActivity() as HomeActivity).hideAllViews()
    }

    override fun observeData() {
    }
}
