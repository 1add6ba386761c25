/*
 * Mutable holder that exposes a single public int count.
 */
package o;

public final class UsageCounter {

    public int count;
}
