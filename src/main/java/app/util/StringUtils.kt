package app.util

import android.util.Patterns

/** Small text checks and formatting shared by screens, adapters and stores. */
object StringUtils {
    /** True for an address like "name@example.com". */
    @JvmStatic
    fun isValidEmail(email: CharSequence?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** True when [text] is neither null nor blank. */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()

    /** True when [text] is neither null nor empty. */
    @JvmStatic
    fun isNonEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** [text] without leading and trailing whitespace. */
    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()

    /** ", part" for a non-blank address part, "" otherwise, to append to the street line. */
    @JvmStatic
    fun toAddressPart(part: String?): String = if (part.isNullOrBlank()) "" else ", $part"

    /** Same as [toAddressPart]. */
    @JvmStatic
    fun formatPart(part: String?): String = toAddressPart(part)
}
