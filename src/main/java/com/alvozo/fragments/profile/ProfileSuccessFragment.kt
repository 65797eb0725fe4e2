package com.alvozo.home.ui.fragments.profile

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
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.base.viewmodel.AuthViewModel
import com.alvozo.base.viewmodel.HomeViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import com.alvozo.home.ui.activities.HomeActivity
import clicks.ButtonClickListener
import databinding.FragmentProfileSuccessBinding
import observers.RegisterStateObserver
import screens.BaseBindingFragment

/**
 * Fragment for displaying a success screen after a profile update.
 * It displays success messages and optionally shows the preference center link.
 */
class ProfileSuccessFragment : BaseBindingFragment<FragmentProfileSuccessBinding>() {
    lateinit var cameFrom: String
    var successMessage: String? = null
    /**
     * Shares the parent fragment's instance. requireParentFragment throws on first access if this
     * fragment is not nested.
     */
    private val homeViewModel: HomeViewModel by viewModels(ownerProducer = { requireParentFragment() })
    val authViewModel: AuthViewModel by viewModels()
    var showPreferenceCenter = DEFAULT_FLAG
    var isEmailSubscribed = DEFAULT_FLAG
    var isEmailVerificationRequired = DEFAULT_FLAG
    var email: String? = null
    val clickListener = ButtonClickListener(this, 10)

    companion object {
        /** Default flag for boolean arguments. */
        private const val DEFAULT_FLAG = false
    }

    /**
     * Sets up click listeners for the buttons on the success screen.
     */
    override fun setupClickListeners() {
        with(binding) {
            val buttons =
                listOf(
                    btnContinue,
                    btnBack,
                    tvPrefCenter,
                    tvMayBeLater,
                )

            buttons.forEach { button ->
                button.setOnClickListener(clickListener)
            }
        }
    }

    /**
     * Observes the [AuthViewModel.registerState].
     */
    override fun observeViewModel() {
        with(authViewModel) {
            registerState.observe(this@ProfileSuccessFragment, RegisterStateObserver(this@ProfileSuccessFragment, 6))
        }
    }

    /**
     * Sets a fragment result to notify the parent profile screen that this success screen has been dismissed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val bundle = Bundle()
        // The value is the literal key name. The result is set on every view teardown, not only
        // after a button tap. It only reaches a listener registered under "profile_success" on the
        // same parent FragmentManager.
        bundle.putString("CAME_FROM", "CAME_FROM")
        setFragmentResult("profile_success", bundle)
    }

    /**
     * Initializes the view by parsing arguments and configuring UI elements based on the context passed.
     * It sets the texts according to where the navigation came from.
     */
    override fun initViews() {
        (requireActivity() as HomeActivity).hideAllViews()
        // A missing CAME_FROM argument becomes the string "null" here, so cameFrom is never null
        // and such a screen falls to the else branch.
        cameFrom = "${requireArguments().getString("CAME_FROM")}"
        email = requireArguments().getString("email")
        successMessage = requireArguments().getString("success_message")
        // getBoolean returns false for an absent key, matching DEFAULT_FLAG.
        showPreferenceCenter = requireArguments().getBoolean("showPreferenceCenter")
        isEmailSubscribed = requireArguments().getBoolean("isEmailSubscribed")
        isEmailVerificationRequired = requireArguments().getBoolean("isEmailVerificationRequired")
        with(binding) {
            // btnBack is shown exactly when btnContinue and tvMayBeLater are hidden, so one exit
            // path is always visible.
            tvMayBeLater.isVisible = isEmailVerificationRequired
            btnContinue.isVisible = isEmailVerificationRequired
            btnBack.isVisible = !isEmailVerificationRequired

            // Matching is exact and case-sensitive. Only PROFILE_EMAIL is upper case, and any
            // other value gets the generic profile texts.
            when (cameFrom) {
                "profile_basic_info" -> {
                    tvLblSuccess.text = getString(R.string.profile_updated)
                    // A null or empty successMessage falls back to the default description.
                    tvLblDesc.text =
                        successMessage.orEmpty().takeIf {
                            it.isNotEmpty()
                        } ?: getString(R.string.your_profile_is_updated)
                }

                "PROFILE_EMAIL" -> {
                    tvLblSuccess.text = getString(R.string.profile_updated)
                    tvLblDesc.text =
                        successMessage.orEmpty().takeIf {
                            it.isNotEmpty()
                        } ?: getString(R.string.your_profile_is_updated)
                    // The preference center link is toggled only for PROFILE_EMAIL. In the other
                    // branches it keeps its layout visibility.
                    tvPrefCenter.isVisible = showPreferenceCenter
                }

                "profile_change_pin" -> {
                    tvLblSuccess.text = getString(R.string.password_updated)
                    tvLblDesc.text = getString(R.string.your_password_is_updated)
                }

                "profile_change_password" -> {
                    // Besides the texts, this branch clears the activity's loadingDialog.
                    tvLblSuccess.text = getString(R.string.password_updated)
                    tvLblDesc.text = getString(R.string.your_password_is_updated)
                    (requireActivity() as HomeActivity).loadingDialog = null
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
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_profile_success, null, false)
        // missingId always holds the id being looked up, so on an early return@run it names the
        // first missing view in the exception.
        var missingId = R.id.btnBack
        run {
            val btnBack = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run
            missingId = R.id.btnContinue
            val btnContinue = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run
            missingId = R.id.guidelineEnd
            // The guidelines and images are only checked for presence; the binding does not keep
            // them.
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
            missingId = R.id.tvMayBeLater
            val tvMayBeLater = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            missingId = R.id.tvPrefCenter
            val tvPrefCenter = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            // Throws ClassCastException if the layout root is not an ApiViewStateConstraintLayout.
            return FragmentProfileSuccessBinding(
                view as ApiViewStateConstraintLayout,
                btnBack,
                btnContinue,
                tvLblDesc,
                tvLblSuccess,
                tvMayBeLater,
                tvPrefCenter,
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
