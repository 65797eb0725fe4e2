/*
 * Defers one of eleven static calls that take the captured long, chosen by index, and returns that
 * call's result when invoke() runs. Only the first call stays in this package; the rest go to
 * imported classes.
 */
package com.braze.location;

import bo.app.b1_2;
import bo.app.b6_2;
import bo.app.c1_2;
import bo.app.m1_2;
import bo.app.m3_2;
import bo.app.p0_2;
import bo.app.qd;
import bo.app.sd;
import bo.app.v0_2;

// Runs the lambda body selected by index with the captured long value.
public final class LongArgDispatcher implements J6.a_2 {
    /**
     * The name is time, but the value is passed unchanged to whichever call the index selects, and
     * nothing here checks its range.
     */
    public final long time;
    public final int index;

    /**
     * The long comes first and the int index second. Swapping the arguments fails to compile
     * unless the long is narrowed explicitly.
     */
    public LongArgDispatcher(long time, int index) {
        this.index = index;
        this.time = time;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BrazeInternalLocationApi.l(this.time);
            case 1:
                return b1_2.b(this.time);
            case 2:
                return b6_2.a(this.time);
            case 3:
                return c1_2.a(this.time);
            case 4:
                return m1_2.a(this.time);
            case 5:
                return m3_2.c(this.time);
            case 6:
                return p0_2.b(this.time);
            case 7:
                return qd.a(this.time);
            case 8:
                return sd.a(this.time);
            case 9:
                // Case 9 and the default both call into v0_2, running a and c. Index 10 and any
                // other value outside 0 to 9 therefore run c.
                return v0_2.a(this.time);
            default:
                return v0_2.c(this.time);
        }
    }
}
