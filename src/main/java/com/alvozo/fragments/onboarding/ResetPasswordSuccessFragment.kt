package com.alvozo.fragments.onboarding

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.activity.addCallback
import androidx.viewbinding.ViewBindings
import app.clicks.OnClickHandler
import com.alvozo.R
import com.google.android.material.textview.MaterialTextView
import com.alvozo.activity.OnBoardingActivity
import com.alvozo.databinding.ResetPasswordSuccessBinding
import app.fragments.SwitchingInvokable
import app.onboarding.ResetPasswordSuccessFragmentBase
import app.session.PreferenceStore
import app.session.UserProfileStore

/**
 * Fragment displayed after a successful password reset.
 * Handles navigation back to the onboarding flow.
 */
class ResetPasswordSuccessFragment : ResetPasswordSuccessFragmentBase<ResetPasswordSuccessBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ResetPasswordSuccessBinding {
        val view = inflater.inflate(2131558557, container, false)
        // Bind the required child views; the first missing one is reported by its resource name
        var id = R.id.btnDone
        // Only the continue button is kept. The four views checked after it are required but not
        // stored.
        val btnContinue = ViewBindings.findChildViewById<View>(view, R.id.btnDone) as AppCompatButton?
        if (btnContinue != null) {
            id = 2131362556
            if (ViewBindings.findChildViewById<View>(view, 2131362556) as AppCompatImageView? != null) {
                id = 2131362570
                if (ViewBindings.findChildViewById<View>(view, 2131362570) as AppCompatImageView? != null) {
                    id = 2131363088
                    if (ViewBindings.findChildViewById<View>(view, 2131363088) as MaterialTextView? != null) {
                        id = 2131363092
                        if (ViewBindings.findChildViewById<View>(view, 2131363092) as MaterialTextView? != null) {
                            // The root must be a NestedScrollView, otherwise a ClassCastException
                            // is thrown instead of the error below.
                            return ResetPasswordSuccessBinding(view as NestedScrollView, btnContinue)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // Set the first-time open preference to false
        preference
        // The flag is stored as text. navigateToNextScreen reads it back and parses it with
        // toBoolean.
        PreferenceStore.putVal(
            "pref_is_first_time_open",
            false.toString()
        )
    }

    override fun setupListeners() {
    }

    override fun setupObservers() {
        binding.btnContinue.setOnClickListener(clickListener)
        // Registered with viewLifecycleOwner, so the back-press handling is tied to this
        // fragment's view, not to the fragment as a whole.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) { SwitchingInvokable(this@ResetPasswordSuccessFragment, 2)(this) }
    }

    override fun refreshData() {
    }

    val clickListener = OnClickHandler(this, 8)

    /** Back from this screen restarts onboarding, as the continue button does. */
    fun onBackPressed() = navigateToNextScreen()

    /**
     * Navigates to the sign-in or create-account screen based on whether it's first app open
     * Clears user profile and restarts the onboarding flow
     */
    fun navigateToNextScreen() {
        // Clear the stored user profile
        (preference as UserProfileStore).clear()

        // Create intent to restart the app with the OnBoardingActivity
        val intent = Intent(requireContext(), OnBoardingActivity::class.java)
        preference
        // Worked cases: null or "" gives "nav_to_create_account", and "true" (any case) also gives
        // create account. "false" or any other text gives "nav_to_sign_in".
        val isFirstTimeOpen = PreferenceStore.getVal("pref_is_first_time_open")

        intent.putExtra(
            "CAME_FROM",
            if (isFirstTimeOpen.isNullOrEmpty() || isFirstTimeOpen.toBoolean()) "nav_to_create_account" else "nav_to_sign_in"
        )

        // Configure intent to clear back stack and start fresh
        intent.setPackage(requireActivity().packageName)
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
        // Combined, they leave OnBoardingActivity as the only activity in a fresh task.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        // Finish current activity and start the new one
        requireActivity().finish()
        // finish only schedules destruction, so the fragment is still attached and can start the
        // intent after it.
        startActivity(intent)
    }

}
