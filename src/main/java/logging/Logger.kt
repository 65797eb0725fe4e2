package logging

import timber.log.Timber

/** Log tag of one area of the app. */
class LogTag(val name: String)

/** Tags in use. */
object LogTags {
    @JvmField
    val INTERACTIONS = LogTag("INTERACTIONS")
}

/** Debug logging through Timber. */
object Logger {
    /** Sets the tag of the next [log] call. */
    @JvmStatic
    fun tag(tag: String) {
        Timber.tag(tag)
    }

    /** Logs the parts joined by spaces at debug level. */
    @JvmStatic
    fun log(vararg parts: Any?) {
        Timber.d(parts.joinToString(" "))
    }

    @JvmStatic
    fun info(tag: LogTag, message: String) {
        Timber.tag(tag.name).i(message)
    }

    @JvmStatic
    fun verbose(tag: LogTag, message: String) {
        Timber.tag(tag.name).v(message)
    }
}
