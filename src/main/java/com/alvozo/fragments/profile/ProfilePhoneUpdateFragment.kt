/*
 * Phone-update screen: createBinding inflates fragment_profile_phone_update and requires its root
 * to be an ApiViewStateConstraintLayout. It checks the expected views and keeps the root, the save
 * button, the country-code view and the number field in a ProfilePhoneBinding. Taps on the
 * country-code view and the save button go to one OnClickHandler, and a result posted under the
 * key country_code reaches a FragmentResultListener. The observers and the result listener are
 * bound to lifecycles, so they detach on their own.
 */
package com.alvozo.fragments.profile

import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import app.account.AccountViewModel
import app.clicks.FragmentResultListener
import app.clicks.OnClickHandler
import app.profile.ProfilePhoneUpdateFragmentHilt
import app.profile.ProfilePhoneUpdateObserver
import com.alvozo.widget.ApiViewStateConstraintLayout
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.ProfilePhoneBinding

/**
 * Phone-update screen. It combines a country-code result, US-style number formatting and two
 * AccountViewModel streams.
 */
class ProfilePhoneUpdateFragment : ProfilePhoneUpdateFragmentHilt<ProfilePhoneBinding>() {
    /** OnClickHandler validates the number and calls validateProfile on it. */
    val viewModelLazy = viewModels<AccountViewModel>()
    private val viewModel: AccountViewModel by viewModelLazy
    private val onClickListener = OnClickHandler(this, 15)
    override fun setupListeners() {
        // The listener is registered on the parent fragment manager with this fragment as
        // lifecycle owner. Results arrive once the fragment is at least STARTED, and registering
        // the same key again replaces the earlier listener.
        setFragmentResultListener("country_code", FragmentResultListener(this, 7))
        binding.ccp.setOnClickListener(onClickListener)
        binding.btnContinue.setOnClickListener(onClickListener)
        // The watcher always formats with US rules, whatever country is chosen through ccp, so the
        // field text also holds formatting characters besides digits.
        binding.etPhoneNumber.addTextChangedListener(PhoneNumberFormattingTextWatcher("US"))
    }

    override fun setupObservers() {
        // validationError and saveProfileState are observed separately, and both observers are
        // the same type.
        viewModel.validationError.observe(viewLifecycleOwner, ProfilePhoneUpdateObserver(this, 0))
        // This observer differs from the one above only by its integer argument.
        viewModel.saveProfileState.observe(viewLifecycleOwner, ProfilePhoneUpdateObserver(this, 1))
    }

    override fun refreshData() {}

    override fun setupViews() {
        (requireActivity() as HomeActivity).setToolbarTitle(getString(R.string.update_phone_number), true)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ProfilePhoneBinding {
        val root = layoutInflater.inflate(R.layout.fragment_profile_phone_update, null, false)

        // Fails on the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // These are presence checks only: the image, frame and label views are not kept in the
        // binding.
        root.findViewById<AppCompatImageView>(R.id.appCompatImageView) ?: missingView(R.id.appCompatImageView)
        val btnContinue = root.findViewById<AppCompatButton>(R.id.btnSave) ?: missingView(R.id.btnSave)
        // ccp is a plain AppCompatTextView, and setting the click listener on it makes it
        // clickable.
        val ccp = root.findViewById<AppCompatTextView>(R.id.ccp) ?: missingView(R.id.ccp)
        val etPhoneNumber = root.findViewById<AppCompatEditText>(R.id.etPhoneNumber) ?: missingView(R.id.etPhoneNumber)
        root.findViewById<FrameLayout>(R.id.flPhoneNumber) ?: missingView(R.id.flPhoneNumber)
        val rootView = root as ApiViewStateConstraintLayout
        root.findViewById<MaterialTextView>(R.id.tvLblDesc) ?: missingView(R.id.tvLblDesc)
        root.findViewById<MaterialTextView>(R.id.tvLblPhoneVerification) ?: missingView(R.id.tvLblPhoneVerification)
        return ProfilePhoneBinding(rootView, btnContinue, ccp, etPhoneNumber)
    }
}
