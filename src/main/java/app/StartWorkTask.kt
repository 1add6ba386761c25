/*
 * Runnable that hands a tag and runtime extras to its scheduler's processor to start work. Its
 * companion holds a Compose wrapper that embeds a CountDownTimerView. The wrapper pushes the time
 * and running flag into the view and restarts it whenever either input changes.
 */
package app

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.work.WorkerParameters

public class StartWorkTask(
    private val scheduler: WorkScheduler,
    private val tag: String,
    private val request: WorkerParameters.RuntimeExtras
) : Runnable {
    companion object {
        /**
         * Shows a [CountDownTimerView] for the given time. The view is restarted
         * whenever [millis] or [running] change.
         */
        @Composable
        public fun CountDownTimer(
            area: Modifier,
            millis: Long,
            running: Boolean
        ) {
            // Keying remember on both inputs makes a new lambda when either changes. With
            // unchanged inputs, recomposition reuses the same instances.
            val factory: (Context) -> CountDownTimerView = remember(millis, running) {
                { context: Context ->
                    CountDownTimerView(context).apply {
                        timeMillis = millis
                        isRunning = running
                    }!!.let { i ->
                        i.apply {
                            // Passing a null token removes every pending callback and message on
                            // the handler, so no earlier ticks survive the restart.
                            i.tickHandler?.removeCallbacksAndMessages( /* token= */null)
                            i.start()
                        }
                    }
                }
            }
            // AndroidView runs update after creating the view and again on recomposition. The
            // update repeats the factory's clear-then-start steps, so a change from 5000 to 3000
            // millis restarts the running view at 3000.
            val update: (CountDownTimerView) -> Unit = remember(millis, running) {
                { render: CountDownTimerView ->
                    render.timeMillis = millis
                    render.isRunning = running
                    render.tickHandler?.removeCallbacksAndMessages( /* token= */null)
                    render.start()
                }
            }
            AndroidView(
                factory = factory,
                modifier = area,
                update = update
            )
        }
    }

    public override fun run() {
        scheduler
            .processor
            .startWork(tag, request)
    }
}
