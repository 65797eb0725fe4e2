/*
 * Handles observed values for ProfileEditFragment, with kind choosing how the untyped value is
 * cast and what is done with it. Kind 0 rebinds the profile on a true flag, kind 1 shows a string
 * resource message and kind 2 stores birth-year limits. Kinds 3, 4 and all others pass an
 * ApiResult to ViewStateBinder together with a ProfileUpdateCallback2 of kind 0, 1 and 2
 * respectively, then react to the outcome themselves. Every branch reaches the view through
 * fragment.binding cast to ProfileEditBinding.
 */
package app.profile

import androidx.lifecycle.Observer
import app.api.ApiError
import app.api.ApiResult
import app.api.EmptyState
import app.api.ServerError
import app.api.Success
import app.ui.ViewStateBinder
import com.alvozo.fragments.profile.ProfileTabFragment
import com.alvozo.databinding.ProfileEditBinding
import com.alvozo.R
import com.alvozo.model.response.DOBResponse
import com.alvozo.model.response.Result

class ProfileObserver2(private val fragment: ProfileEditFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Each instance casts every value to one fixed type, so a value of another type throws
        // ClassCastException.
        when (kind) {
            0 -> {
                // A false flag does nothing, and a null value makes the non-null cast throw.
                if (value as Boolean) {
                    fragment.bindProfile()
                    fragment.setButtonsVisible(false)
                }
            }

            1 -> {
                // Any Number is accepted and truncated by toInt before being used as a string
                // resource id.
                val messageResId = (value as Number).toInt()
                val prof0 = fragment.binding as ProfileEditBinding
                prof0.statusView.showMessage(fragment.getString(messageResId))
            }

            2 -> {
                fragment.let { fragment ->
                    when (val result = value as ApiResult) {
                        is Success<*> -> {
                            (result.data as Result<*>?)?.let { data ->
                                if (data.success == true) {
                                    // Limits change only when the Result reports success true;
                                    // maxYear goes through toInt while minYear is stored
                                    // unconverted, and a null DOBResponse sets both to null.
                                    fragment.maxBirthYear =
                                        (data.data as DOBResponse?)?.maxYear?.toInt()
                                    fragment.minBirthYear = (data.data as DOBResponse?)?.minYear
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }

            3 -> {
                fragment.let { fragment ->
                    val result = value as ApiResult
                    val prof0 = fragment.binding as ProfileEditBinding
                    // The success callback of kind 0 clears photoFile and reloads the profile
                    // image from the response.
                    ViewStateBinder.bindUploadState(
                        result,
                        prof0.statusView,
                        arrayListOf(2131362121, 2131362138, 2131363074),
                        null,
                        ProfileUpdateCallback2(fragment, 0)
                    )
                    // ApiError, EmptyState and ServerError each reopen the photo dialog with the
                    // current photoFile; any other result type does not.
                    if (result is ApiError) {
                        fragment.showPhotoDialog(fragment.photoFile)
                    } else if (result is EmptyState) {
                        fragment.showPhotoDialog(fragment.photoFile)
                    } else if (result is ServerError) {
                        fragment.showPhotoDialog(fragment.photoFile)
                    }
                }
            }

            4 -> {
                fragment.let { fragment ->
                    val result = value as Pair<*, *>
                    val prof0 = fragment.binding as ProfileEditBinding
                    // Only the first element of the pair drives the status view; the second is
                    // checked separately below.
                    ViewStateBinder.bindState(
                        result.first as ApiResult,
                        prof0.statusView,
                        arrayListOf(2131362121, 2131362138, 2131363074),
                        null,
                        ProfileUpdateCallback2(fragment, 1)
                    )

                    val res = (value.second as ApiResult)
                    // For example a Pair of (Success, Success with success true) rebinds and hides
                    // the buttons, while a second element with success false or null does not.
                    if (res is Success<*> && (res.data as Result<*>?)?.success == true) {
                        fragment.bindProfile()
                        fragment.setButtonsVisible(false)
                    }
                }
            }

            else -> {
                fragment.let { fragment ->
                    val result = value as ApiResult
                    val prof0 = fragment.binding as ProfileEditBinding
                    ViewStateBinder.bindState(
                        result,
                        prof0.statusView,
                        arrayListOf(2131362121, 2131362138, 2131363074),
                        null,
                        ProfileUpdateCallback2(fragment, 2)
                    )
                    // ServerError and ApiError clear the parent's pending-change flag;
                    // parentFragment must be a ProfileTabFragment or the cast throws.
                    if (result is ServerError) {
                        (fragment.parentFragment as ProfileTabFragment).hasPendingChanges = false
                    } else if (result is ApiError) {
                        (fragment.parentFragment as ProfileTabFragment).hasPendingChanges = false
                    }
                }
            }
        }
    }
}
