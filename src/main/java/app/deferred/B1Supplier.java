/*
 * Delays one of three static b1_2 calls, each given the stored model, until invoke runs. Kinds 0
 * and 1 pick b1_2.b and b1_2.c, and every other kind, negatives included, goes to b1_2.a.
 */
package app.deferred;

import bo.app.b1_2;

import functions.NoArgFunction;

/**
 * NoArgFunction handlers for b1_2 model operations.
 */
public final class B1Supplier implements NoArgFunction {
    public final int kind;
    public final b1_2 model;

    public B1Supplier(b1_2 model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                return b1_2.b(model);
            }
            case 1 -> {
                return b1_2.c(model);
            }
            default -> {
                return b1_2.a(model);
            }
        }
    }
}
