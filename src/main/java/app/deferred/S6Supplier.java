/*
 * Delays one of ten static calls that each take the stored s6 model, chosen by kind. Kinds 0 to 8
 * are explicit, and every other value reaches v5_2.b. Kinds 0 to 4 all target b1_2, and the
 * overload bound for each is fixed at compile time by the field's declared type s6.
 */
package app.deferred;

import bo.app.b1_2;
import bo.app.n4_2;
import bo.app.o5_2;
import bo.app.qc;
import bo.app.s6;
import bo.app.v5_2;

import functions.NoArgFunction;

/**
 * NoArgFunction handlers for s6 model operations.
 */
public final class S6Supplier implements NoArgFunction {
    public final int kind;
    /**
     * The same reference is handed to every call, so state changed in it by one invoke is visible
     * to the next.
     */
    public final s6 model;

    public S6Supplier(s6 model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public Object invoke() {
        // Example: kind 5 returns n4_2.a(model) and kind 8 returns qc.c(model), while kind 9 or 12
        // returns v5_2.b(model).
        switch (kind) {
            case 0 -> {
                return b1_2.b(model);
            }
            case 1 -> {
                return b1_2.c(model);
            }
            case 2 -> {
                return b1_2.d(model);
            }
            case 3 -> {
                return b1_2.e(model);
            }
            case 4 -> {
                return b1_2.f(model);
            }
            case 5 -> {
                return n4_2.a(model);
            }
            case 6 -> {
                return o5_2.b(model);
            }
            case 7 -> {
                return qc.b(model);
            }
            case 8 -> {
                return qc.c(model);
            }
            default -> {
                return v5_2.b(model);
            }
        }
    }
}
