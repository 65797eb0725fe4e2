/*
 * Applies the detail request result to the fragment. A successful Result has its data stored as
 * the fragment's dralelio and bound to the view. A null or failed Result shows a cancellable
 * dialog with its message and closes the fragment if possible. A non-null value that is not a
 * Result throws on the cast.
 */
package app.dralelio

import app.dialogs.showDialog
import com.alvozo.fragments.sweepstakes.DralelioDetailFragment
import com.alvozo.model.response.Result
import com.alvozo.model.response.DralelioListingResponse

class DetailResultCallback(val fragment: DralelioDetailFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val result = value as Result<*>?
        val isSuccess = result?.success == true
        if (isSuccess) {
            // Null data gives a null dralelio; data of another type throws ClassCastException.
            val dralelio = result?.data as DralelioListingResponse.Dralelio?
            fragment.dralelio = dralelio
            fragment.bindDralelio(dralelio)
        } else {
            fragment.requireActivity()
                .showDialog(message = result?.message, cancellable = true)
            fragment.closeIfPossible()
        }
    }
}
