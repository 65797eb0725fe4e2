package app.api

/**
 * LoadingState of a list request; reset = true when the list reloads from its first page.
 */
class Loading(val reset: Boolean = false) : LoadingState(isLoading = reset)
