package keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Soft-keyboard helper. */
object KeyboardHelper {
    /** Hides the soft keyboard opened for [view]'s window. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
