/*
 * Handles each value delivered to this observer, with the constructor index choosing how the value
 * is read. Index 0 shows a string resource as a message. Index 1 takes a pair of profile and
 * order-summary states, index 2 an order-summary state alone, and index 3 a profile state alone.
 * Any other index takes a pair of states for the list and banner area. Successful profiles update
 * the stored preferred store and ask the hosting HomeActivity to refresh, and successful summaries
 * pass savings text to the fragment. Any state other than success or loading stops the
 * swipe-refresh spinner.
 */
package app.fragments

import androidx.lifecycle.Observer
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.fragments.home.HomeFragment
import com.alvozo.model.response.CustomerOrderSummaryResponse
import com.alvozo.model.response.GetCustomerProfileResponse
import com.alvozo.model.response.Result
import com.alvozo.model.response.StoreStatus
import app.api.ApiError
import app.api.EmptyState
import app.api.LoadingState
import app.api.ServerError
import app.api.ResultState
import app.api.SuccessResult
import app.ui.ViewStateBinder

class HomeDataObserver(private val fragment: HomeFragment, private val index: Int) : Observer<Any?> {
    override fun onChanged(p1: Any?) {
        when(index) {
            0 -> {
                // The value must be a string resource id; any other type, or null, makes the cast
                // throw before a message is shown.
                val res = p1 as Int
                val b = fragment
                b.binding.stateLayout.showMessage(b.getString(res))
            }
            1 -> {
                // first: customer profile, second: order summary
                val u = p1 as Pair<*, *>
                // Generic types are erased, so this cast checks only that first is a ResultState,
                // and a null first throws.
                val a = u.first as ResultState<Result<GetCustomerProfileResponse?>>
                val b = fragment
                when(a) {
                    is SuccessResult -> {
                        val response = a.data
                        // Only a non-null response whose success flag is exactly true is applied;
                        // false or null leaves the preferences and the activity untouched.
                        if (response != null && response.success == true) {
                            if (response.data?.preferredStore != null) {
                                response.data?.preferredStore?.let { b.preference.preferredStore = it }
                            } else {
                                // With no preferred store in the profile, only the status is set
                                // to IN_ACTIVE; the store saved earlier stays in preferences.
                                b.preference.preferredStoreStatus =
                                    StoreStatus.IN_ACTIVE
                            }
                            // refreshProfile runs only when the response carries data, while
                            // refreshPreferredStore below runs for every successful response; both
                            // casts need the fragment attached to a HomeActivity, or they throw.
                            response.data?.let {
                                it.preferredStore?.let { store -> b.preference.preferredStore = store }
                                (b.activity as HomeActivity).refreshProfile()
                            }
                            (b.activity as HomeActivity).refreshPreferredStore()
                        }
                    }
                    else -> {}
                }

                val b2 = u.second as ResultState<Result<CustomerOrderSummaryResponse?>>
                when ( b2) {
                    is SuccessResult -> {
                        val response = b2.data
                        if (response != null && response.success == true) {
                            if (response.data != null && response.data?.totalSaving != null) {
                                val data = response.data
                                // The savings text is the currency code directly followed by the
                                // total, e.g. code USD and total 12.5 give USD12.5 with no
                                // separator.
                                b.updateSavings(data?.currencyCode + data?.totalSaving.toString())
                            }
                        }
                    }
                    else -> {}
                }
                // Success and loading leave the spinner alone; any other state, such as an error
                // or empty, stops it, and each of the two states is checked on its own so either
                // can end the refresh.
                when ( a) {
                    is SuccessResult, is LoadingState -> {}
                    else -> {
                        if (b.binding.swipeRefresh.isRefreshing) {
                            b.binding.swipeRefresh.isRefreshing = false
                        }
                    }
                }
                when ( b2) {
                    is SuccessResult, is LoadingState -> {}
                    else -> {
                        if (b.binding.swipeRefresh.isRefreshing) {
                            b.binding.swipeRefresh.isRefreshing = false
                        }
                    }
                }
                // Only an empty profile shows the full error layout, whose button uses the
                // fragment's click listener; an empty summary shows nothing extra.
                if ( a is EmptyState) {
                    b.binding.stateLayout.showErrorState(
                        illustrationRes = 2131231255,
                        titleRes = 2132017751,
                        subtitleRes = 2132017750,
                        buttonTextRes = 2132017291,
                        buttonClickListener = b.clickListener,
                        showButton = true,
                    )
                }
            }
            2 -> {
                // Summary-only emission: the same savings update and spinner handling as in the
                // paired branch.
                val b2 = p1 as ResultState<Result<CustomerOrderSummaryResponse?>>
                val b = fragment
                when(b2) {
                    is SuccessResult -> {
                        val response = b2.data
                        if (response != null && response.success == true) {
                            if (response.data != null && response.data?.totalSaving != null) {
                                val data = response.data
                                b.updateSavings(data?.currencyCode + data?.totalSaving.toString())
                            }
                        }
                    }
                    else -> {}
                }
                when(b2) {
                    is SuccessResult, is LoadingState -> {}
                    else -> {
                        if (b.binding.swipeRefresh.isRefreshing) {
                            b.binding.swipeRefresh.isRefreshing = false
                        }
                    }
                }
            }
            3 -> {
                // Profile-only emission: unlike index 1 it never calls refreshProfile, only
                // refreshPreferredStore, and an empty state shows no error layout.
                val b2 = p1 as ResultState<Result<GetCustomerProfileResponse?>>
                val b = fragment
                when(b2) {
                    is SuccessResult -> {
                        val response = b2.data
                        if (response != null && response.success == true) {
                            if (response.data?.preferredStore != null) {
                                val pref = response.data?.preferredStore
                                pref?.let { b.preference.preferredStore = it }
                            } else {
                                b.preference.preferredStoreStatus =
                                    StoreStatus.IN_ACTIVE
                            }
                            response.let {
                                val data = it.data
                                data?.preferredStore?.let { store -> b.preference.preferredStore = store }
                            }
                            (b.activity as HomeActivity).refreshPreferredStore()
                        }
                    }
                    else -> {}
                }
                when(b2) {
                    is SuccessResult, is LoadingState -> {}
                    else -> {
                        if (b.binding.swipeRefresh.isRefreshing) {
                            b.binding.swipeRefresh.isRefreshing = false
                        }
                    }
                }
            }
            else -> {
                // Every index above 3 lands here and expects a pair whose two elements are
                // ResultState values; only the first is bound together with the recycler view.
                val u = p1 as Pair<*, *>
                val a = u.first as ResultState<*>
                val b = fragment
                // ViewStateBinder gets the state with the shimmer view, the ids of the header
                // views and the recycler view; its empty callback calls fetchData(true).
                ViewStateBinder.applyProductState(
                    state = a,
                    shimmer = b.binding.shimmer,
                    contents = arrayListOf(
                        R.id.seeMore,
                        R.id.tvPreferredStore,
                        R.id.ivPreferredStore,
                        R.id.tvTapForMore,
                        R.id.tvStore,
                        R.id.ivStore,
                        R.id.tvGreeting
                    ),
                    recyclerView = b.binding.recyclerView,
                    emptyCallback = { b.fetchData(true) }
                )
                // Server errors, API errors and empty states all clear the banners, and only the
                // empty state also shows the error layout; success and loading keep them.
                when(a) {
                    is ServerError -> {
                        b.clearBanners()

                    }
                    is EmptyState -> {
                        b.clearBanners()
                        b.binding.stateLayout.showErrorState(
                            illustrationRes = 2131231255,
                            titleRes = 2132017751,
                            subtitleRes = 2132017750,
                            buttonTextRes = 2132017291,
                            buttonClickListener = b.clickListener,
                            showButton = true,
                        )
                    }
                    is ApiError -> {
                        b.clearBanners()

                    }
                    else -> {}
                }
                // fall back to the second source while no banners are loaded
                if (b.bannerList == null || b.bannerList.isNullOrEmpty()) {
                    // The second state is read only here, so its changes have no effect while
                    // bannerList holds items; it is bound without a recycler view.
                    val b2 = u.second as ResultState<*>
                    ViewStateBinder.applyProductState(
                        state = b2,
                        shimmer = b.binding.shimmer,
                        contents = arrayListOf(
                            R.id.seeMore,
                            R.id.tvPreferredStore,
                            R.id.ivPreferredStore,
                            R.id.tvTapForMore,
                            R.id.tvStore,
                            R.id.ivStore,
                            R.id.tvGreeting
                        ),
                        emptyCallback = { 
                            b.fetchData(true)
                        }
                    )
                    // Same error handling as for the first state, so one emission can clear the
                    // banners twice and show the error layout twice.
                    when(b2) {
                        is ServerError -> {
                            b.clearBanners()

                        }
                        is EmptyState -> {
                            b.clearBanners()
                            b.binding.stateLayout.showErrorState(
                                illustrationRes = 2131231255,
                                titleRes = 2132017751,
                                subtitleRes = 2132017750,
                                buttonTextRes = 2132017291,
                                buttonClickListener = b.clickListener,
                                showButton = true,
                            )
                        }
                        is ApiError -> {
                            b.clearBanners()

                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
