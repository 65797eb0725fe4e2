/*
 * Builds the screen where a password reset is started from a phone number. createBinding inflates
 * the layout and checks its child views. The "arg_from" argument is then copied into a
 * fragment-scoped AccountViewModel, and two observers are attached to its validation error and
 * reset-pin result. The country-code picker returns its choice through a fragment result. The
 * country-code view and submit button share one click handler, and the phone field is reformatted
 * as the user types.
 */
package com.alvozo.fragments.onboarding

import app.account.AccountViewModel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.clicks.FragmentResultListener
import app.clicks.OnClickHandler
import androidx.fragment.app.setFragmentResultListener
import com.alvozo.R
import com.google.android.material.textview.MaterialTextView
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.alvozo.databinding.ResetPasswordBinding
import app.loyalty.PhoneNumberFormatter
import app.onboarding.ResetPasswordFragmentBase
import app.onboarding.ResetPasswordObserver

/**
 * Fragment responsible for initiating password reset flow
 * Handles phone number input with country code selection
 * Follows MVVM architecture pattern with ViewModel integration
 */
class ResetPasswordFragment : ResetPasswordFragmentBase<ResetPasswordBinding>() {

    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes. It is a separate instance from the AccountViewModel of the other onboarding
     * fragments.
     */
    val viewModel by viewModels<AccountViewModel>()
    /** The view model, for the navigation bundle fillers. */
    fun accountViewModel() = viewModel

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ResetPasswordBinding {
        // attachToRoot is false, so this call only inflates the layout and does not add the root
        // to container.
        val view = inflater.inflate(2131558556, container, false)
        // Bind the required child views; the first missing one is reported by its resource name
        var id = 2131361974
        // Nine ids are checked but only four children reach ResetPasswordBinding. Views like this
        // first image view only have to exist.
        if (ViewBindings.findChildViewById<View>(view, 2131361974) as AppCompatImageView? != null) {
            id = R.id.btnSendInstructions
            val btnSubmit = ViewBindings.findChildViewById<View>(view, R.id.btnSendInstructions) as AppCompatButton?
            if (btnSubmit != null) {
                id = 2131362181
                val tvCountryCode = ViewBindings.findChildViewById<View>(view, 2131362181) as AppCompatTextView?
                if (tvCountryCode != null) {
                    id = 2131362436
                    val etPhoneNumber = ViewBindings.findChildViewById<View>(view, 2131362436) as AppCompatEditText?
                    if (etPhoneNumber != null) {
                        id = 2131362456
                        if (ViewBindings.findChildViewById<View>(view, 2131362456) as FrameLayout? != null) {
                            id = 2131362556
                            if (ViewBindings.findChildViewById<View>(view, 2131362556) as AppCompatImageView? != null) {
                                id = 2131362859
                                val apiViewState = ViewBindings.findChildViewById<View>(view, 2131362859) as ApiViewStateConstraintLayout?
                                if (apiViewState != null) {
                                    id = 2131363088
                                    if (ViewBindings.findChildViewById<View>(view, 2131363088) as MaterialTextView? != null) {
                                        id = 2131363092
                                        if (ViewBindings.findChildViewById<View>(view, 2131363092) as MaterialTextView? != null) {
                                            // The root must be a NestedScrollView. Another root
                                            // type, or a child found with an unexpected type,
                                            // fails with ClassCastException instead of the
                                            // missing-view message.
                                            return ResetPasswordBinding(
                                                view as NestedScrollView,
                                                btnSubmit,
                                                tvCountryCode,
                                                etPhoneNumber,
                                                apiViewState
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message, and
        // throws Resources.NotFoundException for an unknown id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // requireArguments throws if the fragment has no arguments bundle. An absent "arg_from"
        // key becomes the literal text "null", because toString is called on a nullable String.
        viewModel.zipCode = requireArguments().getString("arg_from").toString()
    }

    override fun setupListeners() {
        // Both observers use the view as the lifecycle owner.
        viewModel.validationError.observe(viewLifecycleOwner, ResetPasswordObserver(this, 0))
        // Uses the same observer class as the line above, with 1 in place of 0, for the reset-pin
        // result.
        viewModel.resetPinResult.observe(viewLifecycleOwner, ResetPasswordObserver(this, 1))
    }

    override fun setupObservers() {
        // Uses the "country_code" key, which SignInFragment also listens on. The code that sets
        // the result must use this exact key, and AndroidX delivers the result only while this
        // fragment is at least started.
        setFragmentResultListener("country_code", FragmentResultListener(this, 3))
        binding.countryCode.setOnClickListener(
            clickListener
        )
        // The country-code view and the submit button share one handler instance, created when the
        // fragment is constructed.
        binding.btnSubmit.setOnClickListener(clickListener)

        // A new formatter watcher is added each time this runs, so each created view gets its own.
        binding.phoneInput.addTextChangedListener(PhoneNumberFormatter())
    }

    override fun refreshData() {
        firebaseManager.logScreenView(
            "reset_password",
            "ResetPasswordFragment"
        )
    }

    /**
     * Declared after the methods but initialized during construction, so it already exists
     * whenever a binding is available to receive it.
     */
    val clickListener = OnClickHandler(this, 7)
}
