/*
 * Sets up a sign-in screen. It inflates and checks the layout into a typed binding, attaches one
 * shared click listener to six of its views and formats the phone field as the user types. It also
 * observes two view model streams and sends a signed-in session with no usable preferred store on
 * to the store locator. The setup, click and observe hooks all reach widgets through `binding`, so
 * they depend on the binding built from inflateBinding's result. Each helper listener and observer
 * is given this fragment as its shared state.
 */
package com.alvozo.onboarding.fragments.login

import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import cb.BindingFragment
import cb.FragmentObserver
import cb.SignInClickListener
import cb.TermsLinkListener
import com.bumptech.glide.d_2
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.messaging.x_2
import com.alvozo.R
import com.alvozo.base.viewmodel.AuthViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import ma.FragmentSignInBinding
import pa.CountryCodeListener
import s0.FragmentNavigation

class SignInFragment : BindingFragment<FragmentSignInBinding>() {
    companion object {
        /**
         * Store id treated as no store chosen: setupViews sends a signed-in user on when the
         * preferred store's id equals this value or is missing.
         */
        const val DEFAULT_ID = 0
    }

    /**
     * A single instance, created with the fragment, handles clicks for all six views wired in
     * setupClickListeners, so any per-view behaviour depends on the view it is handed.
     */
    private val clickListener = SignInClickListener(this)

    /**
     * Public and not assigned anywhere in this class, so both start as null until other code sets
     * them.
     */
    var phoneNumber: String? = null
    var countryCode: String? = null
    /**
     * Scoped to this fragment by viewModels(): created lazily on first access and kept across
     * configuration changes while the fragment lives.
     */
    private val authViewModel: AuthViewModel by viewModels()


    override fun setupClickListeners() {

        // Registers for results posted under the "country_code" request key; the listener gets the
        // result bundle and holds this fragment.
        setFragmentResultListener(
            "country_code",
            CountryCodeListener(this, 8)
        )

        binding.btnSignIn.setOnClickListener(clickListener)
        binding.tvCreateAccount.setOnClickListener(clickListener)
        binding.tvResetPin.setOnClickListener(clickListener)
        binding.tvTermsAndCondition.setOnClickListener(clickListener)
        binding.ccp.setOnClickListener(clickListener)
        binding.tvLblSkip.setOnClickListener(clickListener)
        // Reformats the number as it is typed using US formatting rules, whichever country code
        // has been picked.
        binding.etPhoneNumber.addTextChangedListener(PhoneNumberFormattingTextWatcher("US"))
    }

    override fun observeViewModel() {
        // Observed with the fragment itself as lifecycle owner, so these observers stay attached
        // until the fragment is destroyed, not just its view.
        authViewModel.errorEvents.observe(this, FragmentObserver(this, 0))
        authViewModel.signUpState.observe(this, FragmentObserver(this, 1))
    }

    override fun setupViews() {
        // Hands the terms text view two label and listener pairs; the labels are read from string
        // resources at call time, so they follow the current locale.
        x_2.Z0(
            binding.tvTermsAndCondition,
            Pair(
                getString(R.string.lbl_terms_of_use),
                TermsLinkListener(this, 0)
            ),
            Pair(
                getString(R.string.lbl_privacy_policy),
                TermsLinkListener(this, 1)
            )
        )

        // A signed-in user without a preferred store is sent to pick one
        if (sessionManager.isLoggedIn() && (sessionManager.preferredStore?.id == DEFAULT_ID || sessionManager.preferredStore?.id == null)) {
            // Reached when the id is 0, and also when there is no store or no id, since the safe
            // call yields null in both cases; a store with id 12 skips navigation.
            x_2.b1(this, R.id.signInFragment, R.id.action_signInFragment_to_storeLocatorFragment,
                FragmentNavigation(this, 23))
        }
    }

    /**
     * Inflates without attaching, so the parent only supplies layout parameters, then checks each
     * view in turn. `id` always holds the view currently being checked, so when any lookup yields
     * null the nested ifs fall through to the throw naming that view. For example, if etCurrentPin
     * is missing, id is R.id.etCurrentPin when the exception is built.
     */
    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view: View = inflater.inflate(R.layout.fragment_sign_in, group, false)
        var id = R.id.appCompatImageView
        // Some views, such as this image, only have to be present and are not kept in the binding.
        if (d_2.l(view, R.id.appCompatImageView) as AppCompatImageView? != null) {
            id = R.id.btnSignIn
            val btnSignIn = d_2.l(view, R.id.btnSignIn) as AppCompatButton?
            if (btnSignIn != null) {
                id = R.id.ccp
                val ccp = d_2.l(view, R.id.ccp) as AppCompatTextView?
                if (ccp != null) {
                    id = R.id.clCreateAccount
                    if (d_2.l(view, R.id.clCreateAccount) as ConstraintLayout? != null) {
                        id = R.id.clEnterPw
                        if (d_2.l(view, R.id.clEnterPw) as TextInputLayout? != null) {
                            id = R.id.etCurrentPin
                            val etCurrentPin = d_2.l(view, R.id.etCurrentPin) as TextInputEditText?
                            if (etCurrentPin != null) {
                                id = R.id.etPhoneNumber
                                val etPhoneNumber = d_2.l(view, R.id.etPhoneNumber) as AppCompatEditText?
                                if (etPhoneNumber != null) {
                                    id = R.id.flPhoneNumber
                                    if (d_2.l(view, R.id.flPhoneNumber) as FrameLayout? != null) {
                                        id = R.id.ivLogo
                                        if (d_2.l(view, R.id.ivLogo) as AppCompatImageView? != null) {
                                            id = R.id.rootSignIn
                                            val rootSignIn = d_2.l(view, R.id.rootSignIn) as ApiViewStateConstraintLayout?
                                            if (rootSignIn != null) {
                                                id = R.id.tvCreateAccount
                                                val tvCreateAccount = d_2.l(view, R.id.tvCreateAccount) as MaterialTextView?
                                                if (tvCreateAccount != null) {
                                                    id = R.id.tvLblDesc
                                                    if (d_2.l(view, R.id.tvLblDesc) as MaterialTextView? != null) {
                                                        id = R.id.tvLblLogin
                                                        if (d_2.l(view, R.id.tvLblLogin) as MaterialTextView? != null) {
                                                            id = R.id.tvLblSkip
                                                            val tvLblSkip = d_2.l(view, R.id.tvLblSkip) as MaterialTextView?
                                                            if (tvLblSkip != null) {
                                                                id = R.id.tvNoAccount
                                                                if (d_2.l(view, R.id.tvNoAccount) as MaterialTextView? != null) {
                                                                    id = R.id.tvResetPin
                                                                    val tvResetPin = d_2.l(view, R.id.tvResetPin) as MaterialTextView?
                                                                    if (tvResetPin != null) {
                                                                        id = R.id.tvTermsAndCondition
                                                                        val tvTermsAndCondition = d_2.l(view, R.id.tvTermsAndCondition) as MaterialTextView?
                                                                        if (tvTermsAndCondition != null) {
                                                                            // Reached only when every check passes; the root is
                                                                            // cast to NestedScrollView, so a layout with another
                                                                            // root type fails here with a cast exception.
                                                                            return FragmentSignInBinding(
                                                                                view as NestedScrollView, btnSignIn,
                                                                                ccp, etCurrentPin, etPhoneNumber, rootSignIn,
                                                                                tvCreateAccount, tvLblSkip, tvResetPin,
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
        // Turns the failing id into its full resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


}
