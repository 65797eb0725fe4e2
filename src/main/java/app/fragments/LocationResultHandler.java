/*
 * Kotlin function that stores a received Location on one of two store-locator fragments, chosen by
 * action, and optionally starts a store search.
 */
package app.fragments;

import android.location.Location;

import app.base.BaseFragment;

import com.alvozo.fragments.home.ChangeStoreLocatorFragment;
import com.alvozo.fragments.onboarding.StoreLocatorFragment;

public final class LocationResultHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int action;
    public final BaseFragment fragment;
    public final boolean searchAfterUpdate;

    /**
     * With action 0 the fragment must be a ChangeStoreLocatorFragment. Any other action needs a
     * StoreLocatorFragment, or the cast in invoke fails.
     */
    public LocationResultHandler(BaseFragment baseFragment, boolean z, int i) {
        this.action = i;
        this.fragment = baseFragment;
        this.searchAfterUpdate = z;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0:
                Location location = (Location) obj;
                ChangeStoreLocatorFragment changeStoreLocatorFragment = (ChangeStoreLocatorFragment) this.fragment;
                changeStoreLocatorFragment.currentLocation = location;
                // The location is stored first, so searchStores(null) runs with the new position.
                // With searchAfterUpdate false the location is only recorded.
                if (this.searchAfterUpdate) {
                    changeStoreLocatorFragment.searchStores(null);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Reached for every action other than 0, for example 1 or -5.
                Location location2 = (Location) obj;
                StoreLocatorFragment storeLocatorFragment = (StoreLocatorFragment) this.fragment;
                storeLocatorFragment.userLocation = location2;
                if (this.searchAfterUpdate) {
                    storeLocatorFragment.searchStores(null);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
