/*
 * Lets the user change a password inside HomeActivity. setupViews sets the toolbar title from the
 * optional argToolbarTitle argument. setupListeners wires the update and sign-out views to one
 * OnClickHandler and adds a back-press callback, while setupObservers feeds the profile and
 * validation error streams into indexed UpdatePasswordObserver instances. The listeners and
 * observers are tied to the view lifecycle, so they are added afresh for each view. createBinding
 * checks that every expected child of fragment_update_password exists, but keeps only the root,
 * the button, the three input fields, the state layout and the sign-out text.
 */
package com.alvozo.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import app.fragments.SwitchingBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import app.account.ProfileViewModel
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.FragmentUpdatePasswordBinding
import app.clicks.OnClickHandler
import app.fragments.InjectablePasswordFragment
import app.fragments.UpdatePasswordObserver

class UpdatePasswordFragment : InjectablePasswordFragment<FragmentUpdatePasswordBinding>() {

    /**
     * Holds the Lazy itself rather than delegating to it, so callers go through value; the
     * ProfileViewModel is created on the first such read, which here happens in setupObservers.
     */
    val viewModel = viewModels<ProfileViewModel>()
    /**
     * Stays null unless the argToolbarTitle argument was given, and in that case setupViews falls
     * back to R.string.lbl_change_password.
     */
    private var toolbarTitle: String? = null
    /**
     * Set on both btnUpdate and tvSignOut, so both clicks arrive at this one handler instance.
     */
    private val clickListener = OnClickHandler(this,2)

    override fun setupListeners() {
        binding.btnUpdate.setOnClickListener(clickListener)
        binding.tvSignOut.setOnClickListener(clickListener)
        // Registered with viewLifecycleOwner, so the callback is dropped when the view is
        // destroyed and each view holds only its own callback.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            SwitchingBackPressedCallback(this, 1)
        )
    }

    override fun setupObservers() {
        // Both observers use the view lifecycle as owner, so they are removed with each view
        // rather than spanning the fragment's whole life.
        viewModel.value.profileErrorsExposed.observe(viewLifecycleOwner, UpdatePasswordObserver(this, 0))
        viewModel.value.productValidationErrorsExposed.observe(viewLifecycleOwner, UpdatePasswordObserver(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the title once per fragment instance. For example, a Bundle with argToolbarTitle
        // set to "Set password" makes that the toolbar title, while a missing key leaves
        // toolbarTitle null.
        arguments?.let {
            if (arguments != null && requireArguments().getString("argToolbarTitle") != null) {
                this.toolbarTitle = requireArguments().getString("argToolbarTitle")
            }
        }
    }

    override fun setupViews() {
        (requireActivity() as HomeActivity).updateHeaderVisibility()
        (requireActivity() as HomeActivity).setToolbarTitle(
            toolbarTitle ?: getString(
                R.string.lbl_change_password
            ), true
        )
        (requireActivity() as HomeActivity).hideSheetContent()
    }

    override fun refreshData() {
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentUpdatePasswordBinding {
        // Inflates through the fragment's own layoutInflater with no parent, not through the
        // inflater and container passed in.
        val view = layoutInflater.inflate(R.layout.fragment_update_password,null,false)
        // Every required child view must be present, otherwise binding fails with its resource name
        var id = R.id.btnUpdatePassword
        val btnUpdate = ViewBindings.findChildViewById<android.view.View>(view, R.id.btnUpdatePassword) as AppCompatButton?
        if (btnUpdate != null) {
            id = R.id.etConfirmNewPin
            val etConfirmNewPin = ViewBindings.findChildViewById<android.view.View>(view, R.id.etConfirmNewPin) as TextInputEditText?
            if (etConfirmNewPin != null) {
                id = R.id.etNewPin
                val etNewPin = ViewBindings.findChildViewById<android.view.View>(view, R.id.etNewPin) as TextInputEditText?
                if (etNewPin != null) {
                    id = R.id.etPin
                    val etPin = ViewBindings.findChildViewById<android.view.View>(view, R.id.etPin) as TextInputEditText?
                    if (etPin != null) {
                        id = R.id.ivLogo
                        // ivLogo, the three TextInputLayouts and both description texts are only
                        // checked for presence, and the binding does not keep them.
                        if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.ivLogo) as AppCompatImageView?) != null) {
                            id = R.id.rootChangePin
                            val rootChangePin = ViewBindings.findChildViewById<android.view.View>(view, R.id.rootChangePin) as ApiViewStateConstraintLayout?
                            if (rootChangePin != null) {
                                id = R.id.tvConfirmNewPin
                                if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.tvConfirmNewPin) as TextInputLayout?) != null) {
                                    id = R.id.tvCurrentPin
                                    if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.tvCurrentPin) as TextInputLayout?) != null) {
                                        id = R.id.tvNewPin
                                        if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.tvNewPin) as TextInputLayout?) != null) {
                                            id = R.id.tvPasswordDesc
                                            if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.tvPasswordDesc) as MaterialTextView?) != null) {
                                                id = R.id.tvPasswordDescHeading
                                                if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.tvPasswordDescHeading) as MaterialTextView?) != null) {
                                                    id = R.id.tvSignOut
                                                    val tvSignOut = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvSignOut) as MaterialTextView?
                                                    if (tvSignOut != null) {
                                                        // The root must be a ScrollView, because any other
                                                        // root type makes this cast throw
                                                        // ClassCastException.
                                                        return FragmentUpdatePasswordBinding(view as ScrollView,btnUpdate,etConfirmNewPin,etNewPin,etPin,rootChangePin,tvSignOut)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the recorded id into its package:type/name form for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
