/*
 * Analytics event listener that repackages each qualifying event into a bundle holding its name,
 * its timestamp in milliseconds and its original params. It delivers that bundle to the holder's
 * sink.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class ForwardingEventListener implements AppMeasurementSdk.OnEventListener {
    public final EventSinkHolder sink;

    public ForwardingEventListener(EventSinkHolder sink) {
        this.sink = sink;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        // Only events with an origin that are not in the reserved set are forwarded
        if (origin == null || AnalyticsEvents.reservedEvents.contains(name)) {
            return;
        }
        Bundle forwarded = new Bundle();
        forwarded.putString("name", name);
        forwarded.putLong("timestampInMillis", timestamp);
        forwarded.putBundle("params", params);
        // The sink is read at delivery time, so it can be set or replaced on the holder after this
        // listener is registered. It must be non-null by the time an event arrives.
        this.sink.sink.deliver(forwarded);
    }
}
