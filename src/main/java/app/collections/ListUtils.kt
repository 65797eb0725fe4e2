package app.collections

import app.permissions.PermissionStatus

/** List helpers, including checks over a permission request's results. */
object ListUtils {
    /** A new ArrayList holding [items]. */
    @JvmStatic
    fun <T> toArrayList(items: Array<out T>): ArrayList<T> = arrayListOf(*items)

    /** A read-only list holding [items]. */
    @JvmStatic
    fun <T> listOf(vararg items: T): List<T> = items.toList()

    /** [list], or an empty list for null. */
    @JvmStatic
    fun <T> safeList(list: List<T>?): List<T> = list.orEmpty()

    /** True when [list] is neither null nor empty. */
    @JvmStatic
    fun isValid(list: Collection<*>?): Boolean = !list.isNullOrEmpty()

    /** Result of one permission in a permission-result list: granted. */
    const val GRANTED = "granted"

    /** Denied, but the system may still ask again. */
    const val DENIED = "denied"

    /** Denied with "don't ask again". */
    const val PERMANENTLY_DENIED = "permanently_denied"

    /** One of [GRANTED], [DENIED] or [PERMANENTLY_DENIED] per requested permission, in order. */
    @JvmStatic
    fun statusesOf(results: List<PermissionStatus>): ArrayList<String> = results.mapTo(ArrayList()) {
        when {
            it.isGranted -> GRANTED
            it.shouldShowRationale -> DENIED
            else -> PERMANENTLY_DENIED
        }
    }

    /** True when every requested permission was granted. */
    @JvmStatic
    fun isGranted(results: List<String>): Boolean = results.isNotEmpty() && results.all { it == GRANTED }

    /** True when some permission was denied but may still be asked for again. */
    @JvmStatic
    fun isDenied(results: List<String>): Boolean = results.any { it == DENIED }

    /** True when nothing was granted and some permission was denied with "don't ask again". */
    @JvmStatic
    fun isPermanentlyDenied(results: List<String>): Boolean =
        results.none { it == GRANTED } && results.any { it == PERMANENTLY_DENIED }

    /** True when some but not all permissions were granted (e.g. coarse location without fine). */
    @JvmStatic
    fun isPartiallyGranted(results: List<String>): Boolean =
        results.any { it == GRANTED } && results.any { it != GRANTED }
}
