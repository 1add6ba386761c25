/*
 * Supplies the current time in milliseconds and in nanoseconds.
 */
package o;

public interface TimeSource {
    long getMillis();

    long getNanos();
}
