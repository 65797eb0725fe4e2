package com.alvozo

import android.app.Application
import app.providers.ApplicationComponent
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The Application: holds the [ApplicationComponent] that Hilt activities and fragments reach
 * through generatedComponent(), and starts FirebaseApp, whose library start-up provider is not run
 * here.
 */
class LoyaltyApplication : Application(), GeneratedComponentManager<Any> {

    private val componentManager = ApplicationComponentManager {
        ApplicationComponent(ApplicationComponent.ContextModule(this))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        super.onCreate()
        // A second Application in the same process (e.g. one per test) keeps the first FirebaseApp.
        if (FirebaseApp.getApps(this).isEmpty()) {
            // Local placeholder project: no Firebase server is reached with these values.
            val options = FirebaseOptions.Builder()
                .setApplicationId("1:000000000000:android:0000000000000000")
                .setApiKey("local-placeholder-api-key")
                .setProjectId("local-placeholder-project")
                .build()
            FirebaseApp.initializeApp(this, options)
        }
    }
}
