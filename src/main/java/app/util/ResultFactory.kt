package app.util

import app.api.ApiResult
import app.api.CancelledState
import app.api.ServerError
import kotlinx.coroutines.CancellationException

/**
 * Builds the ApiResult for a call that threw: CancelledState when its coroutine was cancelled,
 * otherwise a ServerError with the given message (the exception is printed).
 */
object ResultFactory {
    @JvmStatic
    fun failure(message: String, exception: Throwable?): ApiResult {
        if (exception is CancellationException) return CancelledState
        exception?.printStackTrace()
        return ServerError(message)
    }
}
