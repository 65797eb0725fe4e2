/*
 * Loads one page of "all" receipts at allPage, appends its orders to allOrders, sets hasMoreAll,
 * and posts the reply to _allReceiptsState even when it failed.
 */
package app.account

import app.api.Success
import app.collections.ListUtils
import com.alvozo.model.response.DigitalReceiptResponse
import com.alvozo.model.response.Result

class DigitalAllReceiptsLambda(private val viewModel: DigitalReceiptViewModel) {
    suspend operator fun invoke() {
        val response = viewModel.api.getOrderDetails("all", viewModel.allPage)

        if (response is Success<*>) {
            val responseData = (response.data as? Result<*>)?.data as? DigitalReceiptResponse
            viewModel.allOrders.addAll(ListUtils.safeList(responseData?.order))

            val totalPages = ((response.data as? Result<*>)?.data as? DigitalReceiptResponse)?.totalPage ?: viewModel.allPage
            // Page 2 of 5 gives true; when totalPage is missing the fallback equals allPage, so
            // this gives false.
            viewModel.hasMoreAll = viewModel.allPage != totalPages.toInt()
        }

        viewModel._allReceiptsState.value = response
    }
}
