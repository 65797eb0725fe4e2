/*
 * Formats the digits typed into a text field as a phone number of the form "(555) 123-4567" by
 * rewriting the whole text after each change. Every non-digit character is dropped first, so
 * pasted or partly formatted text gives the same result. The updating flag stops the rewrite's own
 * change from running the formatter again.
 */
package app.loyalty

import android.text.Editable
import android.text.TextWatcher

class PhoneNumberFormatter : TextWatcher {
    private var updating = false
    private var formatted: String? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        if (updating || s == null) return
        updating = true
        try {
            // For example, "(555) 12a" becomes "55512", which is then formatted as "(555) 12".
            val digits = s.toString().replace("[^\\d]".toRegex(), "")
            val formattedPhone = formatPhone(digits)
            // Unchanged text is left alone, so no extra edit event is fired.
            if (formattedPhone != s.toString()) {
                s.replace(0, s.length, formattedPhone)
                formatted = formattedPhone
            }
        } catch (_: Exception) {
            // ignore
        } finally {
            updating = false
        }
    }

    /**
     * Up to 3 digits get only the opening parenthesis ("55" → "(55"), 4 to 6 digits add ") ", and
     * longer input puts the rest after a dash with no length cap, so "12345678901" → "(123)
     * 456-78901".
     */
    private fun formatPhone(digits: String): String = when {
        digits.isBlank() -> ""
        digits.length <= 3 -> "($digits"
        digits.length <= 6 -> "(${digits.substring(0, 3)}) ${digits.substring(3)}"
        else -> "(${digits.substring(0, 3)}) ${digits.substring(3, 6)}-${digits.substring(6)}"
    }
}
