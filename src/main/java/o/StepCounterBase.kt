/*
 * Reads steps asynchronously: readSteps takes a range as two longs and reports either a total or
 * an error message through its callback.
 */
package o

import android.content.Context

/** A source of step counts over a time range (Google Fit in [StepManager]). */
interface StepCounterBase {
    fun readSteps(context: Context, from: Long, to: Long, resultCallback: ResultCallback)

    /** Receives one read's result: the step total, or the failure's message. */
    interface ResultCallback {
        fun onValueReady(result: Int)
        fun onValueError(errorMessage: String?)
    }
}
