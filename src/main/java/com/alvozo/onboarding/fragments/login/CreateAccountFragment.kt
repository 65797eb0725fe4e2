/*
 * Builds the account-creation screen. createBinding inflates the layout and collects its required
 * views, and setupViews wires clicks, phone formatting and accessibility. observeViewModels sends
 * error, registration and update states to CreateAccountObserver instances, and setupContent adds
 * the notification permission request, the clickable links and the availability label. Two
 * AuthViewModel instances are used: one scoped to this fragment for error and register state, and
 * one shared with the host activity for update and loading state. StoreTextHolder is shared state:
 * onCreate starts a data load while its availability text is absent, and updateAvailableLabel
 * reads it to choose the label.
 */
package com.alvozo.onboarding.fragments.login

import accessibility.CreateAccountAccessibilityDelegate
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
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
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.d_2
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.messaging.x_2
import com.alvozo.R
import com.alvozo.base.viewmodel.AuthViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import countrycode.CountryCodeResultListener
import databinding.FragmentCreateAccountBinding
import kotlinx.coroutines.launch
import login.CreateAccountBaseFragment
import login.CreateAccountClickListener
import login.CreateAccountObserver
import permissions.OnListLoadedListener
import permissions.PermissionRequester
import store.StoreTextHolder
import viewstate.LoadingState

