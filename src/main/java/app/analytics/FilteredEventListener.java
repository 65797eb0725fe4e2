/*
 * Analytics event listener that forwards only events whose name is in the configured set. It
 * delivers a bundle whose "events" entry holds the name mapped through zzjf.zza, or the raw name
 * when that mapping returns null. Origin, params and timestamp are not passed on.
 */
package app.analytics;

import android.os.Bundle;

import collect.NameSet;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzjf;

public final class FilteredEventListener implements AppMeasurementSdk.OnEventListener {
    public final EventForwardConfig filter;

    public FilteredEventListener(EventForwardConfig config) {
        this.filter = config;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        EventForwardConfig config = this.filter;
        // eventNames and forwarder must both be set before events arrive. A null set throws
        // NullPointerException here, and a null forwarder throws at delivery.
        if (!config.eventNames.contains(name)) {
            return;
        }
        Bundle forwarded = new Bundle();
        NameSet eventFilter = AnalyticsEvents.reservedEvents;
        String mapped = zzjf.zza(name);
        forwarded.putString("events", mapped != null ? mapped : name);
        config.forwarder.deliver(forwarded);
    }
}
