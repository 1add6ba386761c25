/*
 * Mutable holder for one public int count, with no synchronization around it.
 */
package o;

public final class Counter {
    public int count;
}
