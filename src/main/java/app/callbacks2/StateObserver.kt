/*
 * Observes values for OrdersFragment2 and chooses its handling by kind. Kind 0 sets the state
 * layout's title from a string resource id. Kind 1 hands the ApiResult to ViewStateBinder together
 * with a ResultObserver. Any other kind runs the full list flow. That flow reacts to loading,
 * success, server error and empty results by toggling pull-to-refresh, posting PostAction or list
 * work to the RecyclerView, and showing loading, error or empty states. Success payloads go to
 * ViewUpdateTask when they are a plain List and to ResponseRunnable kind 0 otherwise, with the
 * fragment's click listener passed as the retry handler.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import com.alvozo.R
import app.api.ApiError
import app.api.ApiResult
import app.api.EmptyState
import app.api.LoadingState
import app.api.ServerError
import app.api.Success
import app.base.LoadMoreAdapter
import app.image.ImageLoader
import app.ui.PostAction
import app.ui.ViewStateBinder
import app.ui.ViewUpdateTask
import app.util.CollectionUtils
import app.view.ViewInflater
import com.alvozo.model.response.DigitalMonthlyYearlyResponse
import com.alvozo.model.response.Result

class StateObserver(
    val owner: OrdersFragment2,
    val kind: Int,
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                // The value must be a Number holding a string resource id; it is narrowed with
                // toInt.
                val titleRes = (value as Number).toInt()
                val binding = owner.binding
                binding!!.stateLayout.setTitle(owner.getString(titleRes))
            }
            1 -> {
                val state = value as ApiResult
                val binding = owner.binding
                // The state binding is delegated, with a ResultObserver of kind 1 on the owner as
                // the final callback.
                ViewStateBinder.applyStateSkippingIds(
                    state, binding!!.stateLayout, null, null,
                    ResultObserver(owner, 1)
                )
            }
            else -> {
                val state = value as ApiResult
                val binding = owner.binding
                val stateLayout = binding!!.stateLayout
                val recyclerView = stateLayout?.recyclerView
                // A safe cast, so a missing or non-LoadMoreAdapter adapter gives null and the
                // steps below skip adapter work.
                val adapter = recyclerView?.adapter as? LoadMoreAdapter
                val orderClickListener = owner.clickListener
                if (state is LoadingState) {
                    // Loading another page posts PostAction kind 1 and disables pull-to-refresh,
                    // so a refresh cannot start mid-page.
                    if (state.isLoadingMore) {
                        stateLayout?.recyclerView?.post(
                            PostAction(adapter, 1)
                        )
                        stateLayout?.swipeRefreshLayout?.isEnabled = false
                    } else {
                        // A first load shows the loading view. If the swipe gesture did not start
                        // the load, the content view is restored at once and pull-to-refresh is
                        // disabled.
                        stateLayout?.showLoading(emptyList(), true)
                        val refreshing = state.isRefreshing
                        stateLayout?.swipeRefreshLayout?.isRefreshing = refreshing
                        if (!refreshing) {
                            stateLayout?.showContent(emptyList())
                            stateLayout?.swipeRefreshLayout?.isEnabled = false
                        }
                    }
                } else {
                    val isSuccess = state is Success<*>
                    if (isSuccess) {
                        val success = state as Success<*>
                        // A success flagged for clearing empties the adapter before new rows
                        // arrive, so a reload replaces the list instead of adding to it.
                        if (success.isRequiredClear && adapter != null) {
                            adapter.clearItems()
                        }
                        val swipeRefreshLayout = stateLayout?.swipeRefreshLayout
                        // If a pull-to-refresh was in progress, PostAction kind 2 is queued on the
                        // RecyclerView ahead of the data work below.
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing) {
                            stateLayout?.recyclerView?.post(
                                PostAction(adapter, 2)
                            )
                        }
                        val data = success.data
                        // A plain List payload goes to ViewUpdateTask, and anything else goes to
                        // ResponseRunnable kind 0. Both are posted, so they run after this
                        // callback returns, in the order they were posted.
                        if (data is List<*>) {
                            stateLayout?.let { layout ->
                                layout.recyclerView?.post(
                                    ViewUpdateTask(adapter, data, layout, state, orderClickListener, emptyList(), 0)
                                )
                            }
                        } else {
                            // The fragment's clickListener becomes ResponseRunnable's extra, which
                            // kind 0 casts to ActionClickListener2.
                            stateLayout?.let { layout ->
                                layout.recyclerView?.post(
                                    ResponseRunnable(adapter, state, layout, orderClickListener, owner, 0)
                                )
                            }
                        }
                        // Runs right away, before the posted work has applied the new rows.
                        stateLayout?.scrollListener?.loadMore()
                        // Without a RecyclerView the posts above are never made. In that case the
                        // order handling of ResponseRunnable kind 0 is repeated here inline.
                        if (stateLayout?.recyclerView == null) {
                            if (data != null) {
                                val result = data as Result<*>
                                // Only an explicit true counts as success; otherwise the
                                // fragment's error handling runs.
                                if (result.success == true) {
                                    owner.binding!!.swipeRefresh.isRefreshing = false
                                    val response = result.data as DigitalMonthlyYearlyResponse?
                                    val order = response?.order
                                    // Skips a present but empty order list. A null response passes
                                    // this test but then has no orders to merge.
                                    if (response == null || order == null || order.size != 0) {
                                        val newOrders = (result.data as DigitalMonthlyYearlyResponse?)?.order
                                        if (newOrders != null) {
                                            val orders = ArrayList<DigitalMonthlyYearlyResponse.Order?>()
                                            CollectionUtils.addAllTo(newOrders, orders)
                                            // Merges into owner.orders, and the flattened
                                            // accumulated list then replaces the adapter contents.
                                            OrdersFragment2.mergeOrders(
                                                owner,
                                                orders
                                            )
                                            val flatOrders =
                                                OrdersFragment2.flattenOrders(owner.orders)
                                            owner.adapter?.clearItems()
                                            owner.adapter?.appendItems(flatOrders)

                                            owner.refreshDecoration()
                                        }
                                    }
                                } else {
                                    OrdersFragment2.showError(owner)
                                }
                            }
                            // showItems runs only when the payload is a Result carrying non-null
                            // data.
                            val list = data as? Result<*>
                            if (list?.data != null && stateLayout != null) {
                                stateLayout.showItems(emptyList())
                            }
                        }
                        // Every success ends with pull-to-refresh stopped and re-enabled, which
                        // undoes the disabling done during loading.
                        val refreshLayout = stateLayout?.swipeRefreshLayout
                        if (refreshLayout != null) {
                            refreshLayout.isRefreshing = false
                            refreshLayout.isEnabled = true
                        }
                    } else if (state is ServerError) {
                        val swipeRefreshLayout2 = stateLayout?.swipeRefreshLayout
                        // The full-screen error is shown when no refresh is running and the
                        // adapter is null or empty. For example, a failed first load with zero
                        // rows goes straight to the retry state.
                        if ((swipeRefreshLayout2 == null || !swipeRefreshLayout2.isRefreshing) &&
                            (if (adapter != null) adapter.itemCount else 0) <= 0
                        ) {
                            stateLayout?.showState(
                                R.drawable.ic_error,
                                null,
                                null,
                                null,
                                state.errorMessage,
                                R.string.common_retry_title,
                                orderClickListener
                            )
                        } else {
                            // With rows present or a refresh running, the refresh is stopped,
                            // PostAction kind 3 is posted, and the same error state is still
                            // shown.
                            stateLayout?.swipeRefreshLayout?.isRefreshing = false
                            stateLayout?.swipeRefreshLayout?.isEnabled = true
                            stateLayout?.recyclerView?.post(
                                PostAction(adapter, 3)
                            )
                            stateLayout?.showState(
                                R.drawable.ic_error,
                                null,
                                null,
                                null,
                                state.errorMessage,
                                R.string.common_retry_title,
                                orderClickListener
                            )
                        }
                    } else if (state is EmptyState) {
                        val swipeRefreshLayout3 = stateLayout?.swipeRefreshLayout
                        val refreshing = swipeRefreshLayout3 != null && swipeRefreshLayout3.isRefreshing
                        // An empty result with no rows and no refresh shows the no-orders state
                        // with a retry action. In the else case existing rows are kept and only a
                        // toast is shown.
                        if (!refreshing && (if (adapter != null) adapter.itemCount else 0) <= 0) {
                            stateLayout?.showState(
                                R.drawable.order_details,
                                R.string.orders_no_orders_title,
                                null,
                                R.string.orders_empty_description,
                                null,
                                R.string.common_retry_title,
                                orderClickListener,
                                true
                            )
                        } else {
                            stateLayout?.swipeRefreshLayout?.isRefreshing = false
                            stateLayout?.swipeRefreshLayout?.isEnabled = true
                            // PostAction kind 0 is posted before the empty-orders toast.
                            stateLayout?.recyclerView?.post(
                                PostAction(adapter, 0)
                            )
                            // The toast is skipped when the layout has no root view or no context.
                            if (stateLayout != null && stateLayout.rootView != null) {
                                val context = stateLayout.context
                                if (context != null) {
                                    ImageLoader.showToast(
                                        context,
                                        ViewInflater.resolve(stateLayout, R.string.orders_empty_description),
                                        null,
                                        true
                                    )
                                }
                            }
                        }
                    }
                }
                // Runs after every branch. A ServerError or ApiError also triggers the fragment's
                // error handling, on top of any state shown above.
                if (state is ServerError) {
                    OrdersFragment2.showError(owner)
                } else if (state is ApiError) {
                    OrdersFragment2.showError(owner)
                }
            }
        }
    }
}
