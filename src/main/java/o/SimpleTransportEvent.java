/*
 * Immutable value holder for a transport event. The constructor rejects a null payload or
 * priority, so only the code may be null, and equals, hashCode and toString all follow from the
 * three fields.
 */
package o;

import com.google.android.datatransport.Priority;

/**
 * The value implementation of {@link TransportEvent}: an optional code, the payload and its
 * priority, compared by value.
 */
final class SimpleTransportEvent<T> extends TransportEvent<T> {
    private final Integer code;
    private final T payload;
    private final Priority priority;

    SimpleTransportEvent(Integer code, T payload, Priority priority) {
        this.code = code;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public T getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "Event{code=" + code + ", payload=" + payload + ", priority=" + priority + "}";
    }

    /**
     * Compares through TransportEvent's getters, so any TransportEvent with equal code, payload
     * and priority counts as equal; a null code matches only a null code.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TransportEvent)) {
            return false;
        }
        TransportEvent<?> that = (TransportEvent<?>) o;
        return (code == null ? that.getCode() == null : code.equals(that.getCode()))
                && payload.equals(that.getPayload())
                && priority.equals(that.getPriority());
    }

    @Override
    public int hashCode() {
        // Each field is folded in with XOR and then multiplied by 1000003, so field order matters;
        // a null code adds 0.
        int h = 1000003;
        h ^= code == null ? 0 : code.hashCode();
        h *= 1000003;
        h ^= payload.hashCode();
        h *= 1000003;
        h ^= priority.hashCode();
        return h;
    }
}
