/*
 * Defers one of four static calls that each take the captured ArrayList, chosen by index, until
 * invoke() runs and returns that call's result.
 */
package com.braze.location;

import bo.app.wc;

import com.braze.managers.BrazeGeofenceManager;

import java.util.ArrayList;

// Runs the lambda body selected by index with the captured list.
public final class ArrayListArgDispatcher implements J6.a_2 {
    public final ArrayList list;
    public final int index;

    /**
     * Takes the index first and the list second, the reverse of the argument order the other
     * dispatchers use.
     */
    public ArrayListArgDispatcher(int index, ArrayList arrayList) {
        this.index = index;
        this.list = arrayList;
    }

    @Override
    public final Object invoke() {
        // Index 3, any larger index and any negative index all reach BrazeGeofenceManager.d.
        switch (this.index) {
            case 0:
                return GooglePlayLocationUtils.L(this.list);
            case 1:
                return GooglePlayLocationUtils.D(this.list);
            case 2:
                return wc.a(this.list);
            default:
                return BrazeGeofenceManager.d(this.list);
        }
    }
}
