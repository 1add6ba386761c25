/*
 * Forwards each event delivered through the a callback to the listener of the EventHost that owns
 * the stored registration, and drops the event when no listener is set.
 */
package o;

import com.pspdfkit.internal.di;

public final class EventForwarder implements di.b {
    private EventHost.Registration  owner;

    public EventForwarder(EventHost.Registration registration) {
        owner = registration;
    }

    @Override
    public final void a(di dispatcher, Object event) {
        EventHost.Registration constraints = owner;
        // The cast throws ClassCastException for any event that is not a HostEvent.
        HostEvent hostEvent = (HostEvent)event;
        EventHost.Listener listener = constraints.this$0.listener;
        if (listener != null) {
            listener.onEvent(hostEvent);
        }

    }
}
