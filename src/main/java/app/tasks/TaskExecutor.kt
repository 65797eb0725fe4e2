package app.tasks

import timber.log.Timber

/** Bookkeeping for taps that could not be handled. */
object TaskExecutor {
    /** Logs, under the tag set just before, that a tap was dropped without any action. */
    @JvmStatic
    fun check() {
        Timber.w("Nothing to open; tap ignored")
    }
}
