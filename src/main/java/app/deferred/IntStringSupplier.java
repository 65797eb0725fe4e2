/*
 * Holds an int and a String for one of three static calls chosen by kind and made only on invoke.
 * The two constructors take the values in opposite orders. The (int, String) constructor fixes
 * kind 2, which falls to the default branch and calls BrazeFileUtils.f.
 */
package app.deferred;

import bo.app.p0_2;

import com.braze.BrazeUser;
import com.braze.support.BrazeFileUtils;

import functions.NoArgFunction;

/**
 * NoArgFunction handlers for methods taking (int, String) parameters.
 */
public final class IntStringSupplier implements NoArgFunction {
    public final int kind;
    public final int number;
    public final String text;

    public IntStringSupplier(int number, String text) {
        this.kind = 2;
        this.number = number;
        this.text = text;
    }

    public IntStringSupplier(String text, int number, int kind) {
        this.kind = kind;
        this.text = text;
        this.number = number;
    }

    @Override
    public Object invoke() {
        // Argument order differs by target: p0_2.b takes text first, while BrazeUser.s and
        // BrazeFileUtils.f take number first.
        switch (kind) {
            case 0 -> {
                return p0_2.b(text, number);
            }
            case 1 -> {
                return BrazeUser.s(number, text);
            }
            default -> {
                return BrazeFileUtils.f(number, text);
            }
        }
    }
}
