/*
 * Immutable LogResponse that holds only the wait before the next request, with value equality.
 */
package o;

import com.google.android.datatransport.cct.internal.LogResponse;

final class LogResponseImpl extends LogResponse {
    private final long nextRequestWaitMillis;

    LogResponseImpl(long j) {
        this.nextRequestWaitMillis = j;
    }

    @Override
    public final long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public final String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality holds against any LogResponse whose getter returns the same wait, not only this
        // class.
        if (obj instanceof LogResponse) {
            return this.nextRequestWaitMillis == ((LogResponse) obj).getNextRequestWaitMillis();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.nextRequestWaitMillis;
        // Folds the 64 bits into 32 by XORing the halves, then XORs 1000003; for example, 5 gives
        // 5 ^ 1000003 = 1000006.
        return ((int) (j ^ (j >>> 32))) ^ 1000003;
    }
}
