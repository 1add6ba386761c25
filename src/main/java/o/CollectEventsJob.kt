/*
 * Collects diagnostics events from the view model in a coroutine and turns each event into a side
 * effect. The view model is resolved from the lazy holder only when the job runs. Each emitted
 * event is then dispatched by kind: messages go to the snackbar host, actions go to the activity,
 * and two events compared by equality trigger a device status update or a shared service run.
 */
package o

import androidx.compose.material.SnackbarDuration
import com.prirero.android.models.DeviceStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class CollectEventsJob(
    private val lazy: Lazy<DiagnosticsViewModel>,
    private val screenState: DiagnosticsScreenState,
    private val owner: DiagnosticsActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = DiagnosticsItems.viewModel(lazy)
        // The shared flow never completes, so this keeps collecting until cancelled
        viewModel.events.collect(
            object : FlowCollector<DiagnosticsEvent> {
                override suspend fun emit(value: DiagnosticsEvent) {
                    when (value) {
                        is ShowMessageEvent -> {
                            // Because emit waits for this suspending call, the next event is not
                            // handled until the snackbar call returns.
                            screenState.snackbarHost.showSnackbar(
                                value.message, null,
                                SnackbarDuration.Short
                            )
                        }
                        is ActivityActionEvent -> DiagnosticsActivity.performAction(
                            owner,
                            value.action
                        )
                        UpdateDeviceStatusEvent -> {
                            DeviceStatus.updateDeviceStatusDocument()
                        }
                        RunServiceEvent -> {
                            (SharedService.instanceLazy().value as SharedService).run()
                        }
                    }
                }
            }
        )
    }
}
