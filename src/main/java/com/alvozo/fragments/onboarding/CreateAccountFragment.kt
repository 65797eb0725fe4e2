/*
 * Shows the account-creation form and connects it to two separate AccountViewModel instances of
 * the same class. A fragment-scoped instance supplies validation errors and OTP results, and an
 * activity-scoped instance holds dynamicStoreTextState. onCreate starts loading the store text
 * only when the store config lacks it, and updateAvailableLabel shows or hides the availability
 * label from the config value. Setup asks for notification permission on API 33 and later, sends
 * clicks from five views to one handler, formats the phone field while the user types and listens
 * for a country_code fragment result. createBinding verifies eighteen child views and fails with
 * the resource name of the first missing one.
 */
package com.alvozo.fragments.onboarding

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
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
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.clicks.FragmentResultListener as FragmentResultHandler
import androidx.fragment.app.setFragmentResultListener
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.widget.ApiViewStateConstraintLayout
import androidx.core.content.ContextCompat
import com.alvozo.databinding.CreateAccountBinding
import app.loyalty.PhoneNumberFormatter
import keyboard.KeyboardHelper
import kotlinx.coroutines.launch
import listeners.StoresLoadedListener
import app.onboarding.CreateAccountClickListener
import app.onboarding.CreateAccountHiltBase
import app.onboarding.CreateAccountObserver
import app.onboarding.CreateAccountClickListener2 as CreateAccountViewClickHandler
import app.permissions.PermissionRequester
import app.api.LoadingState
import app.utils.ContextUtils
import app.account.AccountViewModel

class CreateAccountFragment: CreateAccountHiltBase<CreateAccountBinding>(), StoresLoadedListener {
    private val viewModel by viewModels<AccountViewModel>()
    /**
     * activityViewModels() keys this instance to the host activity, so it differs from the
     * fragment-scoped instance above. It outlives this fragment and is shared with other fragments
     * of the same activity that use the same delegate.
     */
    private val secondaryViewModel by activityViewModels<AccountViewModel>()
    /** The fragment-scoped model, for the click handler. */
    fun accountViewModel() = viewModel
    /**
     * Built with the fragment and shared by the five views wired in setupObservers.
     */
    private val clickListener = CreateAccountViewClickHandler(this)

    /**
     * lazy defers building the requester until setupViews first uses it, and later calls reuse
     * that same instance.
     */
    private val permissionLauncher by lazy { PermissionRequester(this, Manifest.permission.POST_NOTIFICATIONS) }

    /**
     * Reads the config string on every call. An empty string hides the label. Any other value,
     * including null when the field is unset, takes the else branch, which shows the label and
     * sets that value as its text. When storeConfig.en itself is null, the label is left
     * unchanged. Exceptions are caught and printed, so none reach the caller.
     */
    fun updateAvailableLabel() {
        try {
            if (appManager.storeConfig.en != null) {
                if (appManager.storeConfig.en?.appStringAvailableInSelectedStatesOnly == "") {
                    binding.tvAvailableLblDesc.visibility = View.GONE
                } else {
                    binding.tvAvailableLblDesc.visibility = View.VISIBLE
                    binding.tvAvailableLblDesc.text = appManager.storeConfig.en?.appStringAvailableInSelectedStatesOnly
                }
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because of the safe call, the condition is true both when storeConfig.en is null and
        // when its string is null, so either case starts a load.
        if (appManager.storeConfig.en?.appStringAvailableInSelectedStatesOnly == null) {
            // Mark the store text as loading and fetch it
            val storeViewModel = secondaryViewModel
            // Setting value must happen on the main thread, where onCreate runs. Observers
            // attached later in setupListeners receive whatever value is current at that moment,
            // which may already be the loaded one.
            storeViewModel.dynamicStoreTextState.value = LoadingState(false, 3)
            // The load runs in the activity-scoped model's viewModelScope, so it keeps going if
            // this fragment is destroyed and is cancelled only when that model is cleared.
            storeViewModel.viewModelScope.launch { app.account.DynamicStoreTextLoader(storeViewModel).load() }
        }
    }

    override fun setupViews() {
        // Check for notification permission and request if necessary
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // A request is made only when the permission is not granted and the device runs API 33
            // (TIRAMISU) or later, where POST_NOTIFICATIONS is a runtime permission. Older
            // versions skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionLauncher.apply {
                    request()
                }
            }
        }

