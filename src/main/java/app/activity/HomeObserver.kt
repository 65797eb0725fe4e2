/*
 * Feeds HomeActivity's LiveData values into its screen. Kind 0 shows a string resource on the
 * status view. Kind 1 applies an ApiResult to the layout and logs out on any result that is
 * neither Success nor LoadingState. Any other kind handles a profile response: a successful one
 * refreshes the profile UI, loads the wishlist for the preferred store and may open a password
 * dialog.
 */
package app.activity

import android.content.DialogInterface
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.LoadingState
import app.api.Success
import app.callbacks2.ResultObserver
import app.ui.ViewStateBinder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.databinding.ActivityHomeBinding
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.Result

/**
 * HomeObserver
 *
 * LiveData observer for HomeActivity; [kind] selects the handler.
 */
internal class HomeObserver(
    private val activity: HomeActivity,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {

        val home = activity

        when (kind) {

            // ---------------------------------------------------------
            // STATUS MESSAGE
            // ---------------------------------------------------------
            0 -> {

                // The value must be an Int resource id; anything else throws ClassCastException.
                val resId = (value as Int)

                (home.binding as ActivityHomeBinding).statusView
                    .showMessage(home.getString(resId))
            }

            // ---------------------------------------------------------
            // VIEW STATE
            // ---------------------------------------------------------
            1 -> {

                val state = value as ApiResult

                ViewStateBinder.applyStateSkippingIds(
                    result = state,
                    stateLayout = (home.binding as ActivityHomeBinding).statusView,
                    skipIds = listOf(
                        R.id.cpSubHeader
                    ),
                    otpView = null,
                    onSuccess = ResultObserver(
                        home,
                        20
                    )::invoke
                )

                // Logout runs only after the state has been applied, so a failed state is bound to
                // the layout first.
                if (state !is Success<*>
                    && state !is LoadingState
                ) {
                    home.logout()

                }
            }

            // ---------------------------------------------------------
            // PROFILE DATA
            // ---------------------------------------------------------
            else -> {

                val state = value as ApiResult

                if (state is Success<*>) {

                    // A Success with null data ends onChanged here without any UI change.
                    val result = (state.data ?: return) as Result<*>

                    // A success of false or null shows the server message instead of refreshing.
                    if (result.success == true) {

                        home.onProfileRefreshed()
                        home.updateProfileUi()

                        home.profileViewModel.loadWishlistPage(
                            home.preference.preferredStore.id
                        )

                        // data may be null, in which case no password dialog is shown.
                        val data = result.data as GetCustomerProfileResponse?

                        if (data?.resetPasswordRequired == true) {

                            // FragmentCallback with kind 1 runs when the positive button is
                            // pressed.
                            val onConfirm = FragmentCallback(
                                home,
                                1
                            )

                            val dialog = MaterialAlertDialogBuilder(home, 2132082691)
                                .setTitle(2132017854)
                                .setMessage(2132017593)
                                .setPositiveButton(
                                    2132017592,
                                    { _, _ -> onConfirm() }
                                )
                                .create()

                            // Neither Back nor an outside tap can dismiss the dialog, so the
                            // positive button is the only way out.
                            dialog.setCancelable(false)
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.show()
                            // getButton returns the button only after show() has built the
                            // dialog's views, so this line has to stay after it.
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps = false
                        }

                    } else {
                        (home.binding as ActivityHomeBinding).statusView
                            .showMessage(result.message)
                    }
                }
            }
        }
    }
}
