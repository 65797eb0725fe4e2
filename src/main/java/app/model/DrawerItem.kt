package app.model

/** One row of the home side menu: its title, start icon and whether it reacts to taps. */
class DrawerItem {
    var title: String? = null
    var icon: Int = -1
    /** The same icon, as the menu adapter reads it. */
    val iconRes: Int get() = icon
    var isClickable: Boolean = true
    var isVisible: Boolean = true
}
