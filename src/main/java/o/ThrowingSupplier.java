/*
 * Supplies a value of type R through get(), which may throw any Exception.
 */
package o;

public interface ThrowingSupplier<T1, T2, T3, T4, T5, R> {
    R get() throws Exception;
}
