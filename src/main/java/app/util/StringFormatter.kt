package app.util

/**
 * Small string joins used when building labels and analytics values.
 */
object StringFormatter {
    /** Path followed by its query part ("?a=b", or "" when there is none). */
    @JvmStatic
    fun joinPathAndQuery(path: String?, query: String): String = (path ?: "") + query

    /** The parts joined in order; null parts count as empty. */
    @JvmStatic
    fun format(vararg parts: String?): String = parts.joinToString("") { it ?: "" }
}
