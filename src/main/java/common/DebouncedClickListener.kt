/*
 * Click listener that runs the action only when intervalMillis have passed since the last run,
 * timed from when the action returns.
 */
package common

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    private val intervalMillis: Long,
    private val action: () -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0L
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMillis) return
        action()
        lastClickTime = SystemClock.elapsedRealtime()
    }

}
