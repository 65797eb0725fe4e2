/*
 * Defers one of three static f1_2 calls that take the stored owner, with variant choosing which
 * one invoke runs.
 */
package app.deferred;

import bo.app.f1_2;

import functions.NoArgFunction;

public final class F1Call implements NoArgFunction {
    public final int variant;
    public final f1_2 owner;

    public F1Call(f1_2 owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Variant 0 falls through its empty case to b, 1 runs a, and every other value, such as 2
        // or 7, runs c.
        switch (this.variant) {
            default: {
                return f1_2.c(this.owner);
            }
            case 1: {
                return f1_2.a(this.owner);
            }
            case 0: 
        }
        return f1_2.b(this.owner);
    }
}
