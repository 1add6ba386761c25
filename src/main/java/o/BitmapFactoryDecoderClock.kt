package o

import android.os.SystemClock

class BitmapFactoryDecoderClock : ClockSource {
    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * This is monotonic and keeps counting during sleep, unlike the wall clock.
     */
    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }
}
