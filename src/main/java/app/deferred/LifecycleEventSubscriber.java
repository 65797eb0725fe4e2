/*
 * Forwards each event, together with the stored model, to one overload of b1_2.a chosen by kind.
 * The cast in each branch fixes at compile time which overload is bound. At run time it also
 * checks the event's type, so an event of the wrong type throws ClassCastException.
 */
package app.deferred;

import bo.app.ab;
import bo.app.b1_2;
import bo.app.nb;
import bo.app.rb;

import com.braze.events.IEventSubscriber;

/**
 * IEventSubscriber handlers that pass events on to b1_2.
 */
public final class LifecycleEventSubscriber implements IEventSubscriber {
    public final int kind;
    public final b1_2 model;

    public LifecycleEventSubscriber(b1_2 model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    /**
     * Any kind other than 0 or 1 treats the event as rb.
     */
    @Override
    public void trigger(Object event) {
        switch (kind) {
            case 0 -> {
                b1_2.a(model, (ab) event);
                return;
            }
            case 1 -> {
                b1_2.a(model, (nb) event);
                return;
            }
            default -> {
                b1_2.a(model, (rb) event);
                return;
            }
        }
    }
}
