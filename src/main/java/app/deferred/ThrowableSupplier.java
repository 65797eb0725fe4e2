/*
 * Holds a Throwable and, on invoke, returns b1_2.b(error) for kind 0 or Braze.d1(error) for any
 * other kind. The Throwable overload of b1_2.b is bound because of the field's declared type.
 */
package app.deferred;

import bo.app.b1_2;

import com.braze.Braze;

import functions.NoArgFunction;

public final class ThrowableSupplier implements NoArgFunction {
    public final int kind;
    public final Throwable error;

    public ThrowableSupplier(Throwable error, int kind) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0 -> {
                return b1_2.b(error);
            }
            default -> {
                return Braze.d1(error);
            }
        }
    }
}
