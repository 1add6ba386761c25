/*
 * Waits for a lifecycle to reach a target state, then runs block and resumes the suspended
 * coroutine with its result. runCatching turns a thrown exception into a failed result. If the
 * lifecycle is destroyed first, the coroutine fails with LifecycleDestroyedException. In both
 * cases the observer removes itself before resuming, so it resumes the continuation at most once.
 */
package o

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

class LifecycleResumeObserver(private val continuation: CancellableContinuation<Any?>,
private val block: Function0<Any?>,
private val targetState: Lifecycle.State,
private val lifecycle: Lifecycle): LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // upTo gives the event that moves into targetState, so RESUMED matches ON_RESUME.
        if (event == Lifecycle.Event.upTo(targetState)) {
            lifecycle.removeObserver(this)
            continuation.resumeWith(runCatching { block.invoke() })
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this)
            continuation.resumeWith(Result.failure(LifecycleDestroyedException()))
        }
    }
}
