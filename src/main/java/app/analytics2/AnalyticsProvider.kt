package app.analytics2

import com.google.firebase.analytics.FirebaseAnalytics
import o3.f_2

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
                // Checked again inside the lock so that two threads which both saw null create
                // only one instance.
                if (analyticsInstance == null) {
                    val app = f_2.c()
                    app.a()
                    analyticsInstance = FirebaseAnalytics.getInstance(app.a)
                }
            }
        }
        return analyticsInstance!!
    }
}
