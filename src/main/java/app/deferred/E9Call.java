/*
 * Defers one of two static calls on a stored e9 owner and returns its result from invoke: variant
 * 0 reaches ta.a, and every other variant reaches w4_2.a.
 */
package app.deferred;

import bo.app.e9;
import bo.app.ta;
import bo.app.w4_2;

import functions.NoArgFunction;

public final class E9Call implements NoArgFunction {
    public final int variant;
    public final e9 owner;

    public E9Call(e9 owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            default: {
                return w4_2.a(this.owner);
            }
            case 0: 
        }
        return ta.a(this.owner);
    }
}
