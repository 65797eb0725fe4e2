/*
 * Fills a navigation Bundle after OTP verification, writing the account view model's zipCode under
 * "arg_from" and the profile's customerId under "customer_id". Both selector branches write
 * exactly the same two entries.
 */
package app.onboarding

import android.os.Bundle
import com.alvozo.fragments.onboarding.OTPVerificationFragment
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.Result

class OtpVerificationBundleFiller(
    val fragment: OTPVerificationFragment,
    val result: Result<*>,
    val selector: Int,
) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        val bundle = p0 as Bundle
        when (selector) {
            0 -> {
                bundle.putString("arg_from", fragment.accountViewModel().zipCode)
                // A Result without data gives the string "0" here.
                bundle.putString("customer_id", result.data?.let { (it as GetCustomerProfileResponse).customerId } ?: "0")
            }
            else -> {
                bundle.putString("arg_from", fragment.accountViewModel().zipCode)
                bundle.putString("customer_id", result.data?.let { (it as GetCustomerProfileResponse).customerId } ?: "0")
            }
        }
        return Unit
    }
}
