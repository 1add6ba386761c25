/*
 * Callback that takes two values and returns nothing.
 */
package o;

public interface PairConsumer<T, U> {
    void accept(T t, U u);
}
