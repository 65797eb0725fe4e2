package com.alvozo.home.ui.fragments.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.base.viewmodel.AuthViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import com.alvozo.home.ui.activities.HomeActivity
import ma.FragmentProfileEmailUpdateBinding
import na.ButtonClickListener
import qa.StateObserver
import ta.ProfileEmailUpdateBaseFragment

/**
 * Email-update screen. It observes AuthViewModel.registerState and edits the HomeActivity bottom
 * sheet header.
 */
class ProfileEmailUpdateFragment : ProfileEmailUpdateBaseFragment<FragmentProfileEmailUpdateBinding>() {
    private val viewModel: AuthViewModel by viewModels()
    private val onClickListener = ButtonClickListener(this, 8)
    override fun bindClickListeners() {
        binding.btnContinue.setOnClickListener(onClickListener)
    }

    override fun observeViewModel() {
        viewModel.registerState.observe(this, StateObserver(this, 5))
    }

    /**
     * Each safe call skips its step silently when bottomSheetViews or that view is null. The
     * divider and group are hidden, not removed.
     */
    override fun setupToolbar() {
        (requireActivity() as HomeActivity).bottomSheetViews?.titleView?.text = getString(R.string.update_email)
        (requireActivity() as HomeActivity).bottomSheetViews?.divider?.visibility = View.GONE
        (requireActivity() as HomeActivity).bottomSheetViews?.group?.visibility = View.GONE
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding {
        // Inflated with no parent. Every required view is checked before the binding is built.
        val root = layoutInflater.inflate(R.layout.fragment_profile_email_update, null, false)

        // Fails on the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val btnContinue = root.findViewById<AppCompatButton>(R.id.btnContinue) ?: missingView(R.id.btnContinue)
        val etEmail = root.findViewById<AppCompatEditText>(R.id.etEmail) ?: missingView(R.id.etEmail)
        // The guidelines are only checked for presence and are not kept in the binding.
        root.findViewById<Guideline>(R.id.guidelineEnd) ?: missingView(R.id.guidelineEnd)
        root.findViewById<Guideline>(R.id.guidelineHorizontal0) ?: missingView(R.id.guidelineHorizontal0)
        root.findViewById<Guideline>(R.id.guidelineStart) ?: missingView(R.id.guidelineStart)
        // The layout root itself must be an ApiViewStateConstraintLayout, or this throws
        // ClassCastException. It is passed to the binding twice, as root and as state view.
        val rootView = root as ApiViewStateConstraintLayout
        root.findViewById<MaterialTextView>(R.id.tvLblDesc) ?: missingView(R.id.tvLblDesc)
        root.findViewById<MaterialTextView>(R.id.tvLblEmailVerification) ?: missingView(R.id.tvLblEmailVerification)
        return FragmentProfileEmailUpdateBinding(rootView, btnContinue, etEmail, rootView)
    }
}
