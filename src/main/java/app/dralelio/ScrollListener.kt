package app.dralelio

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvozo.databinding.DralelioBinding
import app.profile.PoolHolder

// kind 0 watches the winners list
class ScrollListener(private val target: Any,private val kind: Int):RecyclerView.OnScrollListener() {
	/**
	 * Only kind 0 reacts to state changes.
	 */
	override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
		when(kind) {
			0 -> {
				val b=target as DralelioWinnersFragment
				 try {
					 (b.binding as DralelioBinding).let { b ->
						 val firstPosition =
							 (b.recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()// Means some rows on the top r hidden
						 // The result is -1 when no row is fully visible, for example when the
						 // list is empty. That case enables swipe.
						 if (firstPosition > 0) {
							 b.swipeRefresh.isEnabled = false
						 } else {
							 b.swipeRefresh.isEnabled = true
							 if (b.recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
								 if (b.swipeRefresh.isRefreshing) {
									 // A drag at the top during a refresh is stopped, so the list
									 // does not move while the spinner shows.
									 b.recyclerView.stopScroll()
								 }
							 }
						 }
					 }
				 } catch (e:Exception) {
					 (PoolHolder.lock).log(e.message)
				 }
			}
		}

	}

	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		when(kind) {
			// Kind 1 was RecyclerView FastScroller internals merged into this class; the library's own kinds were left out.
			else -> {
				super.onScrolled(recyclerView,dx,dy)
			}
		}
	}
}
