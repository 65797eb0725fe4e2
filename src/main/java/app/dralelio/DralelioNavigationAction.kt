/*
 * Serves as a function value that either fills navigation arguments into a Bundle or maps a value,
 * chosen by kind. The click listener passes it to navigate. Kinds 0 to 2 write string extras and
 * return Unit. Kind 3 turns a sub-category into its id as text. Kind 4 only checks that it got a
 * Bundle.
 */
package app.dralelio

import android.os.Bundle
import apptentive.com.android.feedback.RegisterResult
import com.alvozo.model.response.GetFilterDepartmentResponse

class DralelioNavigationAction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                value as Bundle
                value.putString("arg_from", "dralelio_rules")
                return Unit
            }

            1 -> {
                value as Bundle
                value.putString("CAME_FROM", "change_locator")
                value.putString("product_type", "Sweepstakes")
                return Unit
            }

            2 -> {
                value as Bundle
                value.putString("CAME_FROM", "change_locator")
                value.putString("product_type", "Sweepstakes")
                return Unit
            }

            3 -> {
                // If the sub-category or its id is null, the result is the string "null", because
                // toString is called on a nullable value.
                value as GetFilterDepartmentResponse.Department.SubCategory?
                return value?.departmentSubClassId.toString()
            }

            4 -> {
                value as Bundle
                return Unit
            }

            // Kind 5 was a Braze SDK (bo.app) file lambda merged into this class; the library's own kind
            // was left out (it now falls to the branch below).

            else -> {
                // Each cast here and above throws ClassCastException when the value has another
                // type. Each RegisterResult subtype listed yields Unit.
                value as RegisterResult
                when (value) {
                    is RegisterResult.Success -> return Unit
                    is RegisterResult.Failure -> return Unit
                    is RegisterResult.Exception -> return Unit
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
