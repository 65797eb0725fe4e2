package network

import app.api.ApiResult

/**
 * Older name of ApiResult (a result with its data and error types), kept for the screens that
 * still spell it so.
 */
@Suppress("unused")
typealias Resource<T, E> = ApiResult
