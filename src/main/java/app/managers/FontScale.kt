package app.managers

/** Text scales the user can choose; [scale] is applied as the configuration's fontScale. */
enum class FontScale(val scale: Float) {
    SMALL(0.85f),
    DEFAULT(1.0f),
    LARGE(1.15f),
    EXTRA_LARGE(1.3f)
}
