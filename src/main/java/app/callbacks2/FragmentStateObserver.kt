/*
 * Routes each emitted API result to the fragment that owns this observer, turning loading,
 * success, empty and error results into changes on that fragment's binding. The constructor's type
 * number picks one branch of onChanged, and that branch hard-casts both the fragment and its
 * binding to one screen's classes, so the number and the fragment passed in must belong together.
 * Simple screens hand the result to ViewStateBinder with a success callback and then add their own
 * error navigation. The two list screens drive the swipe refresh indicator, the LoadMoreAdapter
 * and the scroll listener directly, and post update tasks to the RecyclerView so those tasks run
 * later on its message queue.
 */
package app.callbacks2

import android.view.View
import androidx.lifecycle.Observer
import com.alvozo.R
import app.api.ApiError
import app.api.ApiResult
import app.api.EmptyState
import app.api.LoadingState
import app.api.ServerError
import app.api.Success
import app.base.BaseFragment
import app.base.LoadMoreAdapter
import com.alvozo.databinding.EntriesTabBinding
import com.alvozo.databinding.ProductCheckBinding
import com.alvozo.databinding.ProductListTabBinding
import com.alvozo.databinding.ProfileEmailBinding
import com.alvozo.databinding.ProfileSuccessBinding
import com.alvozo.databinding.TermsAndConditionsBinding
import com.alvozo.databinding.WishListBinding
import app.hilt.fragments.ResultUpdateTask
import app.hilt.fragments.StoreListingCallback
import app.hilt.fragments.WishListUpdateRunnable
import app.image.ImageLoader
import app.ui.PostAction
import app.ui.ViewStateBinder
import app.ui.ViewUpdateTask
import app.view.ViewInflater
import com.alvozo.fragments.entries.EntriesTabFragment
import com.alvozo.fragments.onboarding.TermsAndConditionsFragment
import com.alvozo.fragments.products.ProductCheckAvailabilityFragment
import com.alvozo.fragments.products.ProductListTabFragment
import com.alvozo.fragments.products.WishListFragment
import com.alvozo.fragments.profile.ProfileEmailUpdateFragment
import com.alvozo.fragments.profile.ProfileSuccessFragment
import com.alvozo.model.response.CustomerOrderSummaryResponse
import com.alvozo.model.response.GetFilterDepartmentResponse
import com.alvozo.model.response.ProductResponse
import com.alvozo.model.response.Result

/**
 * Observer bound to one fragment: f supplies the binding and callbacks every branch uses, and type
 * selects the branch: 0 EntriesTabFragment, 1 TermsAndConditionsFragment, 2
 * ProductCheckAvailabilityFragment, 3 ProductListTabFragment, 4 WishListFragment, 5
 * ProfileEmailUpdateFragment, and any other value ProfileSuccessFragment.
 */
class FragmentStateObserver(val f: BaseFragment<*>, val type: Int) : Observer<Any?> {

