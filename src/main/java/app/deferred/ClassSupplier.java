/*
 * Delays a call that takes only the stored Class. Kinds 0 to 2 go to s5_2 methods, kind 3 goes to
 * Braze.U1, and every other value reaches Braze.a1.
 */
package app.deferred;

import bo.app.s5_2;

import com.braze.Braze;

import functions.NoArgFunction;

/**
 * NoArgFunction handlers for methods taking Class parameters.
 */
public final class ClassSupplier implements NoArgFunction {
    public final int kind;
    public final Class type;

    /**
     * Here kind is the first constructor parameter, unlike most sibling classes, which take it
     * last.
     */
    public ClassSupplier(int kind, Class type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                return s5_2.d(type);
            }
            case 1 -> {
                return s5_2.b(type);
            }
            case 2 -> {
                return s5_2.c(type);
            }
            case 3 -> {
                return Braze.U1(type);
            }
            default -> {
                return Braze.a1(type);
            }
        }
    }
}
