/*
 * Holds a b_2 model and, on invoke, returns b_2.a(model) for kind 0 or b_2.b(model) for any other
 * kind. No work happens until invoke is called, and each call makes it again.
 */
package app.deferred;

import bo.app.b_2;

import functions.NoArgFunction;

/**
 * NoArgFunction handlers for b_2 operations.
 */
public final class WrappedSupplier implements NoArgFunction {
    public final int kind;
    public final b_2 model;

    public WrappedSupplier(b_2 model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                return b_2.a(model);
            }
            default -> {
                return b_2.b(model);
            }
        }
    }
}
