package app.api

/**
 * Successful ApiResult. data may be null, and every extra defaults to null or false.
 */
data class Success<out T : Any>(
    val data: T?,
    val accessToken: String? = null,
    val apiSource: String? = null,
    val successMessage: String? = null,
    val isRequiredClear: Boolean = false
) : ApiResult() {
    /** A first page (or reload): the list replaces the shown items. */
    val isFirstPage: Boolean get() = isRequiredClear
    val reset: Boolean get() = isRequiredClear
}
