/*
 * Relays measurement SDK events to an AnalyticsBridge callback. The constructor registers this
 * object with the SDK. For each event whose name is in allowedEvents, onEvent builds a new Bundle
 * holding the mapped name under "events" and hands it to dispatch.
 */
package app;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;
import java.util.Set;

public final class AnalyticsEventListener implements AppMeasurementSdk.OnEventListener {
    private AnalyticsBridge.EventCallback listener;
    private Set<String> allowedEvents;

    public AnalyticsEventListener(AppMeasurementSdk appMeasurementSdk, AnalyticsBridge.EventCallback eventWriter) {
        this.listener = eventWriter;
        appMeasurementSdk.registerOnMeasurementEventListener(this);
        this.allowedEvents = new HashSet();
    }

    @Override
    public final void onEvent(String origin, String name, Bundle extras, long timestamp) {
        // Names outside allowedEvents are dropped. Origin, extras and timestamp are never
        // forwarded.
        if (this.allowedEvents.contains(name)) {
            Bundle fireBaseParams = new Bundle();
            fireBaseParams.putString("events", EventNameMapper.map(name));
            this.listener.dispatch(2, fireBaseParams);
        }
    }
}
