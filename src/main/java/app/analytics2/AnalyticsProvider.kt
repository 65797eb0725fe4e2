/*
 * Lazily creates one FirebaseAnalytics instance for the default FirebaseApp and returns that same
 * instance to every later caller on any thread.
 */
package app.analytics2

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.FirebaseApp

/**
 * Provides thread-safe access to FirebaseAnalytics singleton
 */
object AnalyticsProvider {
    @JvmField
    val lock = Any()

    @JvmField
    @Volatile
    var analyticsInstance: FirebaseAnalytics? = null

    /**
     * Get the FirebaseAnalytics instance
     * Thread-safe implementation with double-checked locking
     */
    @JvmStatic
    fun getAnalytics(): FirebaseAnalytics {
        if (analyticsInstance == null) {
            synchronized(lock) {
                // The second check under the lock means that when two threads both saw null, only
                // the first one creates the instance.
                if (analyticsInstance == null) {
                    // FirebaseApp.getInstance throws IllegalStateException when the default app
                    // has not been initialized, which leaves analyticsInstance null for the next
                    // call.
                    val app = FirebaseApp.getInstance()
                    analyticsInstance = FirebaseAnalytics.getInstance(app.applicationContext)
                }
            }
        }
        return analyticsInstance!!
    }
}
