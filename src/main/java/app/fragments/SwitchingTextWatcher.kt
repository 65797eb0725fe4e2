/*
 * Routes text changes from several fields to their owners by kind, casting the stored target to
 * the type each kind expects. The search-field kinds act only after the text has changed. They
 * show the clear button and store the query in the owning view model, or hide the button and store
 * null when the field is empty. The OTP kind acts during onTextChanged: it notifies the listener
 * and then pushes the text and its length into the view. beforeTextChanged does nothing for any
 * kind.
 */
package app.fragments

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alvozo.fragments.home.ChangeStoreLocatorFragment
import com.alvozo.fragments.onboarding.StoreLocatorFragment
import com.alvozo.utils.otptextview.OtpTextView

import com.alvozo.databinding.ChangeStoreLocatorBinding
import com.alvozo.databinding.StoreLocatorBinding

/**
 * Kinds 0 and 1 drive the store-locator search fields and kind 2 drives OtpTextView.
 */
class SwitchingTextWatcher(val `this`: Any?, val kind: Int): TextWatcher {

    private fun countHelper(t: Int, s: kotlin.Int, b: kotlin.Int, c: CharSequence) {
        return
    }

    private fun insertHelper(t: Int, s: kotlin.Int, b: kotlin.Int, c: CharSequence) {
        return
    }

    private fun replaceHelper(t: Int, s: kotlin.Int, b: kotlin.Int, c: CharSequence) {
        return
    }

    private fun beforeTextHelper(t: Int, s: kotlin.Int, b: kotlin.Int, c: CharSequence) {
        return
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) = Unit

    private fun afterTextHelper(t: android.text.Editable) {
        return
    }

    private fun onTextHelper(t: Int, s: kotlin.Int, b: kotlin.Int, c: CharSequence) {
        return
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        when (kind) {
            0 -> Unit
            1 -> Unit
            2 -> {
                // A null sequence throws NullPointerException here, before the listener or the
                // view is touched.
                val sequence = charSequence!!
                val view = `this` as OtpTextView
                val otpListener = view.otpListener
                // Without a listener the text still reaches the view. With one, every change is
                // reported, and onOTPComplete fires only when the length equals otpLength, for
                // example on the fourth digit when otpLength is 4.
                if (otpListener != null) {
                    otpListener.onInteractionListener()
                    if (sequence.length == view.otpLength) {
                        otpListener.onOTPComplete(sequence.toString())
                    }
                }
                // The view updates after the listener calls, so the listener sees each change
                // first.
                view.setOTP(sequence)
                OtpTextView.onOtpLengthChanged(view, sequence.length)
            }
            // The other kind was the appcompat SearchView's own query watcher; the library's own kinds were left out.
            else -> Unit
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                // A null editable becomes the string "null" (length 4), so it is stored as a query
                // rather than treated as empty.
                val s = editable.toString()
                val fragment = `this` as ChangeStoreLocatorFragment
                if (s.length > 0) {
                    (fragment.binding as ChangeStoreLocatorBinding).clearSearch.visibility = View.VISIBLE
                    fragment.viewModel.searchQuery = s
                } else {
                    (fragment.binding as ChangeStoreLocatorBinding).clearSearch.visibility = View.GONE
                    // Null, not an empty string, marks a cleared search.
                    fragment.viewModel.searchQuery = null
                }
            }
            1 -> {
                val s = editable.toString()
                val fragment = `this` as StoreLocatorFragment
                if (s.length > 0) {
                    (fragment.binding as StoreLocatorBinding).clearSearch.visibility = View.VISIBLE
                    // Same rule as kind 0, applied to the onboarding locator's binding and
                    // storeLocatorViewModel.
                    fragment.storeLocatorViewModel.searchQuery = s
                } else {
                    (fragment.binding as StoreLocatorBinding).clearSearch.visibility = View.GONE
                    fragment.storeLocatorViewModel.searchQuery = null
                }
            }
            2 -> Unit
            else -> Unit
        }
    }

}
