/*
 * Gives the kronos Clock device wall-clock time and boot-relative elapsed realtime, which counts
 * sleep.
 */
package o

import android.os.SystemClock

class BitmapFactoryDecoderClock : com.lyft.kronos.Clock {
    override fun getCurrentTimeMs(): Long {
        return System.currentTimeMillis()
    }

    override fun getElapsedTimeMs(): Long {
        return SystemClock.elapsedRealtime()
    }
}
