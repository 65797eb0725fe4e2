/*
 * Shows the confirmation screen after a profile, e-mail, PIN or password change. setupViews copies
 * the navigation arguments into the fields, then picks the headline and description from cameFrom.
 * It also chooses between the Continue/"maybe later" pair and a single Back button. All four
 * tappable views share one click handler, and dismiss disables the same four views. The account
 * view model's saveProfileState is observed for the view's lifetime. When the view is destroyed, a
 * "profile_success" fragment result is posted, which ProfileTabFragment listens for.
 */
package com.alvozo.fragments.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import app.account.AccountViewModel
import app.callbacks2.FragmentStateObserver
import app.clicks.OnClickHandler
import app.profile.ProfileSuccessFragmentHilt
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.ProfileSuccessBinding

/**
 * Fragment for displaying a success screen after a profile update.
 * It displays success messages and optionally shows the preference center link.
 */
class ProfileSuccessFragment : ProfileSuccessFragmentHilt<ProfileSuccessBinding>() {
    /**
     * Assigned in setupViews from the "CAME_FROM" argument; reading it before setupViews runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var cameFrom: String
    /**
     * Only used when cameFrom is "profile_basic_info" or "PROFILE_EMAIL"; null or empty falls back
     * to the default description.
     */
    var successMessage: String? = null
    /** OnClickHandler resends the verification e-mail through it. */
    val viewModel = viewModels<AccountViewModel>()
    /**
     * The three flags start false and are overwritten in setupViews; Bundle.getBoolean also yields
     * false when the key is absent.
     */
    var showPreferenceCenter = DEFAULT_FLAG
    var emailSubscribed = DEFAULT_FLAG
    var isEmailVerificationRequired = DEFAULT_FLAG
    var email: String? = null
    /**
     * One instance serves all four views registered in setupListeners.
     */
    val clickListener = OnClickHandler(this, 16)

    /** Called before the screen is left: disables the buttons so a second tap does nothing. */
    fun dismiss() {
        with(binding) {
            // Covers the same four views that setupListeners wires, so no tappable control stays
            // enabled.
            listOf(btnContinue, btnBack, tvPrefCenter, tvMayBeLater).forEach { it.isEnabled = false }
        }
    }

    /**
     * Holds no state beyond the default flag constant.
     */
    companion object {
        /** Default flag for boolean arguments. */
        private const val DEFAULT_FLAG = false
    }

    /**
     * Sets up click listeners for the buttons on the success screen.
     */
    override fun setupListeners() {
        with(binding) {
            val buttons =
                listOf(
                    btnContinue,
                    btnBack,
                    tvPrefCenter,
                    tvMayBeLater,
                )

            // Every button gets the same listener object, so telling the buttons apart is left to
            // OnClickHandler.
            buttons.forEach { button ->
                button.setOnClickListener(clickListener)
            }
        }
    }

    /**
     * Observes the [AccountViewModel.saveProfileState] (the resent verification e-mail).
     */
    override fun setupObservers() {
        with(viewModel.value) {
            // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed
            // and re-added with the next view.
            saveProfileState.observe(viewLifecycleOwner, FragmentStateObserver(this@ProfileSuccessFragment, 6))
        }
    }

    /**
     * Nothing to reload; the screen is built once from its arguments.
     */
    override fun refreshData() {}

    /**
     * Sets a fragment result to notify the parent profile screen that this success screen has been dismissed.
     */
    override fun onDestroyView() {
        // super runs first, so the result is posted after the base class has handled its own view
        // teardown.
        super.onDestroyView()
        val bundle = Bundle()
        // The entry holds the fixed text "CAME_FROM", whichever branch setupViews took.
        bundle.putString("CAME_FROM", "CAME_FROM")
        // The "profile_success" key matches the listener ProfileTabFragment registers in
        // setupObservers.
        setFragmentResult("profile_success", bundle)
    }

