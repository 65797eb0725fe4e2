/*
 * Handles the result of choosing a preferred store. On success it saves the store in the session,
 * has HomeActivity refresh it and re-checks store status with a kind 0 StoreLocatorAction. A
 * success with null data does nothing. A failure or a null result shows its message with the
 * no-internet layout.
 */
package app.fragments

import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.home.ChangeStoreLocatorFragment
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.Result

import app.messages.showMessage

class StoreSelectionCallback(val fragment: ChangeStoreLocatorFragment) : (Any?) -> Any? {
	override fun invoke(p1: Any?): Any? {
		val result = p1 as Result<*>?
		if (result?.success == true) {
			(result.data as GetCustomerProfileResponse.PreferredStore?)?.let {
				fragment.getSessionManager().setPreferredStore(it)

				val homeActivity = fragment.activity as HomeActivity
				homeActivity.refreshPreferredStore()

				val requiredActivity = fragment.requireActivity() as HomeActivity
				requiredActivity.checkStoreStatus(
					stateAction = StoreLocatorAction(fragment, 0),
					isPermissionAccepted = true
				)
			}
		} else {
			showMessage(
				context = fragment.requireContext(),
				msg = result?.message,
				shouldShowNoInternetLayout = true
			)
		}
		return Unit
	}

}
