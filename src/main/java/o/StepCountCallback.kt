/*
 * Turns a step-count callback into a coroutine result: a count resumes the continuation with a map
 * of from, to and steps, and an error resumes it with an exception.
 */
package o

import com.prirero.android.functions.StepsFunction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class StepCountCallback(
    private val continuation: Continuation<Map<String, Any>>,
    private val from: Long,
    private val to: Long
) : StepCounterBase.ResultCallback {

    override fun onValueReady(result: Int) {
        val statusMap = mapOf(
            StepsFunction.FROM_PARAM to from,
            StepsFunction.TO_PARAM to to,
            StepsFunction.STEPS_PARAM to result
        )
        continuation.resume(statusMap)
    }

    override fun onValueError(errorMessage: String?) {
        // Used only when the error message passed in is null.
        val defaultMessage = "StepManager - GoogleSignIn is Null, did u call StepManager.init() ?"
        continuation.resumeWithException(
            Exception(errorMessage ?: defaultMessage)
        )
    }
}
