package app.navigation

/** Where a deep link came from; [DeepLinkRouter.route] picks the parser by it. */
enum class DeepLinkSource {
    /** A Braze/in-app/notification link (`scheme://host?params`). */
    Braze,

    /** A Branch deep-link path. */
    Branch,
}