class CreateAccountFragment : CreateAccountBaseFragment<FragmentCreateAccountBinding>(),
    OnListLoadedListener {
    /**
     * Scoped to this fragment, so it is a different AuthViewModel instance from activityViewModel
     * even though the type is the same.
     */
    val viewModel: AuthViewModel by viewModels()
    /**
     * Shared with the host activity and any other fragment that uses activityViewModels, so its
     * state outlives this fragment.
     */
    private val activityViewModel: AuthViewModel by activityViewModels()

    // Launcher to request notification permissions
    private val permissionLauncher: PermissionRequester by lazy {
        // Created only on first access, and the only access is the permission branch in
        // setupContent, so no requester exists when that branch is skipped.
        PermissionRequester()
    }

    /**
     * One instance is attached to four views in setupViews, so every click among them reaches the
     * same object.
     */
    private val clickListener = CreateAccountClickListener(this)

    companion object {
        const val defaultInt = 0
    }

    override fun onListLoaded(list: java.util.ArrayList<*>) {
    }

    // Sets up UI components and their initial behavior
    override fun setupViews() {

        // Listen for country code selection result
        setFragmentResultListener(
            "country_code", CountryCodeResultListener(this, 7)
        )

        // Apply click listeners
        binding.ccp.setOnClickListener(clickListener)
        // Together with ccp above, only these four views get the shared listener; cbSMSOptedIn is
        // bound but gets no click listener here.
        binding.cbTermsConditions.setOnClickListener(clickListener)
        binding.btnCreateAccount.setOnClickListener(clickListener)
        binding.tvLblSkip.setOnClickListener(clickListener)

        // Auto-format phone number based on US format
        val phoneFormatter = PhoneNumberFormattingTextWatcher("US")
        // The watcher reformats the number as it is typed using US rules, for example 2025550123
        // becomes (202) 555-0123; the region is fixed and does not follow the country code picked
        // through ccp.
        binding.etPhoneNumber.addTextChangedListener(phoneFormatter)

        // Accessibility delegate for the privacy section
        binding.clPrivacy.accessibilityDelegate = CreateAccountAccessibilityDelegate(this, 1)
    }

    // Observes ViewModel to react to data/state changes
    override fun observeViewModels() {

        // The fragment itself is the lifecycle owner, so these observers stay registered until the
        // fragment is destroyed, not just until its view is destroyed.
        viewModel.errorEvents.observe(this, CreateAccountObserver(this, 0))

        viewModel.registerState.observe(this@CreateAccountFragment, CreateAccountObserver(this, 1))

        // Unlike the two states above, update state is read from the activity-scoped model.
        activityViewModel.updateState.observe(
            this,
            CreateAccountObserver(this, 2)
        )
    }

    // Called once when fragment is created
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Load store text labels if not already loaded
        if (StoreTextHolder.dynamicText.en?.appStringAvailableInSelectedStatesOnly == null) {
            // Because of the null check, the load runs only while the availability text is
            // missing, so recreating the fragment after a successful load does not repeat it. The
            // loading state is set on the activity model before the coroutine starts.
            activityViewModel.apply {
                loadingState.value = LoadingState(false, 3)
                // Launched in the view model's scope, so the load keeps running if this fragment
                // is destroyed before it finishes.
                viewModelScope.launch {
                    loadInitialData()
                }
            }
        }
    }

    // Handles dynamic setup and permission handling
    override fun setupContent() {

        // Request notification permission if not granted (Android 13+)
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ) {
            // Runs only on API 33 and above when POST_NOTIFICATIONS is not yet granted. The
            // requester is reset before it is attached to this fragment.
            permissionLauncher.apply {
                reset()
                attach(this@CreateAccountFragment)
            }
        }

        // Make Terms & Conditions and other text clickable
        x_2.Z0(
            binding.tvTermsConditions,
            Pair(getString(R.string.lbl_terms_of_use), { _ ->
                PrivacyUtility().openTermsLink(requireContext())
            }),
            Pair(getString(R.string.lbl_privacy_policy), { _ ->
                PrivacyUtility().openPrivacyLink(requireContext())
            })
        )

        // Handle "Already have an account?" navigation
        x_2.Z0(
            binding.tvAlreadyHaveAccount,
            Pair(getString(R.string.sign_in), { _ ->
                findNavController().popBackStack()
            })
        )

        // Update "available in selected states" label
        updateAvailableLabel()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCreateAccountBinding {
        // attachToRoot is false, so the view is returned unattached and the caller decides where
        // it goes.
        val view = inflater.inflate(R.layout.fragment_create_account, container, false)
        // Look up every required child view; the first one missing is reported
        var viewId = R.id.appCompatImageView
        // The do-while(false) runs once and works as a breakable block. Each lookup result is cast
        // to a nullable type, and a null jumps past the return to the throw below, while a view of
        // the wrong type throws ClassCastException instead. viewId always holds the id last tried,
        // so if etLastName is missing the message names that id.
        lookup@ do {
            // Several lookups, such as this one, only check that the view exists and do not keep
            // it in the binding.
            d_2.l(view, viewId) as AppCompatImageView? ?: break@lookup
            viewId = R.id.btnCreateAccount
            val btnCreateAccount = d_2.l(view, viewId) as AppCompatButton? ?: break@lookup
            viewId = R.id.cbSMSOptedIn
            val cbSMSOptedIn = d_2.l(view, viewId) as MaterialCheckBox? ?: break@lookup
            viewId = R.id.cbTermsConditions
            val cbTermsConditions = d_2.l(view, viewId) as MaterialCheckBox? ?: break@lookup
            viewId = R.id.ccp
            val ccp = d_2.l(view, viewId) as AppCompatTextView? ?: break@lookup
            viewId = R.id.clAlreadyHaveAccount
            d_2.l(view, viewId) as ConstraintLayout? ?: break@lookup
            viewId = R.id.clPrivacy
            val clPrivacy = d_2.l(view, viewId) as ConstraintLayout? ?: break@lookup
            viewId = R.id.etFirstName
            val etFirstName = d_2.l(view, viewId) as AppCompatEditText? ?: break@lookup
            viewId = R.id.etLastName
            val etLastName = d_2.l(view, viewId) as AppCompatEditText? ?: break@lookup
            viewId = R.id.etPhoneNumber
            val etPhoneNumber = d_2.l(view, viewId) as AppCompatEditText? ?: break@lookup
            viewId = R.id.flPhoneNumber
            d_2.l(view, viewId) as FrameLayout? ?: break@lookup
            viewId = R.id.ivLogo
            d_2.l(view, viewId) as AppCompatImageView? ?: break@lookup
            viewId = R.id.rootCreateAccount
            val rootCreateAccount =
                d_2.l(view, viewId) as ApiViewStateConstraintLayout? ?: break@lookup
            viewId = R.id.tvAccount
            d_2.l(view, viewId) as MaterialTextView? ?: break@lookup
            viewId = R.id.tvAlreadyHaveAccount
            val tvAlreadyHaveAccount = d_2.l(view, viewId) as MaterialTextView? ?: break@lookup
            viewId = R.id.tvAvailableLblDesc
            val tvAvailableLblDesc = d_2.l(view, viewId) as MaterialTextView? ?: break@lookup
            viewId = R.id.tvLblDesc
            d_2.l(view, viewId) as MaterialTextView? ?: break@lookup
            viewId = R.id.tvLblLogin
            d_2.l(view, viewId) as MaterialTextView? ?: break@lookup
            viewId = R.id.tvLblSkip
            val tvLblSkip = d_2.l(view, viewId) as MaterialTextView? ?: break@lookup
            viewId = R.id.tvTermsConditions
            val tvTermsConditions = d_2.l(view, viewId) as AppCompatTextView? ?: break@lookup
            // The layout root must be a NestedScrollView, or this cast throws ClassCastException
            // rather than the NullPointerException below.
            return FragmentCreateAccountBinding(
                view as NestedScrollView,
                btnCreateAccount,
                cbSMSOptedIn,
                cbTermsConditions,
                ccp,
                clPrivacy,
                etFirstName,
                etLastName,
                etPhoneNumber,
                rootCreateAccount,
                tvAlreadyHaveAccount,
                tvAvailableLblDesc,
                tvLblSkip,
                tvTermsConditions
            )
        } while (false)
        // Reached only through a break, that is, when one of the required views was not found.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(viewId)
        )
    }

    /**
     * Chooses the label from StoreTextHolder. With no English text loaded, it shows the
     * lbl_available_desc resource. With English text whose availability string is empty, it hides
     * the label. Otherwise it shows that string. Any exception is printed and swallowed, which
     * leaves the label as it was before.
     */
    fun updateAvailableLabel() {
        try {
            val storeList = StoreTextHolder.list
            if (StoreTextHolder.dynamicText.en != null) {
                // Only an exactly empty string hides the label; a null value goes to the else
                // branch, which makes the label visible with null text.
                if (StoreTextHolder.dynamicText.en?.appStringAvailableInSelectedStatesOnly == "") {
                    binding.tvAvailableLblDesc.visibility = View.GONE
                } else {
                    binding.tvAvailableLblDesc.visibility = View.VISIBLE
                    binding.tvAvailableLblDesc.text =
                        StoreTextHolder.dynamicText.en?.appStringAvailableInSelectedStatesOnly
                }
            } else {
                binding.tvAvailableLblDesc.visibility = View.VISIBLE
                binding.tvAvailableLblDesc.text =
                    getString(R.string.lbl_available_desc)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
