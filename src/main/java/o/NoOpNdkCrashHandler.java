/*
 * Throws when the marker is non-null; otherwise returns at once without touching the companion,
 * delta or mask.
 */
package o;

// Default-argument bridge for decrement; super calls are rejected.
public final class NoOpNdkCrashHandler
{

    public static void decrementDefault(NdkCrashLogDeserializer$Companion companion, long delta, int mask, Object marker)
    {
        if(marker != null)
        {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: decrement");
        } else
        {
            return;
        }
    }
}
