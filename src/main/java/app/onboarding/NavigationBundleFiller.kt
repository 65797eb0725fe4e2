/*
 * Fills, in place, the navigation Bundle passed to invoke, writing the arguments one of eight
 * screens expects. The selector picks the branch and fixes which types source and fragment must
 * have; source is always read as a Result. Several branches share keys such as "otp_token",
 * "CAME_FROM" and "email", but they differ in fallbacks. Selectors 0 and 1 store an empty token
 * when data is missing, while 4, 5 and 6 store null.
 */
package app.onboarding

import android.os.Bundle
import app.base.BaseFragment
import com.alvozo.databinding.ProfileEmailBinding
import com.alvozo.databinding.ProfilePhoneBinding
import app.profile.ProfileAddressFragment
import app.profile.ProfileEditFragment
import com.alvozo.fragments.onboarding.CreateAccountFragment
import com.alvozo.fragments.onboarding.ResetPasswordFragment
import com.alvozo.fragments.profile.ProfileEmailUpdateFragment
import com.alvozo.fragments.profile.ProfilePhoneUpdateFragment
import com.alvozo.fragments.profile.ProfileSuccessFragment
import com.alvozo.fragments.profile.ProfileTabFragment
import com.alvozo.fragments.profile.ProfileVerificationFragment
import com.alvozo.model.response.OTPResponse
import com.alvozo.model.response.ProfileSuccessResponse
import com.alvozo.model.response.Result

/** Navigation argument builders chosen by [selector]. */
class NavigationBundleFiller(
    val selector: Int,
    val source: Any?,
    val fragment: Any?,
) : (Any?) -> Any? {

    /**
     * Reorders the arguments into the primary order: result becomes source and the fragment stays
     * as fragment.
     */
    constructor(fragment: BaseFragment<*>, result: Result<*>, selector: Int) : this(selector, result, fragment)

    override fun invoke(p0: Any?): Any? {
        when (selector) {
            0 -> {
                val bundle = p0 as Bundle
                // A Result without data stores an empty token here rather than null.
                bundle.putString("otp_token", (source as Result<*>).data?.let { (it as OTPResponse).otpToken } ?: "")
                val c = fragment as CreateAccountFragment
                bundle.putString("dial_code", c.accountViewModel().dialCode ?: "")
                bundle.putString("phone_registration", c.accountViewModel().phoneNumber ?: "")
                bundle.putString("first_name", c.accountViewModel().firstName ?: "")
                bundle.putString("last_name", c.accountViewModel().lastName ?: "")
                bundle.putString("arg_from", "registration")
                // "isSMSSubscribed" is written only when the flag is non-null, so otherwise the
                // receiver sees no entry at all.
                c.accountViewModel().smsSubscribed?.let { bundle.putBoolean("isSMSSubscribed", it) }
            }
            1 -> {
                val bundle = p0 as Bundle
                bundle.putString("otp_token", (source as Result<*>).data?.let { (it as OTPResponse).otpToken } ?: "")
                val c = fragment as ResetPasswordFragment
                // Here "arg_from" carries the view model's zipCode, unlike selector 0's fixed
                // "registration", and it may be null.
                bundle.putString("arg_from", c.accountViewModel().zipCode)
                bundle.putString("dial_code", c.accountViewModel().dialCode ?: "")
                bundle.putString("phone_registration", c.accountViewModel().phoneNumber ?: "")
            }
            2 -> {
                val bundle = p0 as Bundle
                val c = source as Result<*>
                // "success_message" is null when the Result has no data.
                bundle.putString("success_message", c.data?.let { (it as ProfileSuccessResponse).profileUpdateMessage })
                bundle.putString("CAME_FROM", "profile_basic_info")
                val d = fragment as ProfileAddressFragment
                // Selectors 2 and 3 need the fragment's parent to be a ProfileTabFragment;
                // otherwise the cast throws. Both the email and the subscription flag come from
                // that parent.
                bundle.putBoolean("isEmailSubscribed", (d.getParentFragment() as ProfileTabFragment).emailSubscribed)
                bundle.putBoolean("isEmailVerificationRequired", c.data?.let { (it as ProfileSuccessResponse).isEmailVerificationRequired } ?: false)
                bundle.putString("email", (d.getParentFragment() as ProfileTabFragment).email)
            }
            // Same entries as selector 2; only the fragment type differs.
            3 -> {
                val bundle = p0 as Bundle
                val c = source as Result<*>
                bundle.putString("success_message", c.data?.let { (it as ProfileSuccessResponse).profileUpdateMessage })
                bundle.putString("CAME_FROM", "profile_basic_info")
                val d = fragment as ProfileEditFragment
                bundle.putBoolean("isEmailSubscribed", (d.getParentFragment() as ProfileTabFragment).emailSubscribed)
                bundle.putBoolean("isEmailVerificationRequired", c.data?.let { (it as ProfileSuccessResponse).isEmailVerificationRequired } ?: false)
                bundle.putString("email", (d.getParentFragment() as ProfileTabFragment).email)
            }
            4 -> {
                val bundle = p0 as Bundle
                bundle.putString("CAME_FROM", "PROFILE_EMAIL")
                // Unlike selectors 0 and 1, a missing token is stored as null.
                bundle.putString("otp_token", (source as Result<*>).data?.let { (it as OTPResponse).otpToken })
                bundle.putString("email", ((fragment as ProfileEmailUpdateFragment).binding() as ProfileEmailBinding).emailInput.text.toString())
            }
            5 -> {
                val bundle = p0 as Bundle
                bundle.putString("CAME_FROM", "PROFILE_PHONE")
                val c = fragment as ProfilePhoneUpdateFragment
                // The dial code is trimmed but the phone input is stored as typed.
                bundle.putString("dial_code", (c.binding() as ProfilePhoneBinding).dialCodeText.text.trim().toString())
                bundle.putString("otp_token", (source as Result<*>).data?.let { (it as OTPResponse).otpToken })
                bundle.putString("phone_registration", (c.binding() as ProfilePhoneBinding).phoneInput.text.toString())
            }
            6 -> {
                val bundle = p0 as Bundle
                // Same "CAME_FROM" as selector 4, but the email comes from the fragment's field,
                // not from an input view.
                bundle.putString("CAME_FROM", "PROFILE_EMAIL")
                val c = fragment as ProfileSuccessFragment
                bundle.putString("email", c.email)
                bundle.putString("otp_token", (source as Result<*>).data?.let { (it as OTPResponse).otpToken })
                bundle.putBoolean("isEmailSubscribed", c.emailSubscribed)
            }
            7 -> {
                val bundle = p0 as Bundle
                // "CAME_FROM" is passed through unchanged from the verification fragment.
                bundle.putString("CAME_FROM", (fragment as ProfileVerificationFragment).cameFrom)
                val c = source as Result<*>
                // Missing data means "showPreferenceCenter" is false.
                bundle.putBoolean("showPreferenceCenter", c.data?.let { (it as ProfileSuccessResponse).showPreferenceCenter } ?: false)
                bundle.putString("success_message", c.data?.let { (it as ProfileSuccessResponse).profileUpdateMessage })
            }
            // Selectors above 7 were a library's command-combining lambda merged into this class;
            // the app creates none of them.
            else -> Unit
        }
        // Unit is returned for every selector; the only effect is the mutated Bundle.
        return Unit
    }
}
