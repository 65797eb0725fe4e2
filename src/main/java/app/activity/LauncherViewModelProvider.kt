/*
 * Returns LauncherActivity's ViewModel factory for kind 0, its store for 1, and its creation
 * extras otherwise.
 */
package app.activity

import com.alvozo.activity.LauncherActivity

class LauncherViewModelProvider(
    private val activity: LauncherActivity,
    private val kind: Int
) : Function0<Any?> {

    override operator fun invoke(): Any? = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
