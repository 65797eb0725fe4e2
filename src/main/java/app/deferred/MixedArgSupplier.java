/*
 * Bundles a Serializable, an Object and a boolean, and on invoke forwards them to one of four
 * static calls with differing argument types. Each branch casts the two object fields to the types
 * its target needs. The (String, String, boolean) constructor fixes kind 1, the only branch that
 * takes two Strings.
 */
package app.deferred;

import bo.app.lc;
import bo.app.p0_2;
import bo.app.w4_2;

import com.braze.Braze;

import functions.NoArgFunction;

import java.io.Serializable;
import java.util.Set;

/**
 * NoArgFunction handlers for methods taking (Serializable, Object, boolean) parameters.
 */
public final class MixedArgSupplier implements NoArgFunction {
    public final int kind;
    public final Serializable value;
    public final Object target;
    public final boolean flag;

    public MixedArgSupplier(String value, String target, boolean flag) {
        this.kind = 1;
        this.flag = flag;
        this.value = value;
        this.target = target;
    }

    public MixedArgSupplier(Serializable value, Object target, boolean flag, int kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public Object invoke() {
        // Preconditions by kind: kind 0 needs a Throwable value and an lc target, kind 2 a String
        // value and a Set target, and any other kind except 1 a String value and a Braze target.
        // Any mismatch throws ClassCastException.
        switch (kind) {
            case 0 -> {
                return p0_2.b((Throwable) value, (lc) target, flag);
            }
            case 1 -> {
                // w4_2.a takes the flag first, unlike the other three branches, which pass it
                // last.
                return w4_2.a(flag, (String) value, (String) target);
            }
            case 2 -> {
                return Braze.q2((String) value, (Set) target, flag);
            }
            default -> {
                return Braze.s0((String) value, (Braze) target, flag);
            }
        }
    }
}
