/*
 * Loads one page of "monthly" receipts at monthlyPage, appends its orders to monthlyOrders, sets
 * hasMoreMonthly, and posts the reply to monthlyReceiptsState even when it failed.
 */
package app.account

import app.api.Success
import app.collections.ListUtils
import com.alvozo.model.response.DigitalMonthlyYearlyResponse
import com.alvozo.model.response.Result

class DigitalMonthlyReceiptsLambda(private val viewModel: DigitalReceiptViewModel) {
    suspend operator fun invoke() {
        val response = viewModel.api.getStoreDetails("monthly", viewModel.monthlyPage)

        if (response is Success<*>) {
            val responseData = (response.data as? Result<*>)?.data as? DigitalMonthlyYearlyResponse
            viewModel.monthlyOrders.addAll(ListUtils.safeList(responseData?.order))

            val totalPages = ((response.data as? Result<*>)?.data as? DigitalMonthlyYearlyResponse)?.totalPage ?: viewModel.monthlyPage
            // Page 3 of 3 gives false; without a totalPage the fallback equals monthlyPage, so
            // paging stops here too.
            viewModel.hasMoreMonthly = viewModel.monthlyPage != totalPages.toInt()
        }

        viewModel.monthlyReceiptsState.value = response
    }
}
