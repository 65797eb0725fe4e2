package app.util

/** Collection conversions and look-ups for Java callers and list merges. */
object CollectionUtils {
    /** [items] as a collection (an Iterable that is not one is copied into a list). */
    @JvmStatic
    fun <T> toCollection(items: Iterable<T>): Collection<T> = items as? Collection<T> ?: items.toList()

    /** A new list holding [items]. */
    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    /** A new ArrayList holding [items]. */
    @JvmStatic
    fun <T> toArrayList(items: Iterable<T>): ArrayList<T> = ArrayList(toCollection(items))

    /** Adds every element of [source] to [target]. */
    @JvmStatic
    fun <T> addAllTo(source: Iterable<T>, target: MutableCollection<in T>) {
        target.addAll(source)
    }

    /** Same as [addAllTo]. */
    @JvmStatic
    fun <T> copyInto(source: Iterable<T>, target: MutableCollection<in T>) = addAllTo(source, target)

    /** The element at [index], or null when the list is null or the index is out of range. */
    @JvmStatic
    fun <T> getOrNull(index: Int, list: List<T>?): T? = list?.getOrNull(index)

    /**
     * The elements, each passed through [transform] when given, joined with [separator]; a null
     * prefix or postfix counts as empty.
     */
    @JvmStatic
    @JvmOverloads
    fun <T> joinToString(
        items: Iterable<T>,
        separator: CharSequence = ", ",
        prefix: CharSequence? = "",
        postfix: CharSequence? = "",
        transform: ((T) -> CharSequence)? = null,
    ): String = items.joinToString(separator, prefix ?: "", postfix ?: "", transform = transform)
}
