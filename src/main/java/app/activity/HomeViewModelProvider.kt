/*
 * Returns HomeActivity's ViewModel factory for kind 0 or 3, its store for 1 or 4, and its creation
 * extras otherwise.
 */
package app.activity

import com.alvozo.activity.HomeActivity

class HomeViewModelProvider(
    private val activity: HomeActivity,
    private val kind: Int
) : Function0<Any?> {

    override operator fun invoke(): Any? = when (kind) {
        0, 3 -> activity.defaultViewModelProviderFactory
        1, 4 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
