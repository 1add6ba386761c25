/*
 * Gives WorkManager's Clock the wall-clock time from System.currentTimeMillis.
 */
package o;

public final class SystemTimeSource implements androidx.work.Clock {
    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
