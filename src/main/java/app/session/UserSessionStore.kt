package app.session

/**
 * The session-store contract that UserProfileStore implements; the same type as PreferenceStore2.
 */
typealias UserSessionStore = PreferenceStore2
