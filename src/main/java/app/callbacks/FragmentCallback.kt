package app.callbacks

/** What a permission-rationale dialog asks for when its positive button is pressed. */
class FragmentCallback(
    /** Request code handed back with the permission result. */
    val requestCode: Int,
    /** The permissions to request. */
    val permissions: Array<String>
)
