package app.pool

/**
 * Fixed-capacity stack: slots 0 until size hold pooled items and the rest are null, so the last
 * item released is the first one acquired.
 */
open class ObjectPool {
    private val items: Array<Any?>
    var size = 0
        private set

    /**
     * Creates a new ObjectPool with the given maximum number of items.
     * If `maxSize` is less than or equal to 0, method throws
     * [IllegalArgumentException].
     *
     * @param maxSize The maximum number of items the pool can hold.
     */
    constructor(maxSize: Int) {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls(maxSize)
    }

    constructor() {
        items = arrayOfNulls(256)
    }

    /**
     * Returns null when the pool is empty; the slot is cleared so the array no longer refers to
     * the handed-out item.
     */
    open fun acquire(): Any? {
        return if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = items[lastPooledIndex] as Any
            items[lastPooledIndex] = null
            size--
            instance
        } else null
    }

    /**
     * Adds without the identity check that release makes; a full pool silently drops the item.
     */
    fun recycle(item: Any?) {
        if (size < items.size) {
            items[size] = item
            size++
        }
    }

    /**
     * Identity, not equals, decides duplicates; returns false and keeps nothing once capacity is
     * reached.
     */
    open fun release(instance: Any): Boolean {
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    /**
     * Linear scan over pooled slots only, so each release costs O(size).
     */
    private fun isInPool(instance: Any): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }
}
