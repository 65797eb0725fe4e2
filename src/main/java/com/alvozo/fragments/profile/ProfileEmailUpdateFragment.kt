/*
 * Email-update screen: createBinding inflates fragment_profile_email_update, whose root must
 * itself be an ApiViewStateConstraintLayout. It confirms that all expected views exist and keeps
 * the root, the save button and the email field in a ProfileEmailBinding. Taps on the continue
 * button go to an OnClickHandler, and validation errors are shown directly as a message on the
 * binding's stateLayout.
 */
package com.alvozo.fragments.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import app.account.AccountViewModel
import app.callbacks2.FragmentStateObserver
import app.clicks.OnClickHandler
import app.profile.ProfileEmailUpdateFragmentHilt
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.ProfileEmailBinding

/**
 * Email-update screen. It observes AccountViewModel.saveProfileState (the OTP request for the new
 * address) and sets the HomeActivity toolbar title.
 */
class ProfileEmailUpdateFragment : ProfileEmailUpdateFragmentHilt<ProfileEmailBinding>() {
    /** OnClickHandler validates the address and calls validateProfile on it. */
    val viewModelLazy = viewModels<AccountViewModel>()
    private val viewModel: AccountViewModel by viewModelLazy
    private val onClickListener = OnClickHandler(this, 14)
    override fun setupListeners() {
        binding.btnContinue.setOnClickListener(onClickListener)
    }

    override fun setupObservers() {
        // FragmentStateObserver receives this fragment and a fixed integer, and it stops getting
        // updates when the view lifecycle ends.
        viewModel.saveProfileState.observe(viewLifecycleOwner, FragmentStateObserver(this, 5))
        // validationError carries string resource ids, because Fragment.getString(Int) resolves
        // them; an id with no matching resource throws Resources.NotFoundException.
        viewModel.validationError.observe(viewLifecycleOwner) { binding.stateLayout.showMessage(getString(it)) }
    }

    override fun refreshData() {}

    /**
     * The host must be a HomeActivity, or the cast throws ClassCastException.
     */
    override fun setupViews() {
        (requireActivity() as HomeActivity).setToolbarTitle(getString(R.string.update_email), true)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ProfileEmailBinding {
        // The layout is inflated with no parent, and the container argument is ignored.
        val root = layoutInflater.inflate(R.layout.fragment_profile_email_update, null, false)

        // Fails on the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // btnContinue is backed by the layout's btnSave view.
        val btnContinue = root.findViewById<AppCompatButton>(R.id.btnSave) ?: missingView(R.id.btnSave)
        val etEmail = root.findViewById<AppCompatEditText>(R.id.etEmail) ?: missingView(R.id.etEmail)
        // The guidelines and labels are looked up only so that a layout lacking them fails at
        // once; the results are discarded.
        root.findViewById<Guideline>(R.id.guidelineEnd) ?: missingView(R.id.guidelineEnd)
        root.findViewById<Guideline>(R.id.guidelineHorizontal0) ?: missingView(R.id.guidelineHorizontal0)
        root.findViewById<Guideline>(R.id.guidelineStart) ?: missingView(R.id.guidelineStart)
        // The whole inflated root serves as the state layout, so any other root view type throws
        // ClassCastException here.
        val rootView = root as ApiViewStateConstraintLayout
        root.findViewById<MaterialTextView>(R.id.tvLblDesc) ?: missingView(R.id.tvLblDesc)
        root.findViewById<MaterialTextView>(R.id.tvLblEmailVerification) ?: missingView(R.id.tvLblEmailVerification)
        return ProfileEmailBinding(rootView, btnContinue, etEmail)
    }
}
