package app.ui

import app.base.LoadMoreAdapter

/**
 * Footer update posted to a list after a state change: kinds 1, 5 and 9 (a next page is loading)
 * show the load-more footer; every other kind (refresh done, error, empty) removes it.
 */
class PostAction(private val adapter: Any?, private val kind: Int) : Runnable {
    override fun run() {
        val loadMoreAdapter = adapter as? LoadMoreAdapter ?: return
        when (kind) {
            1, 5, 9 -> loadMoreAdapter.showLoadingFooter()
            else -> loadMoreAdapter.dismissLoadingFooter()
        }
    }
}
