package text

/** Text checks for the home screen. */
object TextChecks {
    /** True when [text] is neither null nor blank. */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()
}
