/*
 * Stores three longs in constructor order and passes them unchanged, first to third, to c1_2.a
 * when variant is 0 or to pd.a for any other variant, then returns that call's result.
 */
package app.deferred;

import bo.app.c1_2;
import bo.app.pd;

import functions.NoArgFunction;

public final class ThreeLongCall implements NoArgFunction {
    public final int variant;
    public final long first;
    public final long second;
    public final long third;

    public ThreeLongCall(long first, long second, long third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            default: {
                return pd.a(this.first, this.second, this.third);
            }
            case 0: 
        }
        return c1_2.a(this.first, this.second, this.third);
    }
}
