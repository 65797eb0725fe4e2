/*
 * Event subscriber holding an sd owner that forwards each event to an overload of sd.a. Variant 0
 * treats the event as kd, and any other variant treats it as jd; an event of another type throws
 * ClassCastException at the cast.
 */
package app.deferred;

import bo.app.jd;
import bo.app.kd;
import bo.app.sd;

import com.braze.events.IEventSubscriber;

public final class SdEventHandler implements IEventSubscriber {
    public final int variant;
    public final sd owner;

    public SdEventHandler(sd owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void trigger(Object object) {
        switch (this.variant) {
            default: {
                sd.a(this.owner, (jd)object);
                return;
            }
            case 0: 
        }
        sd.a(this.owner, (kd)object);
    }
}
