/*
 * Serves as a one-argument function object that performs one of three actions on its parameter,
 * chosen by kind. Its three constructor arguments are stored untyped and only cast when invoke
 * runs, so a wrong type fails at call time. Kind 0 fills a Bundle in place with navigation
 * arguments taken from a ProductResultsFragment, a ProductListTabFragment and a product document.
 * Kind 1 and all other kinds call Braze user setters and return whatever those setters return.
 */
package app.hilt.fragments

import android.os.Bundle
import com.braze.BrazeUser
import com.braze.enums.Month
import com.braze.ui.inappmessage.jsinterface.InAppMessageUserJavascriptInterface
import com.alvozo.fragments.products.ProductListTabFragment
import com.alvozo.model.response.ProductResponse

class ProductNavigationLambda(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                (p1 as Bundle).apply {
                    (firstArg as ProductResultsFragment).apply {
                        // Null fragment fields are written as defaults: 0L, 0, an empty string and
                        // 0.
                        putLong("product_id", timestamp ?: 0L)
                        putInt("store_id", lastPosition ?: 0)
                        putString("arg_product_type", productType ?: "")
                        putInt("product_list_position", position ?: 0)
                    }
                    putInt(
                        "arg_position",
                        (secondArg as ProductListTabFragment).getCurrentTabPosition()
                    )
                    // The cast is to a nullable type, so a null document is stored as null rather
                    // than throwing.
                    putParcelable("product_data", thirdArg as ProductResponse.Hit.Document?)
                }
                // The Bundle is changed in place, so nothing useful is returned.
                return Unit
            }

            1 -> {
                // The casts fix the types, so a mismatched argument throws before the user is updated.
                return (p1 as BrazeUser).setDateOfBirth(
                    firstArg as Int,
                    secondArg as Month,
                    thirdArg as Int
                )
            }
            else -> {
                // Every kind other than 0 or 1 lands here, passing a String key followed by
                // latitude and longitude as Doubles.
                return (p1 as BrazeUser).setLocationCustomAttribute(
                    firstArg as String,
                    secondArg as Double,
                    thirdArg as Double
                )
            }
        }
    }
}
