/*
 * Stores a list screen's views as passed in by the caller: a state layout, a RecyclerView and its
 * SwipeRefreshLayout. getRoot returns root, which is kept apart from apiView even though both
 * share a type.
 */
package com.alvozo.databinding

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.alvozo.widget.ApiViewStateConstraintLayout

/** Views of layout `dralelio_eligible_transactions`, bound by DralelioEligibleTransactionsFragment; apiView is the root. */
class DralelioEligibleTransactionsBinding(
    private val root: ApiViewStateConstraintLayout,
    val apiView: ApiViewStateConstraintLayout,
    val recycler: RecyclerView,
    val swipeRefresh: SwipeRefreshLayout,
) : ViewBinding {
    override fun getRoot(): ApiViewStateConstraintLayout = root
}
