/*
 * Maps a single int to one of thirty static calls that take no arguments, made only when invoke
 * runs. Many small callbacks can then share one class and differ only in kind. Cases 0 to 28 each
 * name a method, and any other value reaches p5_2.U. Every invoke makes the call again, so nothing
 * is cached between calls.
 */
package app.deferred;

import bo.app.m8_2;
import bo.app.mb;
import bo.app.n3_2;
import bo.app.n4_2;
import bo.app.n5_2;
import bo.app.n6_2;
import bo.app.p0_2;
import bo.app.p3_2;
import bo.app.p5_2;

import functions.NoArgFunction;

/**
 * NoArgFunction handlers for parameterless static calls.
 */
public final class NoArgSupplier implements NoArgFunction {
    /**
     * Never validated, so unlisted values, negative ones included, fall to the default branch
     * instead of failing.
     */
    public final int kind;

    public NoArgSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Example: kind 9 runs n5_2.d() and kind 18 runs p5_2.c(), while kind 29 or -5 runs
        // p5_2.U().
        switch (kind) {
            case 0 -> {
                return m8_2.c();
            }
            case 1 -> {
                return m8_2.d();
            }
            case 2 -> {
                return mb.m();
            }
            case 3 -> {
                return n3_2.m();
            }
            case 4 -> {
                return n3_2.o();
            }
            case 5 -> {
                return n4_2.d();
            }
            case 6 -> {
                return n4_2.c();
            }
            case 7 -> {
                return n4_2.b();
            }
            case 8 -> {
                return n4_2.a();
            }
            case 9 -> {
                return n5_2.d();
            }
            case 10 -> {
                return n5_2.e();
            }
            case 11 -> {
                return n5_2.b();
            }
            case 12 -> {
                return n5_2.c();
            }
            case 13 -> {
                return n6_2.m();
            }
            case 14 -> {
                return p0_2.b();
            }
            case 15 -> {
                // The only branch that passes an argument, a fixed string literal given to p0_2.o.
                return p0_2.o("feed_displayed");
            }
            case 16 -> {
                return p0_2.c();
            }
            case 17 -> {
                return p3_2.a();
            }
            case 18 -> {
                return p5_2.c();
            }
            case 19 -> {
                return p5_2.I();
            }
            case 20 -> {
                return p5_2.J();
            }
            case 21 -> {
                return p5_2.q();
            }
            case 22 -> {
                return p5_2.R();
            }
            case 23 -> {
                return p5_2.S();
            }
            case 24 -> {
                return p5_2.O();
            }
            case 25 -> {
                return p5_2.L();
            }
            case 26 -> {
                return p5_2.M();
            }
            case 27 -> {
                return p5_2.F();
            }
            case 28 -> {
                return p5_2.G();
            }
            // A new case labelled 29 would take that number from p5_2.U, leaving it reachable only
            // through unlisted values.
            default -> {
                return p5_2.U();
            }
        }
    }
}
