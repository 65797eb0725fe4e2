/*
 * Handles the search action of a zip code field on one of two store locator fragments, chosen by
 * mode. On action id 3 it hides the keyboard and reads the zip code from the fragment's view
 * model. It searches only when the code has exactly five characters, and otherwise shows a
 * string-resource message. Mode 0 also engages a zip-code search event before searching. Other
 * action ids return false, so the editor's default handling runs.
 */
package app.fragments

import android.view.KeyEvent
import android.widget.TextView
import apptentive.com.android.feedback.Apptentive
import com.alvozo.fragments.home.ChangeStoreLocatorFragment
import com.alvozo.fragments.onboarding.StoreLocatorFragment
import app.base.BaseFragment
import app.utils.ContextUtils
import app.image.ImageLoader
import com.alvozo.databinding.ChangeStoreLocatorBinding
import com.alvozo.databinding.StoreLocatorBinding

class ZipCodeEditorActionListener : TextView.OnEditorActionListener {
    val mode: Int
    val owner: BaseFragment<*>

    constructor(fragment: BaseFragment<*>, mode: Int) {
        this.mode = mode
        this.owner = fragment
    }

    @Override
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (this.mode) {
            0 -> {
                if (actionId == 3) {
                    // The owner is cast only inside this branch, so a fragment of the wrong type
                    // throws only when the search action fires.
                    val owner = this.owner as ChangeStoreLocatorFragment
                    val binding = owner.binding as ChangeStoreLocatorBinding
                    ContextUtils.hideKeyboard(owner, binding.zipCodeInput)
                    val address = owner.getLocatorViewModel().zipCode
                    // Only the length is checked, not digits, so for example 12345 and abcde both
                    // search while 1234 shows the message.
                    if (address != null && address.length != 0 && address.length == 5) {
                        owner.prepareApptentive()
                        Apptentive.engage("search_store_zipcode")
                        owner.searchByZipCode(address)
                    } else {
                        val requireContext = owner.requireContext()
                        ImageLoader.showMessage(requireContext, requireContext.getString(2132017596))
                    }
                    // Returning true in both the valid and invalid cases marks the action
                    // consumed, so the editor does not also run its default handling.
                    return true
                }
                return false
            }
            else -> {
                if (actionId == 3) {
                    val owner2 = this.owner as StoreLocatorFragment
                    val binding2 = owner2.binding as StoreLocatorBinding
                    ContextUtils.hideKeyboard(owner2, binding2.etZipCode)
                    val address2 = owner2.storeLocatorViewModel.zipCode
                    if (address2 != null && address2.length != 0 && address2.length == 5) {
                        owner2.searchStores(address2)
                    } else {
                        val requireContext2 = owner2.requireContext()
                        ImageLoader.showMessage(requireContext2, requireContext2.getString(2132017596))
                    }
                    return true
                }
                return false
            }
        }
    }
}
