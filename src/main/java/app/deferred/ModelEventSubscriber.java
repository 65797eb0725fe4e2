/*
 * Routes each incoming event, together with the stored target, to one overload of p5_2.a chosen by
 * kind. The casts do the choosing: each tells the compiler which overload to bind and, at run
 * time, rejects an event of another type with ClassCastException. Kinds 0 to 15 each name one
 * event type, and any other value treats the event as sc. trigger is void, so any value p5_2.a
 * returns is dropped.
 */
package app.deferred;

import bo.app.c6_2;
import bo.app.cc;
import bo.app.j8_2;
import bo.app.jc;
import bo.app.ld;
import bo.app.m2_2;
import bo.app.mc;
import bo.app.nc;
import bo.app.nd;
import bo.app.o4_2;
import bo.app.o6_2;
import bo.app.p4_2;
import bo.app.p5_2;
import bo.app.sc;
import bo.app.xd;
import bo.app.z8_2;
import bo.app.zd;

import com.braze.events.IEventSubscriber;

/**
 * IEventSubscriber handlers that pass events on to p5_2.
 */
public final class ModelEventSubscriber implements IEventSubscriber {
    public final int kind;
    /**
     * Passed first to every overload, so the handler always acts on the p5_2 instance it was built
     * with.
     */
    public final p5_2 target;

    public ModelEventSubscriber(p5_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void trigger(Object event) {
        // Example: a subscriber built with kind 3 expects nd events, and a zd event would fail its
        // cast before p5_2 is reached.
        switch (kind) {
            case 0 -> {
                p5_2.a(target, (ld) event);
                return;
            }
            case 1 -> {
                p5_2.a(target, (j8_2) event);
                return;
            }
            case 2 -> {
                p5_2.a(target, (zd) event);
                return;
            }
            case 3 -> {
                p5_2.a(target, (nd) event);
                return;
            }
            case 4 -> {
                p5_2.a(target, (c6_2) event);
                return;
            }
            case 5 -> {
                p5_2.a(target, (p4_2) event);
                return;
            }
            case 6 -> {
                // The only three-argument call: it passes null in the middle slot and hands the
                // event on as a Throwable.
                p5_2.a(target, null, (Throwable) event);
                return;
            }
            case 7 -> {
                p5_2.a(target, (cc) event);
                return;
            }
            case 8 -> {
                p5_2.a(target, (xd) event);
                return;
            }
            case 9 -> {
                p5_2.a(target, (mc) event);
                return;
            }
            case 10 -> {
                p5_2.a(target, (o4_2) event);
                return;
            }
            case 11 -> {
                p5_2.a(target, (z8_2) event);
                return;
            }
            case 12 -> {
                p5_2.a(target, (o6_2) event);
                return;
            }
            case 13 -> {
                p5_2.a(target, (nc) event);
                return;
            }
            case 14 -> {
                p5_2.a(target, (m2_2) event);
                return;
            }
            case 15 -> {
                p5_2.a(target, (jc) event);
                return;
            }
            default -> {
                p5_2.a(target, (sc) event);
                return;
            }
        }
    }
}