    /**
     * Initializes the view by parsing arguments and configuring UI elements based on the context passed.
     * It sets the texts according to where the navigation came from.
     */
    override fun setupViews() {
        (requireActivity() as HomeActivity).hideAllHeaderViews()
        // The string template turns a missing argument into the text "null", which no when branch
        // matches, so it lands in else.
        cameFrom = "${requireArguments().getString("CAME_FROM")}"
        email = requireArguments().getString("email")
        successMessage = requireArguments().getString("success_message")
        showPreferenceCenter = requireArguments().getBoolean("showPreferenceCenter")
        emailSubscribed = requireArguments().getBoolean("isEmailSubscribed")
        isEmailVerificationRequired = requireArguments().getBoolean("isEmailVerificationRequired")
        with(binding) {
            // With verification required, Continue and "maybe later" show and Back hides;
            // otherwise only Back shows.
            tvMayBeLater.isVisible = isEmailVerificationRequired
            btnContinue.isVisible = isEmailVerificationRequired
            btnBack.isVisible = !isEmailVerificationRequired

            // Both password branches and the else branch ignore successMessage; only the two
            // profile branches use it.
            when (cameFrom) {
                "profile_basic_info" -> {
                    tvLblSuccess.text = getString(R.string.profile_updated)
                    tvLblDesc.text =
                        successMessage.orEmpty().takeIf {
                            // orEmpty plus takeIf maps both null and "" to null, so either case
                            // falls back to your_profile_is_updated.
                            it.isNotEmpty()
                        } ?: getString(R.string.your_profile_is_updated)
                }

                "PROFILE_EMAIL" -> {
                    tvLblSuccess.text = getString(R.string.profile_updated)
                    tvLblDesc.text =
                        successMessage.orEmpty().takeIf {
                            it.isNotEmpty()
                        } ?: getString(R.string.your_profile_is_updated)
                    // Only this branch touches the preference-center link, so other branches leave
                    // its visibility as the layout set it.
                    tvPrefCenter.isVisible = showPreferenceCenter
                }

                "profile_change_pin" -> {
                    tvLblSuccess.text = getString(R.string.password_updated)
                    tvLblDesc.text = getString(R.string.your_password_is_updated)
                }

                "profile_change_password" -> {
                    tvLblSuccess.text = getString(R.string.password_updated)
                    tvLblDesc.text = getString(R.string.your_password_is_updated)
                }

                else -> {
                    tvLblSuccess.text = getString(R.string.profile_updated)
                    tvLblDesc.text = getString(R.string.your_profile_is_updated)
                }
            }
        }
    }

    /**
     * Inflates the layout and binds its views; throws when a required view is missing.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ProfileSuccessBinding {
        // Inflates with a null parent; the inflater parameter is not read, and layoutInflater is
        // used instead.
        val view = layoutInflater.inflate(R.layout.fragment_profile_success, null, false)
        // missingId always holds the ID being looked up, so when a lookup fails it names the view
        // for the exception.
        var missingId = R.id.btnGreat
        run {
            // btnBack is bound from R.id.btnGreat and btnContinue from R.id.btnSave; the binding
            // names differ from the layout IDs.
            val btnBack = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run
            missingId = R.id.btnSave
            val btnContinue = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run
            missingId = R.id.guidelineEnd
            // The guidelines and both images are only checked for presence; they are not passed
            // into the binding.
            if (ViewBindings.findChildViewById<Guideline>(view, missingId) == null) return@run
            missingId = R.id.guidelineStart
            if (ViewBindings.findChildViewById<Guideline>(view, missingId) == null) return@run
            missingId = R.id.ivLogo
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) == null) return@run
            missingId = R.id.ivSuccess
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) == null) return@run
            missingId = R.id.tvLblDesc
            val tvLblDesc = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tvLblSuccess
            val tvLblSuccess = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            missingId = R.id.profile_back_btn
            // tvMayBeLater comes from R.id.profile_back_btn and tvPrefCenter from
            // R.id.resentVerificationMAil.
            val tvMayBeLater = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            missingId = R.id.resentVerificationMAil
            val tvPrefCenter = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            // Returning here leaves createBinding directly; the code after run is reached only
            // through a return@run on a failed lookup.
            return ProfileSuccessBinding(
                view as ApiViewStateConstraintLayout,
                btnBack,
                btnContinue,
                tvLblDesc,
                tvLblSuccess,
                tvMayBeLater,
                tvPrefCenter,
            )
        }
        // Turns the failed ID into its resource name for the message, e.g. "…:id/tvLblDesc".
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
