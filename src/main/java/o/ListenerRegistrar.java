/*
 * Anything that accepts one ValueListener for values of type T.
 */
package o;

public interface ListenerRegistrar<T> {
    void setListener(ValueListener<T> listener);
}
