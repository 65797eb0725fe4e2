/*
 * Handles three kinds of observed value for ProfileAddressFragment, chosen by index: a string
 * resource id shown as a message, a single ApiResult, or a pair of profile and address results.
 * Results are drawn into the fragment's stateView through ViewStateBinder, with a
 * ProfileUpdateCallback run on success. Error results clear the parent's flag, and a confirmed
 * address result hides the buttons.
 */
package app.profile

import com.alvozo.R
import com.alvozo.fragments.profile.ProfileTabFragment
import com.alvozo.model.response.Result

import app.api.ApiError
import app.api.ServerError
import app.api.Success
import app.api.ApiResult
import app.ui.ViewStateBinder

class ProfileObserver(
        @JvmField val fragment: ProfileAddressFragment,
        @JvmField val index: Int,
) : androidx.lifecycle.Observer<Any?> {
    override fun onChanged(p0: Any?) {
        when (index) {
            0 -> fragment.binding.stateView.showMessage(fragment.getString((p0 as Number).toInt()))
            1 -> {
                val result = p0 as ApiResult
                ViewStateBinder.applyStateSkippingIds(
                        result = result,
                        stateLayout = fragment.binding.stateView,
                        onSuccess = ProfileUpdateCallback(fragment, 0),
                )
                // Only ServerError and ApiError clear the parent's hasPendingChanges; any other
                // result leaves the flag as it was.
                if (result is ServerError) {
                    (fragment.parentFragment as ProfileTabFragment).hasPendingChanges = false;
                } else if (result is ApiError) {
                    (fragment.parentFragment as ProfileTabFragment).hasPendingChanges = false;
                }
            }
            else -> {
                val rawPair = p0 as Pair<*, *>

                val profileResult = rawPair.first as ApiResult
                val addressResult = rawPair.second as ApiResult

                ViewStateBinder.applyStateSkippingIds(
                        result = profileResult,
                        stateLayout = fragment.binding.stateView,
                        skipIds = arrayListOf(R.id.tv_infoTitle, R.id.tv_personalInfoText),
                        onSuccess = ProfileUpdateCallback(fragment, 1),
                )

                if (addressResult is Success<*>) {
                    val data = addressResult.data
                    // Comparing with == true treats a null success flag as not saved, so the
                    // buttons stay visible.
                    if (data != null && (data as Result<*>).success == true) {
                        fragment.setButtonsVisible(false)
                    }
                }
            }
        }
    }
}
