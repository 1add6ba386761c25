/*
 * Compose body that shows the poll timer from state.timer, passing its start time and duration. It
 * draws nothing when state.timer is null.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import kotlin.jvm.internal.Intrinsics

class PollProgressTimerLambda(private val state: PollState) :
    (isActive, Composer, Int) -> Unit {
    override fun invoke(p1: isActive, p2: Composer, p3: Int) {
        val composer = p2
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.showPoll.<anonymous>.<anonymous>.<anonymous> (Polling.kt:275)",
                ""
            )
        }
        // state.timer is read once into a local, so the null check and both fields come from the
        // same object.
        val timer: Setup? = state.timer
        if (timer != null) {
            updateActiveActionScope.PollTimer(timer.startTime, timer.duration, composer, 0)
        }
    }
}
