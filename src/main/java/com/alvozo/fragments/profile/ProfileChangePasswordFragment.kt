/*
 * Change-password screen: it inflates fragment_change_password, checks that every expected view
 * exists, and wraps the root ScrollView, the three PIN fields, both buttons and the rootChangePin
 * layout in a FragmentProfileChangePasswordBinding. An optional argToolbarTitle argument is read
 * in onCreate, and setupViews shows it as the HomeActivity toolbar title, with lbl_change_password
 * as the fallback. The update and cancel buttons share one OnClickHandler. Two ProfileViewModel
 * error streams each feed a ProfileChangePasswordObserver, and the two observers differ only by
 * their integer argument.
 */
package com.alvozo.fragments.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import app.account.ProfileViewModel
import app.clicks.OnClickHandler
import app.profile.ProfileChangePasswordFragmentHilt
import app.profile.ProfileChangePasswordObserver
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.FragmentProfileChangePasswordBinding

class ProfileChangePasswordFragment : ProfileChangePasswordFragmentHilt<FragmentProfileChangePasswordBinding>() {
    /**
     * Stays null unless onCreate finds argToolbarTitle in the arguments, in which case setupViews
     * uses it instead of the default label.
     */
    private var toolbarTitle: String? = null
    /** OnClickHandler validates the passwords and calls searchByKey (the PIN update) on it. */
    val viewModelLazy = viewModels<ProfileViewModel>()
    private val viewModel: ProfileViewModel by viewModelLazy
    /**
     * One instance serves both buttons, and each click passes the clicked view to it.
     */
    private val onClickListener = OnClickHandler(this, 13)
    override fun setupListeners() {
        binding.btnUpdate.setOnClickListener(onClickListener)
        binding.btnCancel.setOnClickListener(onClickListener)
    }

    override fun setupObservers() {
        // Both observers are tied to viewLifecycleOwner, so LiveData drops them when the view is
        // destroyed, and re-created views do not stack extra observers.
        viewModel.profileErrorsExposed.observe(viewLifecycleOwner, ProfileChangePasswordObserver(this, 0))
        viewModel.productValidationErrorsExposed.observe(viewLifecycleOwner, ProfileChangePasswordObserver(this, 1))
    }

    override fun refreshData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle or no argToolbarTitle entry, toolbarTitle remains null and the
        // default string is used.
        arguments?.let { args ->
            args.getString("argToolbarTitle")?.let { argToolbarTitle ->
                toolbarTitle = args.getString("argToolbarTitle")
            }
        }
    }

    override fun setupViews() {
        (requireActivity() as HomeActivity).setToolbarTitle(toolbarTitle ?: getString(R.string.lbl_change_password), true)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentProfileChangePasswordBinding {
        // The layout is inflated without a parent and is not attached, and the container parameter
        // is not used here.
        val root = layoutInflater.inflate(R.layout.fragment_change_password, null, false)

        // Fails on the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Binding names differ from the layout ids here: btnCancel comes from back_btn and
        // btnUpdate comes from btnSaveChanges.
        val btnCancel = root.findViewById<AppCompatButton>(R.id.back_btn) ?: missingView(R.id.back_btn)
        val btnUpdate = root.findViewById<AppCompatButton>(R.id.btnSaveChanges) ?: missingView(R.id.btnSaveChanges)
        val etConfirmNewPin = root.findViewById<TextInputEditText>(R.id.etConfirmNewPin) ?: missingView(R.id.etConfirmNewPin)
        val etNewPin = root.findViewById<TextInputEditText>(R.id.etNewPin) ?: missingView(R.id.etNewPin)
        val etPin = root.findViewById<TextInputEditText>(R.id.etPin) ?: missingView(R.id.etPin)
        // These lookups only check that the views are present and their results are discarded, but
        // a missing view still throws.
        root.findViewById<AppCompatImageView>(R.id.ivLogo) ?: missingView(R.id.ivLogo)
        val rootView = root.findViewById<ApiViewStateConstraintLayout>(R.id.rootChangePin) ?: missingView(R.id.rootChangePin)
        root.findViewById<TextInputLayout>(R.id.tvConfirmNewPin) ?: missingView(R.id.tvConfirmNewPin)
        root.findViewById<TextInputLayout>(R.id.tvCurrentPin) ?: missingView(R.id.tvCurrentPin)
        root.findViewById<TextInputLayout>(R.id.tvNewPin) ?: missingView(R.id.tvNewPin)
        root.findViewById<MaterialTextView>(R.id.tvPasswordDesc) ?: missingView(R.id.tvPasswordDesc)
        root.findViewById<MaterialTextView>(R.id.tvPasswordDescHeading) ?: missingView(R.id.tvPasswordDescHeading)
        // The layout root must be a ScrollView or the cast throws ClassCastException; rootView is
        // the inner rootChangePin layout, not the root.
        return FragmentProfileChangePasswordBinding(root as ScrollView, btnCancel, btnUpdate, etConfirmNewPin, etNewPin, etPin, rootView)
    }
}
