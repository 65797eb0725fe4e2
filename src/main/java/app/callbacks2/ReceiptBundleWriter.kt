/*
 * Fills a Bundle of screen arguments from an optional Result, with the content chosen by mode.
 * Modes 1 to 3 and any unlisted mode store the receipt PDF asset URL with a digital_receipt
 * origin. Mode 4 stores a login origin and the profile email.
 */
package app.callbacks2

import android.os.Bundle
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.GetReceiptPDFUrlResponse
import com.alvozo.model.response.Result

class ReceiptBundleWriter(private val r: Result<*>?, private val mode: Int) : (Bundle) -> Unit {
    override fun invoke(inner: Bundle) {
        when (mode) {
            // These modes accept a null result and store a null URL. Mode 4 and the else branch
            // use !! and throw when the result is null.
            1, 2, 3 -> {
                inner.putString("asset_url", (r?.data as GetReceiptPDFUrlResponse?)?.assetUrl)
                inner.putString("CAME_FROM", "digital_receipt")
            }
            4 -> {
                // arguments for the screen opened after login
                inner.putString("arg_from", "login")
                inner.putString("email", (r!!.data as GetCustomerProfileResponse?)?.email)
            }
            else -> {
                inner.putString("asset_url", (r!!.data as GetReceiptPDFUrlResponse?)?.assetUrl)
                inner.putString("CAME_FROM", "digital_receipt")
            }
        }
    }
}
