/*
 * Wraps another NoArgFunction and, on invoke, passes the function itself rather than its result.
 * It goes to b0_2.a for kind 0, d0_2.a for kind 1, or BrazeLogger.b for any other kind.
 */
package app.deferred;

import bo.app.b0_2;
import bo.app.d0_2;

import com.braze.support.BrazeLogger;

import functions.NoArgFunction;

/**
 * NoArgFunction handlers that hand another NoArgFunction on.
 */
public final class NestedSupplier implements NoArgFunction {
    public final int kind;
    public final NoArgFunction supplier;

    public NestedSupplier(NoArgFunction supplier, int kind) {
        this.kind = kind;
        this.supplier = supplier;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                return b0_2.a(supplier);
            }
            case 1 -> {
                return d0_2.a(supplier);
            }
            default -> {
                return BrazeLogger.b(supplier);
            }
        }
    }
}
