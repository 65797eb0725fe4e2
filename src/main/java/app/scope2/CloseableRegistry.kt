/*
 * Collects AutoCloseable objects in insertion order, guarded by a lock. Once the registry is
 * marked closed, any later registration is closed at once instead of being stored.
 */
package app.scope2

import java.util.LinkedHashMap
import java.util.LinkedHashSet

class CloseableRegistry {
    @Volatile
    private var closed = false
    private val lock = LockObject()
    private val map: Map<String, CloseableCoroutineScope> = LinkedHashMap()
    private val closeables: MutableSet<AutoCloseable> = LinkedHashSet()

    fun register(closeable: AutoCloseable) {
        // The volatile flag is read without the lock. An object registered after closing is never
        // added to the set.
        if (closed) {
            closeQuietly(closeable)
            return
        }
        synchronized(lock) { closeables.add(closeable) }
    }

    companion object {
        // Closes the given closeable; any failure is rethrown wrapped in a RuntimeException.
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            try {
                closeable?.close()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }
}