        // The keyboard is hidden through box1 both before and after showChoices attaches two
        // string-resource labels to box1, each paired with a CreateAccountClickListener built with
        // index 0 or 1.
        KeyboardHelper.hideKeyboard(binding.box1)
        ContextUtils.showChoices(binding.box1,
            getString(R.string.profile) to CreateAccountClickListener(this, 0),
            getString(R.string.appetite) to CreateAccountClickListener(this, 1)
        )
        KeyboardHelper.hideKeyboard(binding.box1)
        // Runs on each view setup with whatever the config holds at that moment.
        updateAvailableLabel()
    }

    override fun refreshData() {
        // Logs the create_an_account event, tagged with this class's simple name, on every
        // refreshData call.
        firebaseManager.logEvent("create_an_account", CreateAccountFragment::class.java.simpleName)
    }

    override fun setupObservers() {
        // The ktx helper registers on parentFragmentManager with this fragment as lifecycle owner,
        // so country_code results are delivered only while the fragment is at least STARTED.
        setFragmentResultListener("country_code", FragmentResultHandler(this, 2))
        // All five views share one listener instance.
        binding.button.setOnClickListener(clickListener)
        binding.box1.setOnClickListener(clickListener)
        binding.countryCode.setOnClickListener(clickListener)
        binding.footerText.setOnClickListener(clickListener)
        binding.headerText.setOnClickListener(clickListener)
        // Reformats the phone field's text as it is typed.
        binding.phoneInput.addTextChangedListener(PhoneNumberFormatter())

    }

    override fun setupListeners() {
        // Both observers use viewLifecycleOwner, so they detach when the view is destroyed.
        viewModel.validationError.observe(viewLifecycleOwner, CreateAccountObserver(this, 0))
        viewModel.otpResult.observe(viewLifecycleOwner, CreateAccountObserver(this, 1))
        // The store text comes from the activity-scoped instance, while account results and errors come
        // from the fragment-scoped one.
        secondaryViewModel.dynamicStoreTextState.observe(viewLifecycleOwner, CreateAccountObserver(this, 2))

    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): CreateAccountBinding {
        // attachToRoot is false, so the inflated view is not added to parent here.
        val view = inflater.inflate(2131558537, parent, false)
        // Id of the first required view that is missing from the layout
        var missingId = 2131361974
        // Every lookup sets missingId before searching, so the first null leaves the nested ifs
        // with that id still set. For example, if box is found but box1 is missing, the error
        // names box1's resource.
        if ((ViewBindings.findChildViewById<View>(view, 2131361974) as AppCompatImageView?) != null) {
            missingId = 2131362125
            val button = ViewBindings.findChildViewById<View>(view, 2131362125) as AppCompatButton?
            if (button != null) {
                missingId = 2131362179
                val box = ViewBindings.findChildViewById<View>(view, 2131362179) as MaterialCheckBox?
                if (box != null) {
                    missingId = 2131362180
                    val box1 = ViewBindings.findChildViewById<View>(view, 2131362180) as MaterialCheckBox?
                    if (box1 != null) {
                        missingId = 2131362181
                        val labelText = ViewBindings.findChildViewById<View>(view, 2131362181) as AppCompatTextView?
                        if (labelText != null) {
                            missingId = 2131362197
                            // Seven of the eighteen views are only null-checked and never reach
                            // the binding, yet their absence still aborts inflation.
                            if ((ViewBindings.findChildViewById<View>(view, 2131362197) as ConstraintLayout?) != null) {
                                missingId = 2131362432
                                val text = ViewBindings.findChildViewById<View>(view, 2131362432) as AppCompatEditText?
                                if (text != null) {
                                    missingId = 2131362433
                                    val text1 = ViewBindings.findChildViewById<View>(view, 2131362433) as AppCompatEditText?
                                    if (text1 != null) {
                                        missingId = 2131362436
                                        val text2 = ViewBindings.findChildViewById<View>(view, 2131362436) as AppCompatEditText?
                                        if (text2 != null) {
                                            missingId = 2131362456
                                            if ((ViewBindings.findChildViewById<View>(view, 2131362456) as FrameLayout?) != null) {
                                                missingId = 2131362556
                                                if ((ViewBindings.findChildViewById<View>(view, 2131362556) as AppCompatImageView?) != null) {
                                                    missingId = 2131362847
                                                    val layout = ViewBindings.findChildViewById<View>(view, 2131362847) as ApiViewStateConstraintLayout?
                                                    if (layout != null) {
                                                        missingId = 2131363048
                                                        if ((ViewBindings.findChildViewById<View>(view, 2131363048) as MaterialTextView?) != null) {
                                                            missingId = 2131363052
                                                            val headerText = ViewBindings.findChildViewById<View>(view, 2131363052) as MaterialTextView?
                                                            if (headerText != null) {
                                                                missingId = 2131363053
                                                                val tvAvailableLblDesc = ViewBindings.findChildViewById<View>(view, 2131363053) as MaterialTextView?
                                                                if (tvAvailableLblDesc != null) {
                                                                    missingId = 2131363088
                                                                    if ((ViewBindings.findChildViewById<View>(view, 2131363088) as MaterialTextView?) != null) {
                                                                        missingId = 2131363092
                                                                        if ((ViewBindings.findChildViewById<View>(view, 2131363092) as MaterialTextView?) != null) {
                                                                            missingId = 2131363094
                                                                            val footerText = ViewBindings.findChildViewById<View>(view, 2131363094) as MaterialTextView?
                                                                            if (footerText != null) {
                                                                                // The root is cast to NestedScrollView only after
                                                                                // all lookups succeed, so a root of another type
                                                                                // throws ClassCastException instead of the
                                                                                // missing-view error. Eleven found views plus the
                                                                                // root make up the binding.
                                                                                return CreateAccountBinding(view as NestedScrollView, button,
                                                                                    box, box1, labelText, text, text1, text2,
                                                                                    layout, headerText, tvAvailableLblDesc, footerText)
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
        }
        // Reached only after a failed lookup; the resource name identifies the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStoresLoaded(stores: ArrayList<*>) {
    }
}
