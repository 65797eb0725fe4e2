/*
 * Builds the screen where a user enters and confirms a new password. onCreate copies the
 * "arg_from" and "customer_id" arguments into a fragment-scoped AccountViewModel. On first
 * creation in the registration flow, with a customer id other than "0", it also reports completed
 * registration to Braze, Apptentive, Branch and Firebase. After createBinding checks the layout,
 * setupViews picks the title text from zipCode. Two observers then watch the validation error and
 * set-pin result, and the submit button gets the click handler.
 */
package com.alvozo.fragments.onboarding

import app.account.AccountViewModel
import io.branch.referral.util.BranchEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import apptentive.com.android.feedback.Apptentive
import androidx.viewbinding.ViewBindings
import app.clicks.OnClickHandler
import com.braze.Braze
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.alvozo.databinding.SetNewPasswordBinding
import app.onboarding.SetNewPasswordFragmentBase
import app.onboarding.SetNewPasswordObserver
import app.session.UserProfileStore

/**
 * Fragment responsible for handling the setting of a new password.
 *
 * It manages both login and registration contexts, with appropriate UI text for each flow.
 *
 * Key functionalities:
 * - Different UI states for registration vs login flows
 * - Integration with analytics for registration completion
 */
class SetNewPasswordFragment : SetNewPasswordFragmentBase<SetNewPasswordBinding>() {

    /**
     * Fragment-scoped instance. Its zipCode and statusCode (customer_id) come only from this fragment's
     * arguments.
     */
    val viewModel by viewModels<AccountViewModel>()

