package app.managers

/**
 * The activities' font-size manager (injected as fontSizeManager); BaseActivity reads the chosen
 * scale from the "pref_font_scale" preference inside its scope.
 */
class NavigationManager
