package app.api

/**
 * ApiResult posted while a request runs. isLoading drives the pull-to-refresh spinner,
 * isRequestCode tells which request of a screen is running and isLoadingMore marks a next-page load.
 */
open class LoadingState(
    val isLoading: Boolean = false,
    val isRequestCode: Int = 0,
    val isLoadingMore: Boolean = false
) : ApiResult() {
    /** A (first-load, next-page) loading state. */
    constructor(isLoading: Boolean, isLoadingMore: Boolean) : this(isLoading, 0, isLoadingMore)

    /** isLoading and isLoadingMore under the names the list observers read. */
    val isRefreshing get() = isLoading
    val isLoadMore get() = isLoadingMore
    val loading get() = isLoading
    val refreshing get() = isLoading
    val loadingMore get() = isLoadingMore
}
