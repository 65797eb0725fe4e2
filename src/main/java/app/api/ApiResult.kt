package app.api

/**
 * Outcome of one API call or UI request: Success, ApiError, ServerError, EmptyState (host not
 * reachable / nothing to show), CancelledState, or a LoadingState while the call runs.
 */
sealed class ApiResult : ResultState<Nothing>
