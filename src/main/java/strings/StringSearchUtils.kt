package strings

/** Prefix checks on nullable text. */
object StringSearchUtils {
    /** True when [text] starts with [prefix]; false for null text. */
    @JvmStatic
    fun startsWith(text: String?, prefix: String, ignoreCase: Boolean): Boolean =
        text?.startsWith(prefix, ignoreCase) == true
}
