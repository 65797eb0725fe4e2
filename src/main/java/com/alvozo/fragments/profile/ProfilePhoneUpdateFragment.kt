package com.alvozo.home.ui.fragments.profile

import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView
import com.alvozo.R
import com.alvozo.base.viewmodel.AuthViewModel
import com.alvozo.base.widget.ApiViewStateConstraintLayout
import com.alvozo.home.ui.activities.HomeActivity
import ma.FragmentProfilePhoneUpdateBinding
import na.ButtonClickListener
import pa.CountryCodeListener
import ta.PhoneUpdateStateObserver
import ta.ProfilePhoneUpdateBaseFragment

/**
 * Phone-update screen. It combines a country-code result, US-style number formatting and two
 * AuthViewModel streams.
 */
class ProfilePhoneUpdateFragment : ProfilePhoneUpdateBaseFragment<FragmentProfilePhoneUpdateBinding>() {
    private val viewModel: AuthViewModel by viewModels()
    private val onClickListener = ButtonClickListener(this, 9)
    override fun bindClickListeners() {
        // Results set under the key "country_code" are delivered to this listener. Whoever sends
        // the result must use the same key.
        setFragmentResultListener("country_code", CountryCodeListener(this, 3))
        // ccp and btnContinue share one listener instance.
        binding.ccp.setOnClickListener(onClickListener)
        binding.btnContinue.setOnClickListener(onClickListener)
        // The number is reformatted to US conventions as the user types, whatever code ccp shows.
        binding.etPhoneNumber.addTextChangedListener(PhoneNumberFormattingTextWatcher("US"))
    }

    override fun observeViewModel() {
        // errorEvents and registerState are observed separately, and both observers are the same
        // type.
        viewModel.errorEvents.observe(this, PhoneUpdateStateObserver(this, 0))
        viewModel.registerState.observe(this, PhoneUpdateStateObserver(this, 1))
    }

    override fun setupToolbar() {
        (requireActivity() as HomeActivity).bottomSheetViews?.titleView?.text = getString(R.string.update_phone_number)
        (requireActivity() as HomeActivity).bottomSheetViews?.divider?.visibility = View.GONE
        (requireActivity() as HomeActivity).bottomSheetViews?.group?.visibility = View.GONE
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding {
        val root = layoutInflater.inflate(R.layout.fragment_profile_phone_update, null, false)

        // Fails on the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Views that are only looked up here must still exist, or inflation fails.
        root.findViewById<AppCompatImageView>(R.id.appCompatImageView) ?: missingView(R.id.appCompatImageView)
        val btnContinue = root.findViewById<AppCompatButton>(R.id.btnContinue) ?: missingView(R.id.btnContinue)
        val ccp = root.findViewById<AppCompatTextView>(R.id.ccp) ?: missingView(R.id.ccp)
        val etPhoneNumber = root.findViewById<AppCompatEditText>(R.id.etPhoneNumber) ?: missingView(R.id.etPhoneNumber)
        root.findViewById<FrameLayout>(R.id.flPhoneNumber) ?: missingView(R.id.flPhoneNumber)
        // The layout root itself must be an ApiViewStateConstraintLayout, or this cast throws
        // ClassCastException. It serves as both root and state view.
        val rootView = root as ApiViewStateConstraintLayout
        root.findViewById<MaterialTextView>(R.id.tvLblDesc) ?: missingView(R.id.tvLblDesc)
        root.findViewById<MaterialTextView>(R.id.tvLblPhoneVerification) ?: missingView(R.id.tvLblPhoneVerification)
        return FragmentProfilePhoneUpdateBinding(rootView, btnContinue, ccp, etPhoneNumber, rootView)
    }
}
