/*
 * Calls back only after edits that change length. onTextChanged sets the shared flag, and
 * afterTextChanged fires the callback when the flag is set, then clears it.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref

class TextChangeWatcher(
    private val textChanged: Ref.BooleanRef,
    private val onTextChanged: (Editable?) -> Unit,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Swapping 3 chars for 3 others (before 3, count 3) leaves the flag unset, so no callback
        // follows.
        if (before != count) {
            textChanged.element = true
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if (textChanged.element) {
            onTextChanged(s)
        }
        textChanged.element = false
    }
}
