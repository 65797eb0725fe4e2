/*
 * Event subscriber bound to a b6_2 owner; each trigger passes the owner and the event to an
 * overload of b6_2.a, chosen by the event type that the variant selects.
 */
package app.deferred;

import bo.app.b6_2;
import bo.app.d6_2;
import bo.app.e6_2;
import bo.app.la;
import bo.app.ma;

import com.braze.events.IEventSubscriber;

public final class RecordEventHandler implements IEventSubscriber {
    public final int variant;
    public final b6_2 owner;

    public RecordEventHandler(b6_2 object, int variant) {
        this.variant = variant;
        this.owner = object;
    }

    @Override
    public final void trigger(Object object) {
        // Variant 0 casts the event to ma, 1 to la, 2 to e6_2, and any other value to d6_2; the
        // cast picks the overload, and an event of another type throws ClassCastException.
        switch (this.variant) {
            default: {
                b6_2.a(this.owner, (d6_2)object);
                return;
            }
            case 2: {
                b6_2.a(this.owner, (e6_2)object);
                return;
            }
            case 1: {
                b6_2.a(this.owner, (la)object);
                return;
            }
            case 0: 
        }
        b6_2.a(this.owner, (ma)object);
    }
}
