package app.api

/**
 * Successful ResultState holding the typed body (may be null).
 */
data class SuccessResult<out T>(val data: T?) : ResultState<T>
