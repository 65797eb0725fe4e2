/*
 * Keeps a Set and, on invoke, passes it to qc.b for kind 0, v5_2.b for kind 1,
 * BrazeActivityLifecycleCallbackListener.e for kind 2, or BrazeActivityLifecycleCallbackListener.k
 * for any other kind. The stored reference itself is passed, so changes made to that set after
 * construction reach the call.
 */
package app.deferred;

import bo.app.qc;
import bo.app.v5_2;

import com.braze.BrazeActivityLifecycleCallbackListener;

import functions.NoArgFunction;

import java.util.Set;

/**
 * NoArgFunction handlers for methods taking Set parameters.
 */
public final class SetSupplier implements NoArgFunction {
    public final int kind;
    public final Set values;

    public SetSupplier(Set values, int kind) {
        this.kind = kind;
        this.values = values;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                return qc.b(values);
            }
            case 1 -> {
                return v5_2.b(values);
            }
            case 2 -> {
                return BrazeActivityLifecycleCallbackListener.e(values);
            }
            default -> {
                return BrazeActivityLifecycleCallbackListener.k(values);
            }
        }
    }
}
