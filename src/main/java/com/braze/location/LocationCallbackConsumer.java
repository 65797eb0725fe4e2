package com.braze.location;

import android.location.Location;

import java.util.function.Consumer;

// Hands a received location to the API together with the captured callback.
public final class LocationCallbackConsumer implements Consumer {
    public final BrazeInternalLocationApi api;
    public final J6.b_2 callback;

    public LocationCallbackConsumer(BrazeInternalLocationApi api, J6.b_2 callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        // The cast throws ClassCastException for a non-Location argument. A null argument passes
        // through to d as null.
        BrazeInternalLocationApi.d(this.api, this.callback, (Location) obj);
    }
}
