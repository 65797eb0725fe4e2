/*
 * Event subscriber on a ta owner that sends each event to an overload of ta.a: variant 0 casts the
 * event to l4_2, and any other variant casts it to e9, so an event of another type throws
 * ClassCastException.
 */
package app.deferred;

import bo.app.e9;
import bo.app.l4_2;
import bo.app.ta;

import com.braze.events.IEventSubscriber;

public final class TaEventHandler implements IEventSubscriber {
    public final int variant;
    public final ta owner;

    public TaEventHandler(ta owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void trigger(Object object) {
        switch (this.variant) {
            default: {
                ta.a(this.owner, (e9)object);
                return;
            }
            case 0: 
        }
        ta.a(this.owner, (l4_2)object);
    }
}
