package recentsearch

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.LoadMoreAdapter
import app.listeners.SingleClickListener
import com.alvozo.R
import extensions.inflate

/**
 * Recent search terms of the search screen, one row each. A row's tag is its term, which the click
 * listener reads to search it again.
 */
class RecentSearchAdapter private constructor(
    private val terms: ArrayList<Any?>,
    private val clickListener: SingleClickListener
) : LoadMoreAdapter(terms) {

    constructor(clickListener: SingleClickListener) : this(ArrayList(), clickListener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) return super.onCreateViewHolder(parent, viewType)
        val row = parent.inflate(R.layout.item_recent_search)
        row.findViewById<TextView>(R.id.recentItemTV).setOnClickListener(clickListener)
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val term = terms.getOrNull(position) as? String ?: return
        val text = holder.itemView.findViewById<TextView>(R.id.recentItemTV) ?: return
        text.tag = term
        text.text = term
    }
}
