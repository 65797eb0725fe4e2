/*
 * Defers one of four static f5_2 calls that take the stored owner, with variant choosing which one
 * runs when invoke is called.
 */
package app.deferred;

import bo.app.f5_2;

import functions.NoArgFunction;

public final class F5Call implements NoArgFunction {
    public final int variant;
    public final f5_2 owner;

    public F5Call(f5_2 owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Mapping: 0 reaches b after its empty case, 1 runs c, 2 runs d, and any other value,
        // including 3 or a negative number, runs a.
        switch (this.variant) {
            default: {
                return f5_2.a(this.owner);
            }
            case 2: {
                return f5_2.d(this.owner);
            }
            case 1: {
                return f5_2.c(this.owner);
            }
            case 0: 
        }
        return f5_2.b(this.owner);
    }
}
