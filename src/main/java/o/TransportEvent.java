/*
 * Describes an event that carries a payload, an optional code and a priority; each factory builds
 * a SimpleTransportEvent with a null code and either default or very-low priority.
 */
package o;

import com.google.android.datatransport.Priority;

public abstract class TransportEvent<T> {
    public abstract Integer getCode();

    public abstract Priority getPriority();

    public abstract T getPayload();

    public static <T> TransportEvent<T> ofDefault(T payload) {
        return new SimpleTransportEvent<>(null, payload, Priority.DEFAULT);
    }

    public static <T> TransportEvent<T> ofVeryLow(T payload) {
        return new SimpleTransportEvent<>(null, payload, Priority.VERY_LOW);
    }
}
