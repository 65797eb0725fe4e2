/*
 * Holds an m8_2 model and, on invoke, returns m8_2.b(model) for kind 0 or m8_2.a(model) for any
 * other kind. The model is passed to a static method rather than being called on directly.
 */
package app.deferred;

import bo.app.m8_2;

import functions.NoArgFunction;

/**
 * NoArgFunction handlers for [m8_2] model operations.
 */
public final class M8Supplier implements NoArgFunction {
    public final int kind;
    public final m8_2 model;

    public M8Supplier(m8_2 model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                return m8_2.b(model);
            }
            default -> {
                return m8_2.a(model);
            }
        }
    }
}
