/*
 * Stores a Class and an Object, and on invoke passes both to one of three s5_2 methods picked by
 * kind: 0 goes to e, 1 to c, and anything else to d.
 */
package app.deferred;

import bo.app.s5_2;

import functions.NoArgFunction;

/**
 * NoArgFunction handlers for methods taking (Class, Object) parameters.
 */
public final class ClassObjectSupplier implements NoArgFunction {
    public final int kind;
    public final Class type;
    public final Object value;

    public ClassObjectSupplier(Class type, Object value, int kind) {
        this.kind = kind;
        this.type = type;
        this.value = value;
    }

    @Override
    public Object invoke() {
        // Every branch passes type before value, and both are passed exactly as stored.
        switch (kind) {
            case 0 -> {
                return s5_2.e(type, value);
            }
            case 1 -> {
                return s5_2.c(type, value);
            }
            default -> {
                return s5_2.d(type, value);
            }
        }
    }
}
