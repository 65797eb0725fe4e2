package app.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of the load-more footer row (layout item_list_loading); it binds no data. */
class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)
