/*
 * Defers one of three static calls on BrazeInternalLocationApi that take the captured Location.
 * Index 0 runs c, index 1 runs m, and any other index, including a negative one, runs g.
 */
package com.braze.location;

import android.location.Location;

// Runs the lambda body selected by index with the captured location.
public final class LocationArgDispatcher implements J6.a_2 {
    public final Location location;
    public final int index;

    public LocationArgDispatcher(Location location, int index) {
        this.index = index;
        this.location = location;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BrazeInternalLocationApi.c(this.location);
            case 1:
                return BrazeInternalLocationApi.m(this.location);
            default:
                return BrazeInternalLocationApi.g(this.location);
        }
    }
}
