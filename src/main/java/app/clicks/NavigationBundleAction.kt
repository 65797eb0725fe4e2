/*
 * The case is fixed at construction; each call either writes fixed navigation keys into the Bundle
 * it receives or turns its argument into a string. Because Bundle.putString returns Unit, the
 * Bundle cases and the empty cases 12 and 20 all return Unit, so only cases 13 and 22 to 28 give
 * the caller a usable value. An argument of the wrong type for the chosen case fails with
 * ClassCastException.
 */
package app.clicks

import android.os.Bundle
import com.alvozo.model.response.GetFilterDepartmentResponse

/**
 * Shared function object selected by [caseId]: most cases fill navigation arguments
 * into a [Bundle], case 13 yields a sub-category id and cases 22..28 format filter entries.
 */
class NavigationBundleAction(val caseId: Int) : (Any?) -> Any {

    override fun invoke(arg: Any?): Any {
        return when (caseId) {
            0 -> (arg as Bundle).putString("CAME_FROM", "change_locator")
            1 -> (arg as Bundle).putString("arg_product_type", "product")
            2 -> (arg as Bundle).putString("CAME_FROM", "change_locator")
            3 -> (arg as Bundle).putString("arg_product_type", "product")
            4 -> (arg as Bundle).putString("CAME_FROM", "GUEST_LOGIN")
            5 -> {
                val bundle = arg as Bundle
                bundle.putString("arg_from", "create_account")
                bundle.putString("CAME_FROM", "Privacy policy")
            }
            6 -> (arg as Bundle).putString("arg_from", "create_account")
            7 -> (arg as Bundle).putString("CAME_FROM", "GUEST_LOGIN")
            8 -> {
                val bundle = arg as Bundle
                bundle.putString("arg_from", "login")
                bundle.putString("CAME_FROM", "Privacy policy")
            }
            9 -> (arg as Bundle).putString("arg_from", "login")
            10 -> (arg as Bundle).putString("CAME_FROM", "GUEST_LOGIN")
            11 -> (arg as Bundle).putString("arg_from", "login")
            12 -> Unit
            // A null sub-category, or a null id, still gives a string, the text null, because
            // toString is called on the nullable value.
            13 -> {
                val category = arg as GetFilterDepartmentResponse.Department.SubCategory?
                (category?.departmentSubClassId).toString()
            }
            14 -> (arg as Bundle).putString("arg_product_type", "product")
            15 -> (arg as Bundle).putString("arg_product_type", "mywishlist")
            16 -> (arg as Bundle).putString("CAME_FROM", "wow-alert")
            17 -> (arg as Bundle).putString("CAME_FROM", "Preference Center")
            18 -> (arg as Bundle).putString("CAME_FROM", "PROFILE_PHONE")
            19 -> (arg as Bundle).putString("CAME_FROM", "Preference Center")
            20 -> Unit
            21 -> (arg as Bundle).putString("CAME_FROM", "change_locator")
            22 -> {
                // Formats one filter entry; a blank key yields the value alone
                val entry = arg as Map.Entry<*, *>
                // Keys must be Strings; any other key type throws ClassCastException before the
                // value is looked at.
                val key = entry.key as String
                val value = entry.value
                // Worked example: key brand with value Pair("!=", listOf(1, 2)) gives
                // brand:!=[1,2], and a plain String x gives brand:=x; with a blank key, listOf(a,
                // b) gives [a,b]. A Pair whose first element is neither = nor != keeps only its
                // second part.
                if (key.isBlank()) {
                    when (value) {
                        is Boolean, is Number, is String -> value.toString()
                        is Pair<*, *> -> when (value.first) {
                            "=" -> "[" + (value.second as List<*>).joinToString(",") { it.toString() } + "]"
                            "!=" -> "!=[" + (value.second as List<*>).joinToString(",") { it.toString() } + "]"
                            else -> value.second.toString()
                        }
                        is List<*> -> "[" + value.joinToString(",") { it.toString() } + "]"
                        else -> value.toString()
                    }
                } else {
                    when (value) {
                        is Boolean, is Number, is String -> "$key:=$value"
                        is Pair<*, *> -> when (value.first) {
                            "=" -> "$key:=[" + (value.second as List<*>).joinToString(",") { it.toString() } + "]"
                            "!=" -> "$key:!=[" + (value.second as List<*>).joinToString(",") { it.toString() } + "]"
                            else -> "$key:=${value.second}"
                        }
                        is List<*> -> "$key:=[" + value.joinToString(",") { it.toString() } + "]"
                        else -> "$key:=$value"
                    }
                }
            }
            // A null argument yields the string null rather than failing.
            23, 24, 25, 26, 27, 28 -> arg.toString()
            else -> {
                // Any caseId outside 0 to 28, negatives included, lands here and needs a Bundle.
                val bundle = arg as Bundle
                bundle.putString("CAME_FROM", "change_locator")
                bundle.putString("product_type", "Sweepstakes")
            }
        }
    }
}
