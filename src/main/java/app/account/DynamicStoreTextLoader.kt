/*
 * Calls getCart on the view model's API and, on success, unwraps the nested Result and saves its
 * data as appManager.storeText.
 */
package app.account

import app.api.Success
import com.alvozo.model.response.DynamicStoreTextResponse
import com.alvozo.model.response.Result

class DynamicStoreTextLoader(private val viewModel: AccountViewModel) {

    suspend fun load() {

        val result = viewModel.api.getCart()

        if (result is Success<*>) {
            result.data?.let { response ->

                ((response as Result<*>).data as DynamicStoreTextResponse?)?.let { text ->
                    viewModel.appManager.storeText = text
                }
            }
        }

        // Posted after storeText is set and for failures too, so observers always get the outcome.
        viewModel.dynamicStoreTextState.value = result
    }
}
