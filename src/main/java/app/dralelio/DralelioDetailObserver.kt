/*
 * Observes ApiResult values for the dralelio detail fragment, and index selects the behaviour.
 * With index 0, the result is applied to the api view with a ResultObserver action built with 15.
 * With any other index, the result is applied with the fragment's click listener and
 * participateText, and DetailResultCallback handles success. That second path then checks for
 * errors: on an error, a notification-opened fragment closes and shows the message in a dialog,
 * and the api view shows a generic error with a retry action.
 */
package app.dralelio

import androidx.lifecycle.Observer
import app.callbacks2.ResultObserver as IndexedAction
import app.api.ApiError
import app.api.ApiResult
import app.api.ServerError
import app.dialogs.showDialog
import app.ui.ViewStateBinder
import com.alvozo.R
import com.alvozo.fragments.sweepstakes.DralelioDetailFragment

class DralelioDetailObserver(
    val fragment: DralelioDetailFragment,
    val index: Int
) : Observer<ApiResult> {

    override fun onChanged(apiResult: ApiResult) {
        when (index) {
            0 -> {
                ViewStateBinder.applyState(
                    apiResult,
                    fragment.binding.apiView,
                    null,
                    null,
                    IndexedAction(fragment, 15)
                )
            }

            else -> {
                // Successful results go to DetailResultCallback, which stores and binds the
                // dralelio or closes the fragment on a failed Result.
                ViewStateBinder.applyStateWithAction(
                    result = apiResult,
                    stateLayout = fragment.binding.apiView,
                    onClickListener = fragment.clickListener,
                    list = arrayListOf(R.id.participateText),
                    onSuccess = DetailResultCallback(fragment)
                )
                // ServerError is tested before ApiError, so a value of both types takes this
                // branch; the two branches do the same work.
                if (apiResult is ServerError) {
                    // Only when the screen was opened from a notification is the fragment closed
                    // and the server's errorMessage shown in a cancellable dialog; the error state
                    // below is set either way.
                    if (fragment.cameFrom == "notification") {
                        fragment.closeIfPossible()
                        fragment.requireActivity().showDialog(message = apiResult.errorMessage, cancellable = true)
                    }
                    // This runs after applyStateWithAction, so for errors the generic message with
                    // a retry label wired to the fragment's click listener is the last state set
                    // on the api view.
                    fragment.binding.apiView.showState(
                        icon = R.drawable.ic_blue_default,
                        titleRes = R.string.oops,
                        message = fragment.getString(R.string.an_unknown_error_occurred),
                        actionLabelRes = R.string.retry,
                        click = fragment.clickListener,
                    )
                } else if (apiResult is ApiError) {
                    if (fragment.cameFrom == "notification") {
                        fragment.closeIfPossible()
                        fragment.requireActivity().showDialog(message = apiResult.errorMessage, cancellable = true)
                    }
                    fragment.binding.apiView.showState(
                        icon = R.drawable.ic_blue_default,
                        titleRes = R.string.oops,
                        message = fragment.getString(R.string.an_unknown_error_occurred),
                        actionLabelRes = R.string.retry,
                        click = fragment.clickListener,
                    )
                }
            }
        }
    }
}
