/*
 * Shows an onboarding screen built from a layout with one text field, a button and a clickable
 * title, on top of a Hilt-enabled base class. createBinding inflates the layout and confirms that
 * each required child view exists, failing with the missing view's resource name. The setup hooks
 * then connect the binding to a fragment-scoped AccountViewModel. The button and the title text
 * share one OnClickHandler. The model's validationError and otpResult LiveData are each observed
 * by an AccountEmailObserver tied to the view lifecycle.
 */
package com.alvozo.fragments.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.clicks.OnClickHandler
import com.alvozo.R
import com.google.android.material.textview.MaterialTextView
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.alvozo.databinding.AccountEmailBinding
import app.onboarding.AccountEmailHiltBase
import app.onboarding.AccountEmailObserver
import app.account.AccountViewModel

class AccountGetEmailFragment :
    AccountEmailHiltBase<AccountEmailBinding>() {
    /**
     * The viewModels() delegate scopes this instance to the fragment, so its state is not shared
     * with AccountViewModel instances held by other fragments, and it is cleared when this
     * fragment is destroyed.
     */
    val viewModel by viewModels<AccountViewModel>()
    /**
     * Created once with the fragment and attached to both clickable views in setupObservers; the
     * integer argument is passed to OnClickHandler unchanged.
     */
    private val clickListener = OnClickHandler(this, 4)

    override fun setupViews() {

    }

    override fun setupObservers() {
        binding.button.setOnClickListener(clickListener)
        binding.titleText.setOnClickListener(clickListener)
    }

    override fun setupListeners() {
        // Both observers are bound to viewLifecycleOwner, so they detach when the view is
        // destroyed and a recreated view gets fresh observers instead of duplicates that point at
        // an old binding.
        viewModel.validationError.observe(viewLifecycleOwner, AccountEmailObserver(this, 0))
        viewModel.otpResult.observe(viewLifecycleOwner, AccountEmailObserver(this, 1))
    }

    override fun refreshData() {
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): AccountEmailBinding {
        // attachToRoot is false, so parent only supplies layout parameters and the inflated view
        // is not added to it here.
        val view = inflater.inflate(2131558532, parent, false)
        // Id of the first required view that is missing from the layout
        var missingId = R.id.btnNext
        // Each lookup first stores its id in missingId and then searches. The first null result
        // falls out of the nested ifs with missingId still holding that id. For example, if the
        // button is found but the following ConstraintLayout is not, the exception names the
        // ConstraintLayout's id.
        val button = ViewBindings.findChildViewById<View>(view, R.id.btnNext) as AppCompatButton?
        if (button != null) {
            missingId = 2131362339
            // Views that are only null-checked and not passed to the binding still make inflation
            // fail if they are absent from the layout.
            if ((ViewBindings.findChildViewById<View>(view, 2131362339) as ConstraintLayout?) != null) {
                missingId = 2131362430
                val text = ViewBindings.findChildViewById<View>(view, 2131362430) as AppCompatEditText?
                if (text != null) {
                    missingId = 2131362466
                    if ((ViewBindings.findChildViewById<View>(view, 2131362466) as AppCompatImageView?) != null) {
                        missingId = 2131362551
                        if ((ViewBindings.findChildViewById<View>(view, 2131362551) as AppCompatImageView?) != null) {
                            missingId = 2131362556
                            if ((ViewBindings.findChildViewById<View>(view, 2131362556) as AppCompatImageView?) != null) {
                                // The root is cast before the remaining lookups, so a root of
                                // another type fails with ClassCastException rather than the
                                // missing-view message.
                                val root = view as ApiViewStateConstraintLayout
                                missingId = R.id.skip
                                val titleText = ViewBindings.findChildViewById<View>(view, R.id.skip) as MaterialTextView?
                                if (titleText != null) {
                                    missingId = 2131363073
                                    if ((ViewBindings.findChildViewById<View>(view, 2131363073) as AppCompatTextView?) != null) {
                                        missingId = 2131363075
                                        if ((ViewBindings.findChildViewById<View>(view, 2131363075) as MaterialTextView?) != null) {
                                            missingId = 2131363076
                                            if ((ViewBindings.findChildViewById<View>(view, 2131363076) as AppCompatTextView?) != null) {
                                                missingId = 2131363088
                                                if ((ViewBindings.findChildViewById<View>(view, 2131363088) as MaterialTextView?) != null) {
                                                    missingId = 2131363163
                                                    if ((ViewBindings.findChildViewById<View>(view, 2131363163) as AppCompatTextView?) != null) {
                                                        // The root view fills two slots of the binding: once
                                                        // as the binding root and once as a separate view
                                                        // field.
                                                        return AccountEmailBinding(root, button, text, root, titleText)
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
        // Reached only after a lookup returned null. Turning the id into its resource name makes
        // the error identify the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
