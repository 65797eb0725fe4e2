/*
 * Event subscriber that sends each triggered event to one of three static handlers chosen by
 * variant, casting both the stored owner and the incoming event to the types that handler takes.
 */
package app.deferred;

import bo.app.da;
import bo.app.ea;
import bo.app.jc;
import bo.app.l4_2;
import bo.app.n4_2;

import com.braze.events.IEventSubscriber;

public final class DispatchEventHandler implements IEventSubscriber {
    public final int variant;
    public final Object owner;

    public DispatchEventHandler(Object object, int variant) {
        this.variant = variant;
        this.owner = object;
    }

    @Override
    public final void trigger(Object object) {
        // Variant 0 falls past the switch to the da handler, 1 goes to n4_2, and any other value,
        // such as 2 or -1, goes to v0_2; an owner or event of the wrong type throws
        // ClassCastException at the cast.
        switch (this.variant) {
            default: {
                bo.app.v0_2.a((bo.app.v0_2)this.owner, (jc)object);
                return;
            }
            case 1: {
                n4_2.a((n4_2)this.owner, (l4_2)object);
                return;
            }
            case 0: 
        }
        da.a((da)this.owner, (ea)object);
    }
}
