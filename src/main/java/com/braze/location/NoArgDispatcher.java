/*
 * Defers one of thirty parameterless static calls, chosen only by the index, until invoke() runs
 * and returns the call's result. BrazeActionReceiver and its nested types take indexes 0 to 3,
 * BrazeInternalLocationApi takes 4 to 10, GooglePlayLocationUtils takes 11 to 24, and
 * InAppMessageBase takes 25 onward. Because the index is the only state, two instances with equal
 * indexes invoke the same method.
 */
package com.braze.location;

import com.braze.models.inappmessage.InAppMessageBase;

// Runs the lambda body selected by index.
public final class NoArgDispatcher implements J6.a_2 {
    public final int index;

    /**
     * Any int is accepted without a range check, and values without a matching case reach the
     * default branch.
     */
    public NoArgDispatcher(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Index 29 and any value outside 0 to 28 run InAppMessageBase.e. A new case needs a number
        // not already used, because a duplicate case label fails to compile.
        switch (this.index) {
            case 0:
                return BrazeActionReceiver.a();
            case 1:
                return BrazeActionReceiver.b();
            case 2:
                // Cases 2 and 3 target the nested ActionReceiver and its Companion, not the outer
                // BrazeActionReceiver used by cases 0 and 1.
                return BrazeActionReceiver.ActionReceiver.c();
            case 3:
                return BrazeActionReceiver.ActionReceiver.Companion.b();
            case 4:
                return BrazeInternalLocationApi.k();
            case 5:
                return BrazeInternalLocationApi.i();
            case 6:
                return BrazeInternalLocationApi.e();
            case 7:
                return BrazeInternalLocationApi.b();
            case 8:
                return BrazeInternalLocationApi.j();
            case 9:
                return BrazeInternalLocationApi.f();
            case 10:
                return BrazeInternalLocationApi.h();
            case 11:
                return GooglePlayLocationUtils.K();
            case 12:
                return GooglePlayLocationUtils.s();
            case 13:
                return GooglePlayLocationUtils.i();
            case 14:
                return GooglePlayLocationUtils.M();
            case 15:
                return GooglePlayLocationUtils.E();
            case 16:
                return GooglePlayLocationUtils.f();
            case 17:
                return GooglePlayLocationUtils.l();
            case 18:
                return GooglePlayLocationUtils.w();
            case 19:
                return GooglePlayLocationUtils.v();
            case 20:
                return GooglePlayLocationUtils.e();
            case 21:
                return GooglePlayLocationUtils.x();
            case 22:
                return GooglePlayLocationUtils.H();
            case 23:
                return GooglePlayLocationUtils.o();
            case 24:
                return GooglePlayLocationUtils.g();
            case 25:
                // Cases 25 to 28 and the default call g, i, k, j and e on InAppMessageBase, so
                // case order does not follow method names.
                return InAppMessageBase.g();
            case 26:
                return InAppMessageBase.i();
            case 27:
                return InAppMessageBase.k();
            case 28:
                return InAppMessageBase.j();
            default:
                return InAppMessageBase.e();
        }
    }
}
