package app.api

/**
 * ApiResult for "nothing to show": the host could not be resolved, so screens offer a retry.
 */
object EmptyState : ApiResult()
