package app.dralelio

import androidx.recyclerview.widget.FastScroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvozo.databinding.DralelioBinding
import logging.PoolHolder

// kind 0 watches the winners list, kind 1 updates a fast scroller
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
			// Only kind 1 reacts here. Other kinds fall through to the default behaviour.
			1 -> {
				val scrollOffsetHorizontal = recyclerView.computeHorizontalScrollOffset()
				val scrollOffsetVertical = recyclerView.computeVerticalScrollOffset()

				val targetObject=target as FastScroller
				val verticalRange = targetObject.mRecyclerView.computeVerticalScrollRange()
				// A bar is needed only when content exceeds the view and the view is at least the
				// minimum range. A range above the size also keeps the divisions below from
				// dividing by zero.
				targetObject.mNeedVerticalScrollbar = verticalRange - targetObject.mRecyclerViewHeight > 0 && targetObject.mRecyclerViewHeight >= targetObject.mScrollbarMinimumRange
				val horizontalRange = targetObject.mRecyclerView.computeHorizontalScrollRange()
				targetObject.mNeedHorizontalScrollbar = horizontalRange - targetObject.mRecyclerViewWidth > 0 && targetObject.mRecyclerViewWidth >= targetObject.mScrollbarMinimumRange

				if (targetObject.mNeedVerticalScrollbar || targetObject.mNeedHorizontalScrollbar) {
					if (targetObject.mNeedVerticalScrollbar) {
						val uh: Float = targetObject.mRecyclerViewHeight / 2.0f;
						// Example: height 1000 and range 4000 give a thumb height of min(1000,
						// 1000000/4000) = 250. The center is (0+500)*1000/4000 = 125 at offset 0
						// and 875 at offset 3000.
						targetObject.mVerticalThumbCenterY = ((scrollOffsetVertical + uh) * targetObject.mRecyclerViewHeight / verticalRange).toInt();
						targetObject.mVerticalThumbHeight = Math.min(targetObject.mRecyclerViewHeight, (targetObject.mRecyclerViewHeight * targetObject.mRecyclerViewHeight) / verticalRange);
					}
					if (targetObject.mNeedHorizontalScrollbar) {
						val uh: Float = targetObject.mRecyclerViewWidth / 2.0f;
						targetObject.mHorizontalThumbCenterX = ((scrollOffsetHorizontal + uh) * targetObject.mRecyclerViewWidth / horizontalRange).toInt();
						targetObject.mHorizontalThumbWidth = Math.min(targetObject.mRecyclerViewWidth, (targetObject.mRecyclerViewWidth * targetObject.mRecyclerViewWidth) / horizontalRange);
					}
					// States 0 and 1 become 1, and any other state is left unchanged.
					if (targetObject.mState == 0 || targetObject.mState == 1) {
						targetObject.setState(1);
					}
				} else if (targetObject.mState != 0) {
					targetObject.setState(0);
				}

			}
			else -> {
				super.onScrolled(recyclerView,dx,dy)
			}
		}
	}
}
