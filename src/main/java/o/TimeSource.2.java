/*
 * Abstract clock whose now() supplies a long time value; only package o can subclass it.
 */
package o;

public abstract class TimeSource {
    TimeSource() {
    }

    public abstract long now();
}
