package spans

import android.view.View
import android.widget.TextView
import app.utils.ContextUtils

/** Clickable parts of a text view. */
object ClickableSpans {
    /** Makes each pair's text inside [textView] a link that runs the pair's listener. */
    @JvmStatic
    fun makeLinks(textView: TextView, vararg links: Pair<String, View.OnClickListener>) =
        ContextUtils.showChoices(textView, *links)
}
