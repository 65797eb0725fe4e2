/*
 * Serves as both the activity-retained and the activity component over one shared
 * ApplicationComponent. Hilt asks it for builders: the activity builder yields a fresh
 * AppComponent and the fragment builder yields a FragmentComponent, and both ignore the activity
 * or fragment passed in and only forward the same application component. View-model factories are
 * handed off to ViewModelComponent over that component as well.
 */
package app.providers

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent

/**
 * Activity-retained and activity component (what an activity's generatedComponent() returns); it
 * builds the [FragmentComponent] of each fragment and exposes [applicationComponent].
 */
open class AppComponent(@JvmField val applicationComponent: ApplicationComponent) :
    GeneratedComponent,
    ActivityRetainedComponent,
    ActivityComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint {

    /** Same object as [applicationComponent], under the name some Hilt bases read. */
    @JvmField val singletonComponent: ApplicationComponent = applicationComponent

    /**
     * One lifecycle per instance; since each activity build creates a new AppComponent, each such
     * component reports its own retained lifecycle, not the one of the component it was built
     * from.
     */
    private val retainedLifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = retainedLifecycle

    override fun activityComponentBuilder(): ActivityComponentBuilder =
        object : ActivityComponentBuilder {
            override fun activity(activity: android.app.Activity) = this
            // A new object on every build, so activities built this way share the application
            // singletons but not this object's fields.
            override fun build() = AppComponent(applicationComponent)
        }

    override fun fragmentComponentBuilder(): FragmentComponentBuilder =
        object : FragmentComponentBuilder {
            override fun fragment(fragment: androidx.fragment.app.Fragment) = this
            override fun build() = FragmentComponent(applicationComponent)
        }

    /**
     * Computed on each call: ViewModelComponent.factoryFactory builds a fresh builder and key set
     * every time.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        ViewModelComponent.factoryFactory(applicationComponent)
}
