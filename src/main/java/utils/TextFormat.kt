package utils

/** Formatting of the store address strip. */
object TextFormat {
    /** ", part" for a non-blank address part, "" otherwise. */
    @JvmStatic
    fun formatAddressPart(part: String?): String = if (part.isNullOrBlank()) "" else ", $part"
}
