/*
 * Measures elapsed time per named timer with the monotonic elapsedRealtime clock; start records a
 * start time, and stop removes it and returns the milliseconds since then.
 */
package o

import android.os.SystemClock

object TimingTracker {

  // Timers
  private val startTimes = HashMap<String?, Long>()

  fun start(timerId: String?) {
    // Null or empty ids are ignored, and starting a timer that is already running keeps its first
    // start time.
    if (!timerId.isNullOrEmpty() && !startTimes.containsKey(timerId)) {
      startTimes[timerId] = SystemClock.elapsedRealtime()
    }
  }

  fun stop(timerId: String?): Long {
    return if (startTimes.containsKey(timerId)) {
      val since = SystemClock.elapsedRealtime()
      val start: Long = startTimes.remove(timerId)!!
      // Returns -1 for an unknown timer, and never a negative interval.
      if (since > start) since - start else 0
    } else {
      -1
    }
  }

  fun nowSeconds() = (System.currentTimeMillis() / 1000)
}
