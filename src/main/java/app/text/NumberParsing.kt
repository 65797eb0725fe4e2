package app.text

/** Lenient number parsing. */
object NumberParsing {
    /** [text] as an Int, or null when it is null or not a whole number. */
    @JvmStatic
    fun parseIntOrNull(text: String?): Int? = text?.trim()?.toIntOrNull()
}
