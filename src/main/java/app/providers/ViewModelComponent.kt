/*
 * Supplies Hilt with the view models that need constructor arguments: each map entry is a Provider
 * that builds a new view model from the singleton providers of ApplicationComponent. The companion
 * turns the map's key set and a builder that makes a fresh component per request into Hilt's
 * factory factory. No entry uses assisted injection.
 */
package app.providers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.account.AccountViewModel
import app.account.DigitalReceiptViewModel
import app.account.DralelioViewModel
import app.activity.LauncherViewModel
import app.account.ProductListViewModel
import app.account.ProductListViewModel2
import app.account.ProfileViewModel
import app.account.SearchViewModel
import app.account.SearchViewModel2
import app.account.SearchViewModel3
import app.account.TrendingViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import viewmodel.LoyaltyViewModel

/**
 * View-model component: the map of view models that take injected constructor arguments, read by
 * hilt's HiltViewModelFactory (classes missing from the map go to the default factory).
 */
class ViewModelComponent(private val app: ApplicationComponent) :
    GeneratedComponent,
    dagger.hilt.android.components.ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /**
     * The map is rebuilt on each call and its Providers do no caching, so each get() creates a new
     * view model; the arguments are still shared singletons, e.g. LauncherViewModel and
     * AccountViewModel both receive the same ApiService and PreferenceStore2.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(
        LauncherViewModel::class.java to Provider {
            LauncherViewModel(app.apiServiceProvider.get(), app.preferenceProvider.get(), app.appManagerProvider.get())
        },
        AccountViewModel::class.java to Provider {
            AccountViewModel(app.apiServiceProvider.get(), app.preferenceProvider.get(), app.appManagerProvider.get())
        },
        ProfileViewModel::class.java to Provider {
            // Arguments are passed by position, so their order must match the constructor;
            // ProfileViewModel and LoyaltyViewModel take the same four providers in the same
            // order.
            ProfileViewModel(
                app.apiServiceProvider.get(), app.preferenceProvider.get(),
                app.brazeManagerProvider.get(), app.alchemerManagerProvider.get()
            )
        },
        SearchViewModel::class.java to Provider {
            SearchViewModel(app.apiServiceProvider.get(), app.preferenceProvider.get())
        },
        SearchViewModel2::class.java to Provider {
            SearchViewModel2(app.apiServiceProvider.get(), app.preferenceProvider.get())
        },
        SearchViewModel3::class.java to Provider {
            // filterManagerProvider is the alias of filterPrefsProvider, so this argument is the
            // one FilterPrefs instance.
            SearchViewModel3(
                app.searchManagerProvider.get(), app.wishlistManagerProvider.get(),
                app.filterManagerProvider.get(), app.preferenceProvider.get(), app.apiServiceProvider.get()
            )
        },
        TrendingViewModel::class.java to Provider {
            TrendingViewModel(
                app.searchManagerProvider.get(), app.wishlistManagerProvider.get(),
                app.filterManagerProvider.get(), app.preferenceProvider.get(), app.apiServiceProvider.get()
            )
        },
        ProductListViewModel::class.java to Provider {
            ProductListViewModel(
                app.apiServiceProvider.get(), app.preferenceProvider.get(),
                app.alchemerManagerProvider.get(), app.filterManagerProvider.get()
            )
        },
        ProductListViewModel2::class.java to Provider {
            ProductListViewModel2(
                app.apiServiceProvider.get(), app.wishlistManagerProvider.get(), app.alchemerManagerProvider.get()
            )
        },
        LoyaltyViewModel::class.java to Provider {
            LoyaltyViewModel(
                app.apiServiceProvider.get(), app.preferenceProvider.get(),
                app.brazeManagerProvider.get(), app.alchemerManagerProvider.get()
            )
        },
        DigitalReceiptViewModel::class.java to Provider { DigitalReceiptViewModel(app.apiServiceProvider.get()) },
        DralelioViewModel::class.java to Provider { DralelioViewModel(app.apiServiceProvider.get()) },
    )

    /**
     * Empty, so no listed view model is created through an assisted factory.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    companion object {
        /** Hilt's factory factory over the keys of the map above and a builder of this component. */
        fun factoryFactory(app: ApplicationComponent): DefaultViewModelFactories.InternalFactoryFactory {
            // The saved-state handle and the view-model lifecycle are ignored; build() only wraps
            // the same ApplicationComponent.
            val builder = object : ViewModelComponentBuilder {
                override fun savedStateHandle(handle: SavedStateHandle) = this
                override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
                override fun build() = ViewModelComponent(app)
            }
            // The key set is read from a throwaway component's map and every class in it maps to
            // false, so a view model added to getHiltViewModelMap is picked up here with no
            // further change.
            val keys = ViewModelComponent(app).hiltViewModelMap.keys.associateWith { false }
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys, builder)
        }
    }
}
