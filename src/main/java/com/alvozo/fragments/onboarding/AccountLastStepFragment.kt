/*
 * Shows the final onboarding screen, on top of a Hilt-enabled base class. Setup removes the two
 * stored preferred-store entries and writes the pin-required flag as the string "false". It then
 * shows either a guest or a member view group, depending on the CAME_FROM argument. createBinding
 * inflates the layout and verifies every required child view, failing with the resource name of
 * the first one missing. The button and the login-link text share one OnClickHandler, and no
 * LiveData is observed.
 */
package com.alvozo.fragments.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import app.clicks.OnClickHandler
import com.alvozo.R
import com.google.android.material.textview.MaterialTextView
import com.alvozo.databinding.AccountLastStepBinding
import app.onboarding.AccountLastStepHiltBase

class AccountLastStepFragment : AccountLastStepHiltBase<AccountLastStepBinding>() {
    /**
     * One instance serves both clickable views wired in setupObservers; the integer argument is
     * passed to OnClickHandler as given.
     */
    private val clickListener = OnClickHandler(this, 5)

    override fun setupViews() {
        // Removes both preferred-store keys on every view setup. The flag below is stored as the
        // text "false", not as a Boolean.
        preference.remove("user_preferred_store")
        preference.remove("user_preferred_store_status")
        preference.put("is_new_user_set_pin_required", "false")
        // requireArguments throws IllegalStateException if the fragment has no arguments. A
        // missing CAME_FROM yields null, and Kotlin's null-safe equals returns false for it, so
        // the member branch is taken.
        if (requireArguments().getString("CAME_FROM").equals("GUEST_LOGIN")) {
            // Each branch leaves exactly one group visible. GONE also removes the other group's
            // views from layout measurement.
            binding.guestGroup.visibility = View.VISIBLE
            binding.memberGroup.visibility = View.GONE
        } else {
            binding.guestGroup.visibility = View.GONE
            binding.memberGroup.visibility = View.VISIBLE
        }
    }

    override fun setupObservers() {
        binding.button.setOnClickListener(clickListener)
        binding.messageText.setOnClickListener(clickListener)
    }

    override fun setupListeners() {
    }

    override fun refreshData() {
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): AccountLastStepBinding {
        // attachToRoot is false, so the inflated view is not added to parent here.
        val view = inflater.inflate(2131558533, parent, false)
        // Id of the first required view that is missing from the layout
        var missingId = R.id.btnAlterPass
        // missingId is set to each id before its lookup, so when a lookup returns null the
        // exception below reports that id. For example, a missing member group leaves its id in
        // missingId.
        val button = ViewBindings.findChildViewById<View>(view, R.id.btnAlterPass) as AppCompatButton?
        if (button != null) {
            missingId = 2131362481
            // The two Group widgets are kept in the binding because setupViews switches their
            // visibility.
            val guestGroup = ViewBindings.findChildViewById<View>(view, 2131362481) as Group?
            if (guestGroup != null) {
                missingId = 2131362484
                val memberGroup = ViewBindings.findChildViewById<View>(view, 2131362484) as Group?
                if (memberGroup != null) {
                    missingId = 2131362553
                    // Views that are only null-checked are not passed to the binding, but their
                    // absence still aborts inflation.
                    if ((ViewBindings.findChildViewById<View>(view, 2131362553) as AppCompatImageView?) != null) {
                        missingId = 2131362556
                        if ((ViewBindings.findChildViewById<View>(view, 2131362556) as AppCompatImageView?) != null) {
                            missingId = 2131362570
                            if ((ViewBindings.findChildViewById<View>(view, 2131362570) as AppCompatImageView?) != null) {
                                missingId = 2131363088
                                if ((ViewBindings.findChildViewById<View>(view, 2131363088) as MaterialTextView?) != null) {
                                    missingId = 2131363090
                                    if ((ViewBindings.findChildViewById<View>(view, 2131363090) as MaterialTextView?) != null) {
                                        missingId = 2131363091
                                        if ((ViewBindings.findChildViewById<View>(view, 2131363091) as MaterialTextView?) != null) {
                                            missingId = 2131363092
                                            if ((ViewBindings.findChildViewById<View>(view, 2131363092) as MaterialTextView?) != null) {
                                                missingId = R.id.login_link
                                                val messageText = ViewBindings.findChildViewById<View>(view, R.id.login_link) as MaterialTextView?
                                                if (messageText != null) {
                                                    // The root is cast only after every lookup succeeds;
                                                    // a root of another type throws ClassCastException.
                                                    return AccountLastStepBinding(view as ConstraintLayout, button, guestGroup,
                                                        memberGroup, messageText)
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
        // Reached only after a failed lookup; the resource name identifies the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
