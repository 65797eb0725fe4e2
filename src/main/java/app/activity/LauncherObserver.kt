/*
 * Reacts to LauncherActivity's LiveData values, with kind choosing the handler: 0 shows a string
 * resource on the status view, 1 handles a profile refresh, and any other kind handles a
 * maintenance status check. A successful profile is merged into the stored one and its token and
 * preferred store are saved. The launcher then either opens HomeActivity and finishes, or shows an
 * alert when the stored preferred store id isn't positive. The maintenance result either opens
 * MaintenanceActivity and finishes or passes control to LauncherActivity.route. EmptyState shows
 * the launcher's error in both handlers.
 */
package app.activity

import android.content.Intent
import androidx.lifecycle.Observer
import app.api.ApiError
import app.api.ApiResult
import app.api.EmptyState
import app.api.ServerError
import app.api.Success
import androidx.appcompat.app.AlertDialog
import app.util.StringUtils
import com.alvozo.activity.HomeActivity
import com.alvozo.activity.LauncherActivity
import com.alvozo.activity.MaintenanceActivity
import com.alvozo.databinding.ActivityLauncherBinding
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.MaintenanceStatusResponse
import com.alvozo.model.response.Result

internal class LauncherObserver(
    private val activity: LauncherActivity,
    private val kind: Int
) : Observer<Any?> {

    /**
     * kind is fixed at construction, so one instance serves only one of the three handlers.
     */
    override fun onChanged(value: Any?) {

        val launcher = activity

        when (kind) {

            // ---------------------------------------------------------
            // Status message update
            // ---------------------------------------------------------
            0 -> {

                // The value must be an Int; it is resolved as a string resource through the
                // launcher's getString.
                val resId = (value as Int)

                (launcher.binding as ActivityLauncherBinding).statusView.showMessage(
                    launcher.getString(resId)
                )
            }

            // ---------------------------------------------------------
            // Profile refresh result
            // ---------------------------------------------------------
            1 -> {

                // A value that isn't an ApiResult throws ClassCastException here.
                val apiResult = value as ApiResult

                // Only Success and EmptyState are acted on. Every other ApiResult, errors
                // included, is ignored here, unlike in the maintenance handler below.
                when (apiResult) {

                    is Success<*> -> {

                        (apiResult.data as Result<*>?)?.let { result ->

                            if (result.success == true) {

                                // Reached only when the Result is non-null and success is true; a
                                // Success with null data, or a false or null success, does
                                // nothing.
                                val profile = result.data as GetCustomerProfileResponse?
                                val localProfile = launcher.preference.profile

                                // -------------------------------------------------
                                // Persist token
                                // -------------------------------------------------
                                profile?.auth?.token?.let { token ->
                                    launcher.preference.putString(
                                        "user_access_token",
                                        token
                                    )
                                }

                                // -------------------------------------------------
                                // Update local profile
                                // -------------------------------------------------
                                if (profile != null) {

                                    // Each field keeps the stored value when the response's field
                                    // is null and takes the response's value otherwise. For
                                    // example, a stored yearOfBirth of 1990 stays 1990 if the
                                    // response omits it, and becomes 1985 if the response sends
                                    // 1985.
                                    localProfile?.apply {
                                        birthDate = profile.birthDate ?: birthDate
                                        yearOfBirth = profile.yearOfBirth ?: yearOfBirth
                                        city = profile.city ?: city
                                        communicationPreference =
                                            profile.communicationPreference ?: communicationPreference
                                        countryCode = profile.countryCode ?: countryCode
                                        customerId = profile.customerId ?: customerId
                                        dialCode = profile.dialCode ?: dialCode
                                        email = profile.email ?: email
                                        firstName = profile.firstName ?: firstName
                                        gender = profile.gender ?: gender
                                        isActive = profile.isActive ?: isActive
                                        isEmailSubscribed =
                                            profile.isEmailSubscribed ?: isEmailSubscribed
                                        isSetPasswordRequired =
                                            profile.isSetPasswordRequired ?: isSetPasswordRequired
                                        id = profile.id ?: id
                                        lastName = profile.lastName ?: lastName
                                        loyaltyCardNumber =
                                            profile.loyaltyCardNumber ?: loyaltyCardNumber
                                        phone = profile.phone ?: phone
                                        preferredLanguage =
                                            profile.preferredLanguage ?: preferredLanguage
                                        preferredStore =
                                            profile.preferredStore ?: preferredStore
                                        store = profile.store ?: store
                                        state = profile.state ?: state
                                        street = profile.street ?: street
                                        zipCode = profile.zipCode ?: zipCode
                                        resetPasswordRequired =
                                            profile.resetPasswordRequired
                                                ?: resetPasswordRequired
                                        // auth is replaced as a whole object, not merged field by
                                        // field.
                                        auth = profile.auth ?: auth
                                    }

                                    // With no stored profile, the response profile is saved as is;
                                    // when the response profile itself is null, nothing is saved.
                                    launcher.preference.setProfile(localProfile ?: profile)
                                }

                                // This is written before the id check below, which reads
                                // preference.preferredStore.
                                profile?.preferredStore?.let { store ->
                                    launcher.preference.setPreferredStore(store)
                                }

                                // -------------------------------------------------
                                // Navigate to HomeActivity if preferred store exists
                                // -------------------------------------------------
                                if (launcher.preference.preferredStore.id > 0) {

                                    // Only a stored preferred store id above 0 opens HomeActivity;
                                    // an id of 0 or less shows the alert instead.
                                    val intent = Intent(
                                        launcher,
                                        HomeActivity::class.java
                                    )

                                    // Preserve incoming extras
                                    launcher.intent.extras?.let { extras ->
                                        intent.putExtras(extras)
                                    }

                                    launcher.startActivity(intent)
                                    // finish() removes the launcher, so Back from HomeActivity
                                    // doesn't return to it.
                                    launcher.finish()

                                } else {

                                    // -------------------------------------------------
                                    // No preferred store found
                                    // -------------------------------------------------
                                    val title =
                                        if (StringUtils.hasText(
                                                launcher.preference.preferredStore.alertTitle
                                                    ?.trim()
                                            )
                                        ) {
                                            // The check looks at the trimmed title, but the
                                            // untrimmed stored text is what gets shown.
                                            launcher.preference.preferredStore.alertTitle

                                        } else {
                                            // Fallback title from a string resource when the check
                                            // above fails.
                                            launcher.getString(2132017864)
                                        }

                                    val message =
                                        if (StringUtils.hasText(
                                                launcher.preference.preferredStore.alertMessage
                                                    ?.trim()
                                            )
                                        ) {
                                            // The message follows the same rule: trimmed for the
                                            // check, shown untrimmed, and a string resource
                                            // otherwise.
                                            launcher.preference.preferredStore.alertMessage

                                        } else {
                                            launcher.getString(2132017681)
                                        }

                                    // The dialog is cancelable, so Back closes it with no further
                                    // action from this code; the positive button goes to
                                    // LauncherDialogClickListener with kind 1.
                                    AlertDialog.Builder(launcher)
                                        .setMessage(message)
                                        .setTitle(title)
                                        .setCancelable(true)
                                        .setPositiveButton(2132017834, LauncherDialogClickListener(launcher, 1))
                                        .show()
                                }
                            }
                        }
                    }

                    is EmptyState -> {
                        launcher.showError()
                    }

                    else -> {}
                }
            }

            // ---------------------------------------------------------
            // Maintenance status
            // ---------------------------------------------------------
            else -> {

                val apiResult = value as ApiResult

                // A Success with null data does nothing. Otherwise the maintenance screen opens
                // only when success is true and maintenanceStatus is true.
                when (apiResult) {

                    is Success<*> -> {

                        (apiResult.data as Result<*>?)?.let { result ->

                            val data = result.data as MaintenanceStatusResponse?

                            if (data?.maintenanceStatus != null && result.success == true) {

                                val maintenanceStatus =
                                    data.maintenanceStatus

                                // A null maintenanceMessage falls back to a string resource, so
                                // the extra sent below is never null.
                                val maintenanceMessage =
                                    data.maintenanceMessage
                                        ?: launcher.resources.getString(
                                            2132017542
                                        )

                                if (maintenanceStatus == true) {

                                    // The flag is stored as the text of the Boolean, which on this
                                    // path is always "true".
                                    launcher.preference.putString(
                                        "PREF_IS_MAINTENANCE",
                                        maintenanceStatus.toString()
                                    )

                                    val intent = Intent(
                                        launcher,
                                        MaintenanceActivity::class.java
                                    )

                                    intent.putExtra(
                                        "maintenance_message",
                                        maintenanceMessage
                                    )

                                    // setPackage limits the intent to components in this app's own
                                    // package.
                                    intent.setPackage(
                                        launcher.packageName
                                    )

                                    launcher.startActivity(intent)
                                    // Finishing the launcher keeps it off the back stack behind
                                    // the maintenance screen.
                                    launcher.finish()

                                } else {

                                    // A maintenanceStatus of false goes on to
                                    // LauncherActivity.route, as do a missing status, an
                                    // unsuccessful result, ApiError and ServerError below.
                                    LauncherActivity.route(launcher)
                                }

                            } else {

                                LauncherActivity.route(launcher)
                            }
                        }
                    }

                    is ApiError -> {
                        LauncherActivity.route(launcher)
                    }

                    is ServerError -> {
                        LauncherActivity.route(launcher)
                    }

                    is EmptyState -> {
                        // EmptyState shows the launcher's error instead of routing on; any other
                        // result does nothing.
                        launcher.showError()
                    }

                    else -> {}
                }
            }
        }
    }
}
