/*
 * Builds the sign-in screen: phone number with a country-code picker, password with a visibility
 * toggle, and links for forgotten password, biometric login and terms. A fragment-scoped
 * AccountViewModel feeds validation errors and the login result to two observers. One
 * SignInClickHandler instance serves all six clickable views, and the country picker's choice
 * arrives as a fragment result. setupViews gives the terms text two choices, each paired with its
 * own listener, and the phone field is reformatted as the user types. createBinding checks the
 * inflated layout before any of these steps can read the binding.
 */
package com.alvozo.fragments.onboarding

import app.account.AccountViewModel
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.clicks.FragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.alvozo.databinding.SignInBinding
import app.loyalty.PhoneNumberFormatter
import onboarding.SignInClickHandler
import app.onboarding.SignInClickListener
import app.onboarding.SignInFragmentBase
import app.onboarding.SignInObserver
import app.utils.ContextUtils

/**
 * Fragment responsible for handling the sign-in/authentication flow in the app
 * Manages the UI and interactions for existing users to access their accounts
 *
 * This fragment integrates with the app's MVVM architecture, using ViewModels
 * to handle business logic and observing state changes to update the UI accordingly.
 */
class SignInFragment : SignInFragmentBase<SignInBinding>() {
    /**
     * Created lazily and scoped to this fragment, so it survives configuration changes and is
     * separate from the view models of the other onboarding fragments.
     */
    val viewModel by viewModels<AccountViewModel>()
    /**
     * A single handler holding this fragment, created at construction. setupObservers assigns it
     * to every clickable view.
     */
    val clickListener = SignInClickHandler(this)
    var pendingEmail: String? = null
    var pendingPassword: String? = null

    /**
     * Reads the terms view from the binding, so createBinding must already have succeeded.
     */
    override fun setupViews() {
        val tvTermsAndCondition = binding.tvTermsAndCondition
        // Pairs two string resources with listeners built around this fragment, using 0 and 1, and
        // hands them to showChoices for the terms text view. That view also gets the shared click
        // handler in setupObservers.
        ContextUtils.showChoices(
            tvTermsAndCondition,
            getString(2132017591) to SignInClickListener(this, 0),
            getString(2132017574) to SignInClickListener(this, 1)
        )
    }

    override fun setupListeners() {
        // Both observers use the view as the lifecycle owner.
        viewModel.validationError.observe(viewLifecycleOwner, SignInObserver(this, 0))
        // Uses the same observer class as the validation-error observer, with 1 in place of 0, for
        // the login result.
        viewModel.loginResult.observe(viewLifecycleOwner, SignInObserver(this, 1))
    }

    override fun setupObservers() {
        // Uses the same "country_code" key as ResetPasswordFragment, but with 4. The code setting
        // the result must use this key, and AndroidX delivers it only while this fragment is at
        // least started.
        setFragmentResultListener("country_code", FragmentResultListener(this, 4))
        // Each property used below is one of the views kept by createBinding; the views that were
        // only checked are not reachable here.
        with(binding) {
            btnSignIn.setOnClickListener(clickListener)
            tvForgotPassword.setOnClickListener(clickListener)
            tvBiometricLogin.setOnClickListener(clickListener)
            // The terms text is both clickable through this handler and given the choices set up
            // in setupViews.
            tvTermsAndCondition.setOnClickListener(clickListener)
            countryCode.setOnClickListener(clickListener)
            tvPasswordToggle.setOnClickListener(clickListener)
            // Only the phone field gets a formatter, and a new one is added each time this runs,
            // once per created view.
            etPhoneNumber.addTextChangedListener(PhoneNumberFormatter())
        }
    }