    /**
     * Every branch casts the value to ApiResult?, so null passes the cast and matches none of the
     * is checks in this method, while a value of any other type throws ClassCastException.
     */
    override fun onChanged(o: Any?) {
        // A fragment of the wrong class for the type fails the f as cast at the start of its
        // branch with ClassCastException before any view is touched.
        when (this.type) {
            0 -> {
                f as EntriesTabFragment
                // Only a Success whose Result has success == true and a non-null
                // CustomerOrderSummaryResponse updates the totals; success false or null data
                // leaves both texts as they were.
                val res = o as ApiResult?
                if (res is Success<*>) {
                    (res.data as Result<*>?)?.let { result ->
                        if (result.success == true) {
                            (result.data as CustomerOrderSummaryResponse?)?.let { summary ->
                                summary.totalSaving?.let {
                                    (f.binding as EntriesTabBinding).savingsText.text = summary.currencyCode + summary.totalSaving
                                }
                                // Subtotal text is the subtotal string, a space, then currency
                                // code and amount joined with no separator; when totalPurchase is
                                // null the run block writes a fixed dollar zero amount instead,
                                // while a null totalSaving has no fallback and keeps the previous
                                // savings text.
                                summary.totalPurchase?.let {
                                    (f.binding as EntriesTabBinding).purchaseText.text =
                                        f.getString(R.string.subtotal) + " " + summary.currencyCode + summary.totalPurchase
                                } ?: run {
                                    (f.binding as EntriesTabBinding).purchaseText.text =
                                        f.getString(R.string.subtotal) + " " + "$" + "00.00"
                                }
                            }
                        }
                    }
                }
                // ServerError and ApiError both reset purchase and savings texts to fixed dollar
                // zero amounts, so totals from an earlier load are replaced after a failed one.
                if (res is ServerError) {
                    (f.binding as EntriesTabBinding).purchaseText.text =
                        f.getString(R.string.subtotal) + " " + "$" + "00.00"
                    (f.binding as EntriesTabBinding).savingsText.text = "$00.00"
                } else if (res is ApiError) {
                    (f.binding as EntriesTabBinding).purchaseText.text =
                        f.getString(R.string.subtotal) + " " + "$" + "00.00"
                    (f.binding as EntriesTabBinding).savingsText.text = "$00.00"
                }
            }


            1 -> {
                f as TermsAndConditionsFragment
                // ViewStateBinder applies the state first and the checks below run afterwards;
                // this call passes no list of ids to skip.
                val res = o as ApiResult?
                ViewStateBinder.applyStateSkippingIds(
                    res,
                    (f.binding as TermsAndConditionsBinding).stateLayout,
                    onSuccess = ResultObserver(f, 10)
                )

                // Server error, empty result and API error all hide the progress view and then go
                // back through the activity's back dispatcher, so the terms screen is left
                // whenever it has no content to show.
                if (res is ServerError) {
                    (f.binding as TermsAndConditionsBinding).progressView.visibility = View.GONE
                    f.requireActivity().onBackPressedDispatcher.onBackPressed()
                } else if (res == EmptyState) {
                    (f.binding as TermsAndConditionsBinding).progressView.visibility = View.GONE
                    f.requireActivity().onBackPressedDispatcher.onBackPressed()
                } else if (res is ApiError) {
                    (f.binding as TermsAndConditionsBinding).progressView.visibility = View.GONE
                    f.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }


            2 -> {
                f as ProductCheckAvailabilityFragment
                val res = o as ApiResult?
                val skipIds = arrayListOf(R.id.ivFilter)
                ViewStateBinder.applyState(
                    res, (f.binding as ProductCheckBinding).stateLayout, skipIds,
                    onSuccess = StoreListingCallback(f)
                )

                // After the binder runs, both error kinds call showStatusView; an EmptyState
                // instead gets the no-result image, title and description with a visible retry
                // button bound to the fragment's retryListener.
                if (res is ServerError) {
                    f.showStatusView()
                } else if (res is ApiError) {
                    f.showStatusView()
                } else if (res is EmptyState) {
                    (f.binding as ProductCheckBinding).stateLayout.showState(
                        R.drawable.no_result_found, R.string.no_product_found_title,
                        descriptionResId = R.string.no_product_found_descriptions, primaryButtonTextResId = R.string.retry,
                        onPrimaryButtonClickListener = f.retryListener, primaryButtonVisible = true
                    )
                }
            }


            3 -> {
                f as ProductListTabFragment
                val res = o as ApiResult?
                val items = emptyList<Any>()
                val layout = (f.binding as ProductListTabBinding).contentLayout
                // adapter is null when there is no RecyclerView or its adapter is not a
                // LoadMoreAdapter; later steps use it through ?. or pass the possibly null value
                // into posted tasks.
                val adapter = layout.recyclerView?.adapter as? LoadMoreAdapter

                if (res is LoadingState) {
                    // A refreshing load posts PostAction code 1 and disables swiping so a second
                    // pull cannot start while this one runs.
                    if (res.isRefreshing) {
                        // to start refresh indicator on swipe
                        layout.recyclerView?.post(PostAction(adapter, 1))
                        layout.swipeRefreshLayout?.isEnabled = false
                    } else {
                        // to show full screen loading progress
                        layout.setItems(items, true)
                        // On a non-refresh load the indicator mirrors isLoading; when isLoading is
                        // false the list is reset to empty and swiping stays disabled until a
                        // Success re-enables it.
                        val showSwipeIndicator = res.isLoading
                        layout.swipeRefreshLayout?.isRefreshing = showSwipeIndicator
                        if (!showSwipeIndicator) {
                            layout.resetItems(items)
                            layout.swipeRefreshLayout?.isEnabled = false
                        }
                    }
                } else if (res is Success<*>) {
                    // Clearing runs synchronously before any task is posted below, so the posted
                    // update lands on the emptied adapter.
                    if (res.isRequiredClear) {
                        adapter?.clearItems()
                    }
                    // PostAction code 2 is posted only while the indicator is still showing.
                    if (layout.swipeRefreshLayout?.isRefreshing == true) {
                        // to hide refresh indicator on swipe
                        layout.recyclerView?.post(PostAction(adapter, 2))
                    }
                    val response = res.data
                    // A List payload goes to ViewUpdateTask; any other payload, null included,
                    // goes to ResultUpdateTask with the fragment. Both posts are skipped when
                    // recyclerView is null because post is called through ?.
                    val list = response as? List<*>
                    if (list != null) {
                        // will set adapter items
                        layout.recyclerView?.post(ViewUpdateTask(adapter, list, layout, res, null, items, 0))
                    } else {
                        layout.recyclerView?.post(ResultUpdateTask(adapter, res, layout, f, 0))
                    }

                    // setLoaded is called on every Success, whether or not a RecyclerView exists.
                    layout.scrollListener?.setLoaded()

                    // With no RecyclerView none of the posts above ran, so tabs are built here
                    // directly; a non-null response must be a Result or the cast throws. Example:
                    // success true with a department selects page 0, then calls
                    // selectDepartment(0) and setupTabs; success false, null data or null
                    // department each calls showEmptyState.
                    if (layout.recyclerView == null) {
                        if (response != null) {
                            val result = response as Result<*>
                            if (result.success == true) {
                                if (result.data != null) {
                                    val data = result.data as GetFilterDepartmentResponse?
                                    if (data?.department != null) {
                                        (f.binding as ProductListTabBinding).viewPager.setCurrentItem(0)
                                        f.selectDepartment(0)
                                        f.setupTabs()
                                    } else {
                                        ProductListTabFragment.showEmptyState(f)
                                    }
                                } else {
                                    ProductListTabFragment.showEmptyState(f)
                                }
                            } else {
                                ProductListTabFragment.showEmptyState(f)
                            }
                        }
                        // The safe cast means updateItems runs only for a Result with non-null
                        // data; a null response skips both steps.
                        if ((response as? Result<*>)?.data != null) {
                            layout.updateItems(items)
                        }
                    }
                    // Every Success ends with the indicator stopped and swiping re-enabled,
                    // undoing the disable done while loading.
                    layout.swipeRefreshLayout?.isRefreshing = false
                    layout.swipeRefreshLayout?.isEnabled = true

                } else if (res is ServerError) {
                    // No pull in progress and zero items (a missing adapter counts as zero) means
                    // a first load and a full-screen error. Example: with 20 items already shown,
                    // a failed next page takes the else path, which stops the indicator,
                    // re-enables swiping and posts PostAction code 3 before showing the same error
                    // state.
                    val isPullToRefresh = layout.swipeRefreshLayout?.isRefreshing ?: false
                    if (!isPullToRefresh && (adapter?.itemCount ?: 0) <= 0) {
                        // Full-screen error on first load
                        layout.showState(
                            R.drawable.ic_offline,
                            descriptionValue = res.errorMessage, primaryButtonTextResId = R.string.retry,
                            onPrimaryButtonClickListener = null
                        )
                    } else {
                        // Swipe refresh or paging error
                        layout.swipeRefreshLayout?.isRefreshing = false
                        layout.swipeRefreshLayout?.isEnabled = true
                        layout.recyclerView?.post(PostAction(adapter, 3))
                        layout.showState(
                            R.drawable.ic_offline,
                            descriptionValue = res.errorMessage, primaryButtonTextResId = R.string.retry,
                            onPrimaryButtonClickListener = null
                        )
                    }
                } else if (res is EmptyState) {
                    // Same first-load rule for empty results. On a later load, PostAction code 0
                    // is posted and, when the layout has a root view, ImageLoader.show receives
                    // the layout's context and what ViewInflater.inflate returns for the layout
                    // and the no-product description.
                    val isPullToRefresh = layout.swipeRefreshLayout?.isRefreshing ?: false
                    if (!isPullToRefresh && (adapter?.itemCount ?: 0) <= 0) {
                        // Full-screen empty state on first load
                        layout.showState(
                            R.drawable.no_result_found, R.string.no_product_found_title,
                            primaryButtonTextResId = R.string.retry, descriptionResId = R.string.no_product_found_descriptions,
                            onPrimaryButtonClickListener = null, primaryButtonVisible = true
                        )
                    } else {
                        // Swipe refresh empty or paging empty
                        layout.swipeRefreshLayout?.isRefreshing = false
                        layout.swipeRefreshLayout?.isEnabled = true
                        layout.recyclerView?.post(PostAction(adapter, 0))
                        if (layout.rootView != null) {
                            ImageLoader.show(layout.context, ViewInflater.inflate(layout, R.string.no_product_found_descriptions))
                        }
                    }
                }

                // This second chain runs after the one above for the same result: ServerError, and
                // an ApiError that is not a ServerError (which the first chain does not handle),
                // call showEmptyState; EmptyState calls showState on contentLayout again with
                // searchClickListener, and that call is the last one applied.
                if (res is ServerError) {
                    ProductListTabFragment.showEmptyState(f)
                } else if (res is ApiError) {
                    ProductListTabFragment.showEmptyState(f)
                } else if (res is EmptyState) {
                    (f.binding as ProductListTabBinding).contentLayout.showState(
                        R.drawable.no_result_found, R.string.no_product_found_title,
                        primaryButtonTextResId = R.string.retry, descriptionResId = R.string.no_product_found_descriptions,
                        onPrimaryButtonClickListener = f.searchClickListener, primaryButtonVisible = true
                    )
                }
            }

            4 -> {
                f as WishListFragment
                val res = o as ApiResult?
                val items = f.hiddenIds
                val layout = (f.binding as WishListBinding).contentLayout
                val adapter = layout.recyclerView?.adapter as? LoadMoreAdapter

                if (res is LoadingState) {
                    // Here isLoadMore, not isRefreshing, selects the indicator path, which posts
                    // PostAction code 9 and disables swiping.
                    if (res.isLoadMore) {
                        // to start refresh indicator on swipe
                        layout.recyclerView?.post(
                            PostAction(
                                adapter,
                                9
                            )
                        )
                        layout.swipeRefreshLayout?.isEnabled = false
                    } else {
                        // to show full screen loading progress
                        layout.setItems(items, true)
                        val showSwipeIndicator = res.isLoading
                        layout.swipeRefreshLayout?.isRefreshing = showSwipeIndicator
                        if (!showSwipeIndicator) {
                            layout.resetItems(emptyList<Any>())
                            layout.swipeRefreshLayout?.isEnabled = false
                        }
                    }
                } else if (res is Success<*>) {
                    if (res.isRequiredClear) {
                        adapter?.clearItems()
                    }
                    // PostAction code 10 is posted only while the indicator is still showing.
                    if (layout.swipeRefreshLayout?.isRefreshing == true) {
                        // to hide refresh indicator on swipe
                        layout.recyclerView?.post(
                            PostAction(
                                adapter,
                                10
                            )
                        )
                    }
                    val response = res.data
                    val list = response as? List<*>
                    // A List payload goes to ResultUpdateTask with hiddenIds and 2; any other
                    // payload goes to WishListUpdateRunnable with the whole Success and the
                    // fragment.
                    if (list != null) {
                        // will set adapter items
                        layout.recyclerView?.post(
                            ResultUpdateTask(
                                adapter,
                                list,
                                layout,
                                items,
                                2
                            )
                        )
                    } else {
                        layout.recyclerView?.post(
                            WishListUpdateRunnable(
                                adapter,
                                res,
                                layout,
                                items,
                                f,
                                0
                            )
                        )
                    }

                    layout.scrollListener?.setLoaded()

                    // With no RecyclerView the response is handled directly and a non-null one
                    // must be a ProductResponse, or the cast throws. Example: empty hits calls
                    // showLoginPrompt; three hits are copied into a new ArrayList and appended to
                    // the fragment's own adapter, not the layout's; null hits appends an empty
                    // list.
                    if (layout.recyclerView == null) {
                        if (response != null) {
                            val productResponse = response as ProductResponse
                            val hits = productResponse.hits
                            if (hits != null && hits.size == 0) {
                                f.showLoginPrompt()
                            } else {
                                val newItems = (productResponse.hits ?: ArrayList()).toCollection(ArrayList())
                                f.adapter?.appendItems(newItems)
                            }
                        }
                        // updateItems with hiddenIds runs only when the response is a Result with
                        // non-null data.
                        if ((response as? Result<*>)?.data != null) {
                            layout.updateItems(items)
                        }
                    }
                    layout.swipeRefreshLayout?.isRefreshing = false
                    layout.swipeRefreshLayout?.isEnabled = true

                } else if (res is ServerError) {
                    // Same first-load rule as the product list. Both the full-screen error and the
                    // later-load error use the fragment's clickListener for retry, and the later
                    // load also posts PostAction code 11.
                    val isPullToRefresh = layout.swipeRefreshLayout?.isRefreshing ?: false
                    if (!isPullToRefresh && (adapter?.itemCount ?: 0) <= 0) {
                        // Full-screen error on first load
                        layout.showState(
                            R.drawable.ic_offline,
                            descriptionValue = res.errorMessage, onPrimaryButtonClickListener = f.clickListener,
                            primaryButtonTextResId = R.string.retry
                        )
                    } else {
                        // Swipe refresh or paging error
                        layout.swipeRefreshLayout?.isRefreshing = false
                        layout.swipeRefreshLayout?.isEnabled = true
                        layout.recyclerView?.post(
                            PostAction(
                                adapter,
                                11
                            )
                        )
                        layout.showState(
                            R.drawable.ic_offline,
                            descriptionValue = res.errorMessage, onPrimaryButtonClickListener = f.clickListener,
                            primaryButtonTextResId = R.string.retry
                        )
                    }
                } else if (res is EmptyState) {
                    // Empty results follow the same rule; a later load posts PostAction code 8 and
                    // then calls ImageLoader.show as the product list branch does.
                    val isPullToRefresh = layout.swipeRefreshLayout?.isRefreshing ?: false
                    if (!isPullToRefresh && (adapter?.itemCount ?: 0) <= 0) {
                        // Full-screen empty state on first load
                        layout.showState(
                            R.drawable.no_result_found, R.string.no_product_found_title,
                            primaryButtonTextResId = R.string.retry, descriptionResId = R.string.no_product_found_descriptions,
                            onPrimaryButtonClickListener = f.clickListener, primaryButtonVisible = true
                        )
                    } else {
                        // Swipe refresh empty or paging empty
                        layout.swipeRefreshLayout?.isRefreshing = false
                        layout.swipeRefreshLayout?.isEnabled = true
                        layout.recyclerView?.post(
                            PostAction(
                                adapter,
                                8
                            )
                        )
                        if (layout.rootView != null) {
                            ImageLoader.show(layout.context, ViewInflater.inflate(layout, R.string.no_product_found_descriptions))
                        }
                    }
                }

                // After that chain, both error kinds call refreshEmptyState, and EmptyState shows
                // the no-result state on stateLayout rather than contentLayout.
                if (res is ServerError) {
                    f.refreshEmptyState()
                } else if (res is ApiError) {
                    f.refreshEmptyState()
                } else if (res is EmptyState) {
                    (f.binding as WishListBinding).stateLayout.showState(
                        R.drawable.no_result_found, R.string.no_product_found_title,
                        primaryButtonTextResId = R.string.retry, descriptionResId = R.string.no_product_found_descriptions,
                        onPrimaryButtonClickListener = f.clickListener, primaryButtonVisible = true
                    )
                }
            }


            5 -> {
                f as ProfileEmailUpdateFragment
                val res = o as ApiResult?
                val skipIds = arrayListOf(R.id.ivBack)
                // R.id.ivBack is skipped when the state is applied, and ResultObserver(f, 12) is
                // the success callback.
                ViewStateBinder.applyStateSkippingIds(
                    res, (f.binding as ProfileEmailBinding).stateLayout, skipIds,
                    onSuccess = ResultObserver(f, 12)
                )

                // An API or server error leaves the screen through the back dispatcher after the
                // binder has applied the state; an empty result stays on the screen.
                if (res is ApiError) {
                    f.requireActivity().onBackPressedDispatcher.onBackPressed()
                } else if (res is ServerError) {
                    f.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }


            else -> {
                // Fallback for every type other than 0 to 5: only the binder reacts, skipping
                // rvActions and btnSubmit and using ResultObserver(f, 14), with no extra error
                // handling.
                f as ProfileSuccessFragment
                val res = o as ApiResult?
                val skipIds = listOf(R.id.rvActions, R.id.btnSubmit)
                ViewStateBinder.applyStateSkippingIds(
                    res, (f.binding as ProfileSuccessBinding).stateLayout, skipIds,
                    onSuccess = ResultObserver(f, 14)
                )
            }
        }
    }
}
