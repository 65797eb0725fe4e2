/*
 * Keeps one Exception and, on invoke, returns the result of a5_2.a for kind 0, c_2.a for kind 1,
 * or BrazeImageUtils.m for any other kind.
 */
package app.deferred;

import bo.app.a5_2;
import bo.app.c_2;

import com.braze.support.BrazeImageUtils;

import functions.NoArgFunction;

/**
 * NoArgFunction handlers for methods taking Exception parameters.
 */
public final class ExceptionSupplier implements NoArgFunction {
    public final int kind;
    /**
     * Stored as given and not checked here, so a null error is passed straight to the chosen call.
     */
    public final Exception error;

    public ExceptionSupplier(Exception error, int kind) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                return a5_2.a(error);
            }
            case 1 -> {
                return c_2.a(error);
            }
            default -> {
                return BrazeImageUtils.m(error);
            }
        }
    }
}
