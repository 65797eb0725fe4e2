package app.api

/**
 * Older name of ApiResult, kept for the screens that still spell it so.
 */
typealias ApiState = ApiResult
