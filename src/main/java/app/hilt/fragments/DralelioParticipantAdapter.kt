package app.hilt.fragments

import app.base.LoadMoreAdapter
import com.alvozo.widget.ApiViewStateConstraintLayout

/**
 * Posted work that hands a Success list payload to a paged list: the load-more footer goes, the
 * items are appended, and the content views are shown when the list holds anything.
 */
class DralelioParticipantAdapter(
    private val adapter: LoadMoreAdapter?,
    private val items: List<*>,
    private val layout: ApiViewStateConstraintLayout,
    private val contentViews: List<*>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        adapter?.removeLoadingFooter(true)
        adapter?.appendItems(items)
        if ((adapter?.itemCount ?: items.size) > 0) {
            layout.showContent(contentViews)
        }
    }
}
