/*
 * Defers one of five static calls on BrazeActionReceiver.ActionReceiver until invoke() runs. Each
 * call gets the receiver captured at construction, and the index picks which call. Both fields are
 * final, so one instance always runs the same call on the same receiver.
 */
package com.braze.location;

// Runs the lambda body selected by index on the captured receiver.
public final class ActionReceiverDispatcher implements J6.a_2 {
    public final BrazeActionReceiver.ActionReceiver receiver;
    public final int index;

    public ActionReceiverDispatcher(BrazeActionReceiver.ActionReceiver actionReceiver, int index) {
        this.index = index;
        this.receiver = actionReceiver;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 3 run a, e, d and f. Every other value, including negatives, runs b; for
        // example, index 9 runs b.
        switch (this.index) {
            case 0:
                return BrazeActionReceiver.ActionReceiver.a(this.receiver);
            case 1:
                return BrazeActionReceiver.ActionReceiver.e(this.receiver);
            case 2:
                return BrazeActionReceiver.ActionReceiver.d(this.receiver);
            case 3:
                return BrazeActionReceiver.ActionReceiver.f(this.receiver);
            default:
                return BrazeActionReceiver.ActionReceiver.b(this.receiver);
        }
    }
}
