/*
 * An ApiResult case that carries one error message string.
 */
package app.api

data class ServerError(val errorMessage: String) : ApiResult()
