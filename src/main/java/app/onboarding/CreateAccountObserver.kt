/*
 * Observes one of three LiveData streams of CreateAccountFragment, chosen by selector, so the
 * value type must match the selector or the cast fails. Selector 0 shows the string resource whose
 * id arrives as a Number. Selector 1 passes an ApiState to ViewStateBinder with two view ids and
 * delegates results to ResultObserver(fragment, 7). Any other selector, on a successful Result,
 * stores DynamicStoreTextResponse in appManager.storeText and refreshes the available label.
 */
package app.onboarding

import androidx.lifecycle.Observer
import app.api.ApiState
import app.api.Success
import app.callbacks2.ResultObserver
import com.alvozo.databinding.CreateAccountBinding
import app.ui.ViewStateBinder
import com.alvozo.fragments.onboarding.CreateAccountFragment
import com.alvozo.model.response.DynamicStoreTextResponse
import com.alvozo.model.response.Result

class CreateAccountObserver(val fragment: CreateAccountFragment, val selector: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (selector) {
            0 -> (fragment.binding() as CreateAccountBinding).messageView.showMessage(fragment.getString((value as Number).toInt()))
            1 -> ViewStateBinder.bind(value as ApiState, (fragment.binding() as CreateAccountBinding).messageView, arrayListOf(2131362125, 2131363053), null) { ResultObserver(fragment, 7)(it) }
            else -> {
                val state = value as ApiState
                if (state is Success<*>) {
                    val data = state.data
                    if (data != null) {
                        val result = data as Result<*>
                        // Only a Success whose Result reports success == true gets here. With null
                        // data the stored text is kept, but updateAvailableLabel still runs.
                        if (result.success == true) {
                            (result.data as DynamicStoreTextResponse?)?.also { fragment.appManager.storeText = it }
                            fragment.updateAvailableLabel()
                        }
                    }
                }
            }
        }
    }
}
