/*
 * Shows the account-created step of onboarding. Its only action is the button, which goes to an
 * OnClickHandler built with this fragment and 10, while creating the binding checks that four
 * views exist.
 */
package com.alvozo.fragments.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import com.alvozo.R
import androidx.viewbinding.ViewBindings
import app.clicks.OnClickHandler
import com.google.android.material.textview.MaterialTextView
import com.alvozo.widget.ApiViewStateConstraintLayout
import dagger.hilt.android.AndroidEntryPoint
import com.alvozo.databinding.SuccessCreateAccountBinding
import app.onboarding.SuccessCreateAccountFragmentBase
import app.account.AccountViewModel

@AndroidEntryPoint
class SuccessCreateAccountFragment :
    SuccessCreateAccountFragmentBase<SuccessCreateAccountBinding>() {

    //region VIEW MODEL
    val accountViewModelLazy = viewModels<AccountViewModel>()
    /**
     * Delegates to the Lazy stored in accountViewModelLazy, so both names give the same instance.
     */
    val accountViewModel: AccountViewModel by accountViewModelLazy

    //endregion

    //region ABSTRACT METHODS
    override fun refreshData() {
    }

    override fun setupListeners() {
        // The button is the only view that gets a listener; the other lifecycle hooks do nothing.
        requireBinding().button.setOnClickListener(clickListener)
    }

    override fun setupObservers() {
    }

    override fun setupViews() {

    }

    // Inflates with the fragment's own inflater and no parent, then checks the required views
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SuccessCreateAccountBinding {
        // Because no parent is given, the layout_* attributes on the root in the XML are not
        // applied when it is inflated.
        val view = layoutInflater.inflate(2131558534, null, false)
        // missingId follows each lookup, so the exception names the first view not found.
        var missingId = R.id.btnGetStarted
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnGetStarted)
        if (button != null) {
            missingId = 2131362556
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362556) != null) {
                missingId = 2131362600
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362600) != null) {
                    missingId = 2131363088
                    if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131363088) != null) {
                        // Only the root and the button go into the binding; the other three views
                        // are checked but not kept.
                        return SuccessCreateAccountBinding(view as ApiViewStateConstraintLayout, button)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    //endregion

    //region CLICKLISTENER

    val clickListener = OnClickHandler(this, 10)

    //endregion
}
