package app.api

/**
 * One ApiResult outcome, holding the error message reported by the API.
 */
data class ApiError(val apiErrorMessage: String) : ApiResult()
