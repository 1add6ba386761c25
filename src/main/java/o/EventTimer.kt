package o

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/**
 * Times analytics events by key: start() notes the moment, stop() gives the milliseconds since
 * (0 for a key that was never started).
 */
object EventTimer {
    private val started = ConcurrentHashMap<String, Long>()

    @JvmStatic
    fun start(key: String) {
        started[key] = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun stop(key: String): Long {
        val start = started.remove(key) ?: return 0L
        return SystemClock.elapsedRealtime() - start
    }
}
