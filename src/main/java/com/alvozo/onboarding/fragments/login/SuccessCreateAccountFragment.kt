/*
 * Shows the account-created screen: it builds a binding after checking four views and wires its
 * one button to a dashboard click listener, while the setup and observe hooks are left empty.
 */
package com.alvozo.onboarding.fragments.login

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import cb.SuccessBindingFragment
import com.bumptech.glide.d_2
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.base.viewmodel.AuthViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import ma.FragmentAccountSuccessBinding
import na.DashboardClickListener

class SuccessCreateAccountFragment : SuccessBindingFragment<FragmentAccountSuccessBinding>() {

    private val authViewModel: AuthViewModel by viewModels()
    /**
     * Created with the fragment and reused; its only attachment is the dashboard button in
     * setupClickListeners.
     */
    private val dashboardClickListener = DashboardClickListener(this, 25)

    override fun setupViews() {
        // Empty
    }

    override fun setupClickListeners() {
        binding.btnDashboard.setOnClickListener(dashboardClickListener)
    }

    override fun observeViewModel() {
    }

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        // Inflated with the fragment's own inflater and no parent
        val view = layoutInflater.inflate(R.layout.fragment_account_success, null, false)
        // `id` names the view being checked, so a null lookup falls through to the throw with that
        // view's name. Only the button is kept; the logo, label container and description just
        // have to exist.
        var id = R.id.btnDashboard
        val btnDashboard = d_2.l(view, R.id.btnDashboard) as AppCompatButton?
        if (btnDashboard != null) {
            id = R.id.ivLogo
            if (d_2.l(view, R.id.ivLogo) as AppCompatImageView? != null) {
                id = R.id.llLbl
                if (d_2.l(view, R.id.llLbl) as LinearLayout? != null) {
                    id = R.id.tvLblDesc
                    if (d_2.l(view, R.id.tvLblDesc) as MaterialTextView? != null) {
                        // The root is cast to ApiViewStateConstraintLayout, so a layout with
                        // another root type fails with a cast exception.
                        return FragmentAccountSuccessBinding(view as ApiViewStateConstraintLayout, btnDashboard)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
