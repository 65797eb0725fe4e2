/*
 * Answers membership and index queries in constant time, by checking the slot at the element's
 * ordinal with an identity comparison instead of scanning.
 */
package app.util.enums

import java.io.Serializable

/**
 * Read-only list of an enum's entries, backed by the entries array.
 */
internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) :
    AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int
        get() = entries.size

    override fun contains(element: T): Boolean {
        return entries.getOrNull(element.ordinal) === element
    }

    override fun get(index: Int): T {
        val length = entries.size
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Enum constants have one ordinal each, so this reuses the ordinal lookup; for example,
     * entries [A, B, C] give 1 for B.
     */
    override fun lastIndexOf(element: T): Int {
        return indexOf(element)
    }
}
