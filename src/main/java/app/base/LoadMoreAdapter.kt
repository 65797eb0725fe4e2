package app.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvozo.R
import com.alvozo.databinding.ItemListLoadingBinding
import extensions.inflate

/**
 * A null entry marks the loading footer; every other entry is a data item.
 */
abstract class LoadMoreAdapter(open val items: ArrayList<*>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** Same list as [items], shared with the subclass: every change here is a change to it. */
    @Suppress("UNCHECKED_CAST")
    val dataList get() = items as ArrayList<Any?>

    fun appendItems(list:List<Any?>){
        dataList.addAll(list)
        notifyItemRangeInserted(dataList.size-list.size,list.size)
    }

    fun addLoadingFooter() {
        // Needs a non-empty list; skips adding when a footer is already last, so there is never a
        // second footer.
        if (dataList[dataList.lastIndex] != null) {
            dataList.add(null)
            notifyItemInserted(dataList.lastIndex)
        }
    }

    fun clearItems(){
        dataList.clear()
        // Also releases the backing array's spare capacity.
        dataList.trimToSize()
        notifyDataSetChanged()
    }

    fun getItem(index: Int): Any?{
        // Null on an empty list; otherwise the index must be in range.
        return if (dataList.isEmpty()) null else dataList[index]
    }


    /** Loading has finished: the loading footer goes (notifying the list when [notify] is true). */
    fun setLoadMoreFinished(notify: Boolean) = removeLoadingFooter(notify)

    fun removeLoadingFooter(flag:Boolean) {
        if (dataList.isNotEmpty() && dataList[dataList.lastIndex] == null) {
            // The footer's position is read before removal; pass false when the caller notifies
            // the change itself.
            if (flag) notifyItemRemoved(dataList.lastIndex)
            dataList.removeAt(dataList.lastIndex)
        }
    }

    override fun getItemCount() = dataList.size

    override fun getItemViewType(position: Int): Int {
        // View type 1 is reserved for the footer, so subclasses must use other values.
        val item = dataList.getOrNull(position)
        // 1 is the view type of the loading footer
        return if (item == null) 1 else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Always builds the loading holder; subclasses handle their own view types.
        val binding = ItemListLoadingBinding.bind(parent.inflate(R.layout.item_list_loading))
        return LoadingViewHolder(binding.root)
    }

    /** Same as [appendItems]. */
    fun addItems(list: List<Any?>) = appendItems(list)

    /** Same as [clearItems]. */
    fun clear() = clearItems()

    /** Same as [addLoadingFooter]. */
    fun showLoadingFooter() = addLoadingFooter()

    /** Same as [removeLoadingFooter] with notification. */
    fun dismissLoadingFooter() = removeLoadingFooter(true)

    /**
     * A page result has arrived: the loading footer goes, the list told of it when [notify] is true
     * (false when the caller's own change notifies, as ResultUpdateTask mode 2 does).
     */
    fun setLoading(notify: Boolean) = removeLoadingFooter(notify)
}
