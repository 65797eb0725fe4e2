/*
 * Observes LiveData for the store locator screen, with kind choosing which stream this instance
 * handles. Kind 0 receives a string resource id to show as an error. Kind 1 handles the store
 * listing through ViewStateBinder and StoreListingCallback. Kind 2 handles the updateStore result.
 * Kind 3 and every other kind route results through PreferredStoreCallback and
 * RegisterGuestCallback. Every branch reads fragment.requireBinding(), so events must arrive while
 * the fragment's binding is set.
 */
package app.onboarding

import androidx.lifecycle.Observer
import app.api.ApiError
import app.api.ApiResult
import app.api.EmptyState
import app.api.ServerError
import app.api.Success
import com.alvozo.R
import com.alvozo.fragments.onboarding.StoreLocatorFragment
import com.alvozo.model.response.Result
import com.alvozo.databinding.StoreLocatorBinding
import app.session.UserProfileStore
import app.ui.ViewStateBinder

class StoreLocatorObserver(private val fragment: StoreLocatorFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                // The value must be a Number holding a string resource id; any other type throws.
                val resId = (data as Number).toInt()
                (fragment.requireBinding() as StoreLocatorBinding).root.showErrorMessage(fragment.getString(resId))
            }
            1 -> {
                val result = data as ApiResult
                // The binder receives the result first, with StoreListingCallback as its success
                // handler; the when below then applies extra views for the non-success states.
                ViewStateBinder.applyState(result, (fragment.requireBinding() as StoreLocatorBinding).apiViewState, arrayListOf(R.id.ok_button),
                    onSuccess = StoreListingCallback(fragment)::invoke)
                // ServerError and ApiError both fall back to the fragment's empty state, while
                // EmptyState gets its own retry panel wired to fragment.clickListener.
                when (result) {
                    is ServerError ->
                        fragment.showEmptyState()
                    is EmptyState -> {
                        (fragment.requireBinding() as StoreLocatorBinding).apiViewState
                            .showState(icon = R.drawable.ic_car, titleRes = R.string.no_store_found, subTitle = R.string.no_stores_found_msg,
                                buttonText = R.string.text_retry, onClickListener = fragment.clickListener, showButton = true)
                    }
                    is ApiError ->
                        fragment.showEmptyState()
                    else -> {}
                }
            }
            2 -> {
                val result = data as ApiResult
                // Only Success results are acted on; loading and error results reaching this
                // stream are ignored.
                if (result is Success<*>) {
                    result.data?.let { resp ->
                        val preferredStoreResp = resp as Result<*>

                        // On success the store is saved locally only after the server has accepted
                        // it, and onboarding proceeds only if a selection still exists.
                        if (preferredStoreResp.success == true) {
                            fragment.preferredStore?.let { store ->
                                (fragment.preferenceStore() as UserProfileStore).setPreferredStore(store)
                                fragment.proceedOnboarding()
                            }
                        } else {
                            (fragment.requireBinding() as StoreLocatorBinding).apiViewState.showErrorMessage(preferredStoreResp.message)
                        }
                    }
                }
            }
            3 -> {
                val result = data as ApiResult
                // Action results pass ok_button and imgBack to the binder, and fetched store data
                // goes to PreferredStoreCallback.
                ViewStateBinder.applyActionState(result, (fragment.requireBinding() as StoreLocatorBinding).apiViewState, arrayListOf(R.id.ok_button, R.id.imgBack),
                    onSuccess = PreferredStoreCallback(fragment)::invoke)
            }
            else -> {
                // This covers every kind other than 0 to 3, and treats the value as a guest
                // registration result.
                val result = data as ApiResult
                ViewStateBinder.applyActionState(result, (fragment.requireBinding() as StoreLocatorBinding).apiViewState, arrayListOf(R.id.ok_button, R.id.imgBack),
                    onSuccess = RegisterGuestCallback(fragment)::invoke)
            }
        }
    }
}
