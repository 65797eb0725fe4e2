package app.pool

/**
 * Extension of [ObjectPool] that is thread-safe to use.
 */
class SynchronizedObjectPool
/**
 * Creates a new [ObjectPool] with the given capacity.
 *
 * @param maxPoolSize The maximum number of elements that will be kept in the pool.
 */
    (maxPoolSize: Int) : ObjectPool(maxPoolSize) {

    // Private lock object, so outside code cannot contend on it.
    private val lock = Any()

    // Only acquire and release take the lock; the other inherited members run without it.
    override fun acquire(): Any? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun release(instance: Any): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
