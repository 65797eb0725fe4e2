/*
 * Delays a call with two longs: kind 0 runs pd.a(first, second) and any other kind runs
 * Braze.n1(first, second), with both values in the order they were stored.
 */
package app.deferred;

import bo.app.pd;

import com.braze.Braze;

import functions.NoArgFunction;

public final class LongPairSupplier implements NoArgFunction {
    public final int kind;
    public final long first;
    public final long second;

    public LongPairSupplier(long first, long second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                return pd.a(first, second);
            }
            default -> {
                return Braze.n1(first, second);
            }
        }
    }
}
