package util

/** The value under [key] as text; throws when the key is missing or null. */
fun Map<String, Any?>.getString(key: String): String =
    this[key]?.toString() ?: throw IllegalArgumentException("Missing value for '$key'")

/** The value under [key] as text, or null when it is missing. */
fun Map<String, Any?>.optString(key: String): String? = this[key]?.toString()
