package app.highlight

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * Shows [text] in [textView] with every occurrence of the query [words] and the search engine's
 * [matchedTokens] in bold (case is ignored).
 */
fun highlightMatches(textView: TextView, text: String, words: List<String>, matchedTokens: List<String>) {
    val spannable = SpannableString(text)
    for (word in (words + matchedTokens).map { it.trim() }.filter { it.isNotEmpty() }.distinct()) {
        var start = text.indexOf(word, ignoreCase = true)
        while (start >= 0) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(word, start + word.length, ignoreCase = true)
        }
    }
    textView.text = spannable
}
