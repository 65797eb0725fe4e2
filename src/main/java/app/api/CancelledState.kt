package app.api

/**
 * ApiResult for a request whose coroutine was cancelled before an answer arrived.
 */
object CancelledState : ApiResult()
