/*
 * Builds a chooser from a share-link result, with plain text made of the product name, a blank
 * line and the short link, and launches it through the fragment's shareLauncher. A failed result
 * shows its message in the state layout instead.
 */
package app.hilt.fragments

import android.content.Intent
import com.alvozo.databinding.ProductDetailsBinding as FragmentProductDetailsBinding
import com.alvozo.fragments.products.ProductDetailsFragment
import com.alvozo.model.response.ProductShareLinkResponse
import com.alvozo.model.response.Result

class ShareLinkHandler(private val fragment: ProductDetailsFragment) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val result = value as Result<*>?
        val productName = fragment.product?.name ?: ""
        if (result?.success == true) {
            // A success with null data does nothing and shows no message.
            if (result.data != null) {
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        productName + "\n\n" + (result.data as ProductShareLinkResponse).shortLink
                    )
                }
                val shareIntent = Intent.createChooser(
                    sendIntent,
                    productName + "\n\n" + (result.data as ProductShareLinkResponse).shortLink
                )
                fragment.shareLauncher.launch(shareIntent)
            }
        } else {
            val viewModel = fragment.requireBinding() as FragmentProductDetailsBinding
            // A null result also lands in this branch and passes a null message.
            val message = result?.message
            viewModel.stateLayout.showMessage(message)
        }
    }
}
