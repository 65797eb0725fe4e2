package app.routing

import androidx.fragment.app.Fragment
import app.utils.ContextUtils

/** Navigation from result screens. */
object NavigationActions {
    /**
     * Follows [actionId] while [currentDestinationId] is shown, with arguments filled by [args]
     * (see [ContextUtils.navigate]).
     */
    @JvmStatic
    fun navigateResultAsSource2(fragment: Fragment, currentDestinationId: Int, actionId: Int, args: Any?) =
        ContextUtils.navigate(fragment, currentDestinationId, actionId, args)
}
