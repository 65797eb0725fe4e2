package inject

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.activity.BaseInjectedActivity
import app.providers.AppComponent

/**
 * Injects a Hilt activity's fields from the application component once its context is available.
 * Kinds 1, 2 and 4 are the home, launcher and onboarding activities; all fill the same fields.
 */
class ContextInjector(private val activity: BaseInjectedActivity, private val kind: Int) :
    OnContextAvailableListener {

    override fun onContextAvailable(context: Context) {
        if (activity.injected) {
            return
        }
        activity.injected = true
        val app = (activity.generatedComponent() as AppComponent).applicationComponent
        activity.preference = app.preferenceProvider.get()
        activity.brazeManager = app.brazeManagerProvider.get()
        activity.branchManager = app.branchManagerProvider.get()
        activity.alchemerManager = app.alchemerManagerProvider.get()
        activity.deeplinkManager = app.deeplinkManagerProvider.get()
        activity.filterManager = app.filterManagerProvider.get()
        activity.firebaseManager = app.analyticsTrackerProvider.get()
        activity.wishlistManager = app.wishlistManagerProvider.get()
        activity.storeManager = app.priceFormatterProvider.get()
        activity.searchManager = app.searchManagerProvider.get()
        activity.fontSizeManager = app.navigationManagerProvider.get()
    }
}
