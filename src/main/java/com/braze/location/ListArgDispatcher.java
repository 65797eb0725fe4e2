/*
 * Defers one of five static calls that take the captured List, chosen by index, until invoke()
 * runs. Only index 0 reaches GooglePlayLocationUtils, and every index outside 0 to 3 runs z9.c.
 */
package com.braze.location;

import bo.app.e1_2;
import bo.app.sd;
import bo.app.v5_2;
import bo.app.z9;

import java.util.List;

// Runs the lambda body selected by index with the captured list.
public final class ListArgDispatcher implements J6.a_2 {
    public final List list;
    public final int index;

    public ListArgDispatcher(List list, int index) {
        // Nothing here checks the list or the index; both are stored as given.
        this.index = index;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return GooglePlayLocationUtils.q(this.list);
            case 1:
                return e1_2.a(this.list);
            case 2:
                return sd.b(this.list);
            case 3:
                return v5_2.a(this.list);
            default:
                return z9.c(this.list);
        }
    }
}
