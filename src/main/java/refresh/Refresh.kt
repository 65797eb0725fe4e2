package refresh

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvozo.R

/** Gives [layout] the app's spinner colour and makes the pull-to-refresh gesture available. */
fun setupRefresh(layout: SwipeRefreshLayout) {
    layout.setColorSchemeColors(ContextCompat.getColor(layout.context, R.color.colorPrimary))
    layout.isEnabled = true
}
