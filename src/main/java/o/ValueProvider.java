/*
 * Supplies a value of type T on each call to get.
 */
package o;

public interface ValueProvider<T> {
    T get();
}
