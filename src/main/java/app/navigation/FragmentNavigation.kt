package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.utils.ContextUtils

/**
 * Follows [actionId] while this fragment's NavController still shows [currentDestinationId];
 * [args] is a Bundle or fills one (see [ContextUtils.buildArgs]).
 */
fun Fragment.navigate(currentDestinationId: Int, actionId: Int, args: Any? = null) =
    ContextUtils.navigate(this, currentDestinationId, actionId, args)

/** Same as [navigate]. */
fun Fragment.navigateWithArgs(currentDestinationId: Int, actionId: Int, args: Any?) =
    ContextUtils.navigate(this, currentDestinationId, actionId, args)

/** Same as [navigate]. */
fun Fragment.navigateTo(currentDestinationId: Int, actionId: Int, args: Any? = null) =
    ContextUtils.navigate(this, currentDestinationId, actionId, args)

/** Same as [navigate], with the arguments filled by [fillArgs]. */
fun Fragment.navigateSafely(currentDestinationId: Int, actionId: Int, fillArgs: ((Bundle) -> Any?)? = null) =
    ContextUtils.navigate(this, currentDestinationId, actionId, fillArgs)