    /**
     * zipCode and statusCode (customer_id) are set here from the arguments. setupViews relies on zipCode to pick
     * the title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extract arguments and initialize view model state
        val args = requireArguments()
        // An absent "arg_from" becomes the text "null", which matches neither FROM_LOGIN nor
        // REGISTRATION. That value gives the non-login title and skips the analytics block.
        viewModel.zipCode = args.getString("arg_from").toString()
        // An absent customer_id becomes "null", which is not "0", so in that case only the flow
        // check can stop the analytics block.
        viewModel.statusCode = args.getString("customer_id").toString()

        // Handle registration completion logic
        if (savedInstanceState == null && (viewModel.zipCode == REGISTRATION) && viewModel.statusCode != "0") {
            //Braze
            brazeManager.changeUser()
            // The enclosing block runs only when savedInstanceState is null, so a fragment
            // recreated after rotation or process restore does not report the registration again.
            // For example, arg_from "registration" with customer_id "0" skips the block, while
            // customer_id "42" runs it.
            brazeManager.logCustomEvent(
                "Registration Completed",
                mapOf("source" to "Mobile")
            )
            // The boolean comes first in this manager's call: true is stored under the
            // "customerLoggedIn" attribute.
            brazeManager.setCustomAttribute(true, "customerLoggedIn")
            val brazeManager = brazeManager
            // Asks the Braze SDK to send queued events and attributes now rather than on its
            // normal schedule. The SDK instance is obtained with the context held by the manager.
            Braze.getInstance(brazeManager.context).requestImmediateDataFlush()

            //Apptentive
            alchemerManager.onRegistrationComplete()
            alchemerManager
            // The "registration_complete" event is engaged directly on the Apptentive SDK, after
            // the manager's own registration hook.
            Apptentive.engage("registration_complete")

            //Branch
            branchManager.setIdentity()
            val branchManager = branchManager
            val context = requireContext()
            // The customer id is read from the stored user profile, not from the customer_id
            // argument. A null profile or id leaves the event without the identity property.
            val customerId = (branchManager.preferences as UserProfileStore).getProfile()?.customerId
            val event = BranchEvent("COMPLETE_REGISTRATION")
            event.setDescription("registration_complete")
            if (customerId != null) {
                // The identity is attached under a custom data key only when one was found;
                // otherwise the event is still logged without it.
                event.addCustomDataProperty("user_data_developer_identity", customerId)
            }
            // The event is logged with the current context in either case, after setIdentity has
            // already run on the same manager.
            branchManager.logEvent(event, context)

            //Firebase
            firebaseManager.logSignUp()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SetNewPasswordBinding {
        // attachToRoot is false, so this call only inflates the layout and does not add the root
        // to container.
        val view = inflater.inflate(2131558559, container, false)
        // Bind the required child views; the first missing one is reported by its resource name
        var id = R.id.btnSetPassword
        // Nine ids are checked in this order and six children plus the root are kept. id is
        // updated before each lookup, so leaving the chain early reports the first absent view.
        // For example, with no confirm field, the message names the id set just before that
        // lookup.
        val btnSubmit = ViewBindings.findChildViewById<View>(view, R.id.btnSetPassword) as AppCompatButton?
        if (btnSubmit != null) {
            id = 2131362435
            val etPassword = ViewBindings.findChildViewById<View>(view, 2131362435) as TextInputEditText?
            if (etPassword != null) {
                id = 2131362437
                val etConfirmPassword = ViewBindings.findChildViewById<View>(view, 2131362437) as TextInputEditText?
                if (etConfirmPassword != null) {
                    id = 2131362556
                    if (ViewBindings.findChildViewById<View>(view, 2131362556) as AppCompatImageView? != null) {
                        id = 2131362860
                        val apiViewState = ViewBindings.findChildViewById<View>(view, 2131362860) as ApiViewStateConstraintLayout?
                        if (apiViewState != null) {
                            id = 2131363064
                            if (ViewBindings.findChildViewById<View>(view, 2131363064) as TextInputLayout? != null) {
                                id = 2131363108
                                if (ViewBindings.findChildViewById<View>(view, 2131363108) as TextInputLayout? != null) {
                                    id = 2131363133
                                    val tvDescription = ViewBindings.findChildViewById<View>(view, 2131363133) as MaterialTextView?
                                    if (tvDescription != null) {
                                        id = 2131363140
                                        val tvTitle = ViewBindings.findChildViewById<View>(view, 2131363140) as MaterialTextView?
                                        if (tvTitle != null) {
                                            // The root must be a NestedScrollView. A different
                                            // root type, or a child with an unexpected type,
                                            // throws ClassCastException instead of the
                                            // missing-view message.
                                            return SetNewPasswordBinding(
                                                view as NestedScrollView,
                                                btnSubmit,
                                                etPassword,
                                                etConfirmPassword,
                                                apiViewState,
                                                tvDescription,
                                                tvTitle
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Only the title differs between the two branches; the description and button text are
     * identical. Any zipCode other than "login", including "registration" and "null", takes the
     * else branch.
     */
    override fun setupViews() {
        // Configure UI based on the current flow (login vs registration)
        if (viewModel.zipCode == FROM_LOGIN) {
            binding.tvTitle.text = getString(R.string.texttitle_reset_password)
            binding.tvDescription.text = getString(R.string.label_password_pattern_change_password)
            binding.btnSubmit.text = getString(R.string.btn_submit)
        } else {
            binding.tvTitle.text = getString(R.string.label_replace_new_password)
            binding.tvDescription.text = getString(R.string.label_password_pattern_change_password)
            binding.btnSubmit.text = getString(R.string.btn_submit)
        }
    }

    override fun setupListeners() {
        // Observers use the view as the lifecycle owner.
        viewModel.validationError.observe(viewLifecycleOwner, SetNewPasswordObserver(this, 0))
        // Uses the same observer class as the validation-error observer, with 1 in place of 0, for
        // the set-pin result.
        viewModel.setPinResult.observe(viewLifecycleOwner, SetNewPasswordObserver(this, 1))
    }

    override fun setupObservers() {
        // The submit button is the only view on this screen that gets a click handler.
        binding.btnSubmit.setOnClickListener(clickListener)
    }

    override fun refreshData() {
    }

    /**
     * One handler, built with 9 and this fragment. It is declared last but initialized when the
     * fragment is constructed.
     */
    val clickListener = OnClickHandler(this, 9)

    /**
     * These values are matched against the "arg_from" argument stored in zipCode. FROM_LOGIN
     * selects the reset title in setupViews, and REGISTRATION enables the analytics block in
     * onCreate.
     */
    companion object {
        const val FROM_LOGIN = "login"
        const val REGISTRATION = "registration"
    }
}