    override fun refreshData() {
        // Logs the screen under the name "login" with this class name as the screen class.
        firebaseManager.logScreenView(
            "login",
            "SignInFragment"
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SignInBinding {
        // attachToRoot is false, so this call only inflates the layout and does not add the root
        // to container.
        val view = inflater.inflate(2131558560, container, false)
        // Bind the required child views; the first missing one is reported by its resource name
        var id = 2131361974
        // Seventeen ids are checked in this order, but only nine children reach SignInBinding;
        // views like this first image view only have to exist. id is updated before each lookup,
        // so leaving the chain early leaves it on the first absent view.
        if (ViewBindings.findChildViewById<View>(view, 2131361974) as AppCompatImageView? != null) {
            id = 2131362136
            val btnSignIn = ViewBindings.findChildViewById<View>(view, 2131362136) as AppCompatButton?
            if (btnSignIn != null) {
                id = 2131362181
                val tvCountryCode = ViewBindings.findChildViewById<View>(view, 2131362181) as AppCompatTextView?
                if (tvCountryCode != null) {
                    id = 2131362200
                    // Checked as a ConstraintLayout. A view with this id of another type throws
                    // ClassCastException, not the missing-view message.
                    if (ViewBindings.findChildViewById<View>(view, 2131362200) as ConstraintLayout? != null) {
                        id = 2131362203
                        if (ViewBindings.findChildViewById<View>(view, 2131362203) as TextInputLayout? != null) {
                            id = 2131362428
                            val etPassword = ViewBindings.findChildViewById<View>(view, 2131362428) as TextInputEditText?
                            if (etPassword != null) {
                                id = 2131362436
                                val etPhoneNumber = ViewBindings.findChildViewById<View>(view, 2131362436) as AppCompatEditText?
                                if (etPhoneNumber != null) {
                                    id = 2131362456
                                    if (ViewBindings.findChildViewById<View>(view, 2131362456) as FrameLayout? != null) {
                                        id = 2131362556
                                        if (ViewBindings.findChildViewById<View>(view, 2131362556) as AppCompatImageView? != null) {
                                            id = 2131362861
                                            val apiViewState = ViewBindings.findChildViewById<View>(view, 2131362861) as ApiViewStateConstraintLayout?
                                            if (apiViewState != null) {
                                                id = 2131363063
                                                val tvForgotPassword = ViewBindings.findChildViewById<View>(view, 2131363063) as MaterialTextView?
                                                if (tvForgotPassword != null) {
                                                    id = 2131363088
                                                    if (ViewBindings.findChildViewById<View>(view, 2131363088) as MaterialTextView? != null) {
                                                        id = 2131363092
                                                        if (ViewBindings.findChildViewById<View>(view, 2131363092) as MaterialTextView? != null) {
                                                            id = 2131363094
                                                            val tvPasswordToggle = ViewBindings.findChildViewById<View>(view, 2131363094) as MaterialTextView?
                                                            if (tvPasswordToggle != null) {
                                                                id = 2131363109
                                                                if (ViewBindings.findChildViewById<View>(view, 2131363109) as MaterialTextView? != null) {
                                                                    id = 2131363132
                                                                    val tvBiometricLogin = ViewBindings.findChildViewById<View>(view, 2131363132) as MaterialTextView?
                                                                    if (tvBiometricLogin != null) {
                                                                        id = 2131363153
                                                                        val tvTermsAndCondition = ViewBindings.findChildViewById<View>(view, 2131363153) as MaterialTextView?
                                                                        if (tvTermsAndCondition != null) {
                                                                            // The root must be a NestedScrollView, or the cast
                                                                            // throws ClassCastException. The argument order must
                                                                            // match the binding's constructor, since the kept
                                                                            // views are passed by position.
                                                                            return SignInBinding(
                                                                                view as NestedScrollView,
                                                                                btnSignIn,
                                                                                tvCountryCode,
                                                                                etPassword,
                                                                                etPhoneNumber,
                                                                                apiViewState,
                                                                                tvForgotPassword,
                                                                                tvPasswordToggle,
                                                                                tvBiometricLogin,
                                                                                tvTermsAndCondition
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message, and
        // throws Resources.NotFoundException if the id is unknown.
        val resourceName = view.resources.getResourceName(id)
        // An absent view is reported as a NullPointerException carrying that resource name, so a
        // layout without one of the seventeen views fails as soon as the binding is created.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
