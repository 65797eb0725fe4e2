package app.api

/**
 * One ApiResult outcome, holding the error message reported by the API.
 */
data class ApiError(val apiErrorMessage: String) : ApiResult() {
    /** The message, under the name ServerError uses. */
    val errorMessage: String get() = apiErrorMessage
}
