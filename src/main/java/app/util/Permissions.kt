package app.util

import androidx.fragment.app.Fragment
import app.image.ImageLoader

/** A builder of the runtime-permission request for [permission] and [others]. */
fun Fragment.permissionsBuilder(permission: String, vararg others: String) =
    ImageLoader.permissionsBuilder(this, permission, arrayOf(*others))
