package app.profile

import timber.log.Timber

/** Timber logging as the image crop handler and the winners list reach it ([lock]). */
object PoolHolder {
    /** The app's debug log. */
    val lock = TimberLog
}

/** Debug log through Timber. */
object TimberLog {
    /** Ends the step [tag]: the next log line is written under that tag. */
    fun release(tag: String) {
        Timber.tag(tag)
    }

    /** Logs [message] at debug level. */
    fun log(message: String?) {
        Timber.d(message)
    }
}

/** Logs that the crop step ended without a new picture (capture or crop cancelled or failed). */
object AppUpdateHelper {
    fun reset() {
        Timber.d("Image crop ended without a new picture")
    }
}
