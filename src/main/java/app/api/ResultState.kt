package app.api

/**
 * Outcome of a typed request: SuccessResult carries the typed body; the ApiResult states
 * (LoadingState, EmptyState, errors) are the other outcomes.
 */
interface ResultState<out T>
