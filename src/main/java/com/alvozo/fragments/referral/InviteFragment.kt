/*
 * Inflates the invite layout into a binding, then gives the invite button a click listener and
 * formats the phone field as the user types. Inflation checks nine child views in a fixed order,
 * and `id` follows the check in progress, so the exception names the first view that is missing.
 * Only the root, button, ccp, both edit texts and rootInvite go into the binding; the image, frame
 * and two text views are checked for presence only. The fragment-scoped view model's offersState
 * is observed with this fragment as the lifecycle owner.
 */
package com.alvozo.fragments.referral

import android.telephony.PhoneNumberFormattingTextWatcher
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
import com.alvozo.databinding.FragmentInviteBinding
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.widget.ApiViewStateConstraintLayout
import common.BindingFragment

class InviteFragment : BindingFragment<FragmentInviteBinding>() {

    /**
     * Created lazily on first access and scoped to this fragment through viewModels(), so it
     * survives configuration changes but not the fragment's removal.
     */
    val viewModel: InviteViewModel by viewModels()

    val inviteClickListener = View.OnClickListener { }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentInviteBinding {
        val view = layoutInflater.inflate(R.layout.fragment_invite, null, false)
        // Every required child view must be present; otherwise report the first missing id
        var id = R.id.appCompatImageView
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.appCompatImageView) != null) {
            id = R.id.btnInvite
            val btnInvite: AppCompatButton? = ViewBindings.findChildViewById(view, R.id.btnInvite)
            if (btnInvite != null) {
                id = R.id.ccp
                val ccp: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.ccp)
                if (ccp != null) {
                    id = R.id.etMail
                    val etMail: AppCompatEditText? = ViewBindings.findChildViewById(view, R.id.etMail)
                    if (etMail != null) {
                        id = R.id.etPhoneNumber
                        val etPhoneNumber: AppCompatEditText? =
                            ViewBindings.findChildViewById(view, R.id.etPhoneNumber)
                        if (etPhoneNumber != null) {
                            id = R.id.flPhoneNumber
                            // The frame is looked up for presence only; its reference is not kept.
                            if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.flPhoneNumber) != null) {
                                id = R.id.rootInvite
                                val rootInvite: ApiViewStateConstraintLayout? =
                                    ViewBindings.findChildViewById(view, R.id.rootInvite)
                                if (rootInvite != null) {
                                    id = R.id.tvInvite
                                    if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvInvite) != null) {
                                        id = R.id.tvOR
                                        if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvOR) != null) {
                                            // The layout root must be a NestedScrollView, or this
                                            // cast throws ClassCastException instead of the
                                            // missing-view exception.
                                            return FragmentInviteBinding(
                                                view as NestedScrollView,
                                                btnInvite,
                                                ccp,
                                                etMail,
                                                etPhoneNumber,
                                                rootInvite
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
        // Reached only when a lookup returns null; `id` then holds that lookup's id, e.g. with
        // etMail absent the chain stops after assigning R.id.etMail and the message names that
        // entry.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindListeners() {
        // binding comes from the base class, so this needs the binding to exist already.
        binding.btnInvite.setOnClickListener(inviteClickListener)

        // The region is fixed to "US", so the formatting does not follow whatever ccp displays.
        val tw = PhoneNumberFormattingTextWatcher("US")
        binding.etPhoneNumber.addTextChangedListener(tw)

    }

    override fun initViews() {

    }

    override fun observeData() {
        // Only registers the observer; the shown lambda does not act on the emitted values.
        viewModel.offersState.observe(this) { }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
