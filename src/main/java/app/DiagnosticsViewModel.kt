/*
 * Turns diagnostics screen intents into repository writes and one-off UI events. Settings and
 * switch changes go through the repository's setValue, whose Boolean result chooses between an
 * optional per-key message and "Unknown error". Clicks map straight to events. All events pass
 * through one shared flow that the UI collects, and the page list comes directly from the
 * repository.
 */
package app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prirero.android.ui.diagnostics.Destination
import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

public class DiagnosticsViewModel(
    private val trace: DiagnosticsRepository = DefaultDiagnosticsRepository()
) : ViewModel() {
    /**
     * With one buffer slot and no replay, tryEmit keeps an event only if a collector has room for
     * it. Events sent while nobody collects are lost.
     */
    private val mutableEvents = MutableSharedFlow<DiagnosticsEvent>(extraBufferCapacity = 1)
    public val events: SharedFlow<DiagnosticsEvent> = mutableEvents.asSharedFlow()

    public val pages: StateFlow<List<DiagnosticsPage>> = trace.pages

    init {
        // Loading starts at construction, so pages can already be filling in when the UI first
        // collects.
        trace.loadPages()
    }

    /**
     * Maps the given [DiagnosticsKey] to a user-facing message.
     */
    private fun messageFor(key: DiagnosticsKey): String? = when (key) {
        DiagnosticsKey.CreateDeviceStatusDoc -> "Creating new DeviceStatus document..."
        DiagnosticsKey.DisableAppLock -> "Please close the app to apply the changes"
        DiagnosticsKey.EnableDebugging -> "Restart the app to see the changes"
        else -> null
    }

    /**
     * Dispatches a [DiagnosticsIntent] and reacts accordingly.
     */
    public fun dispatch(action: DiagnosticsIntent) {
        when (action) {
            is SettingChangedIntent -> handleSettingChanged(action)
            is ElementClickedIntent -> handleElementClicked(action)
            is SwitchToggledIntent -> handleSwitchToggled(action)
            else -> Unit
        }
    }

    private fun handleSettingChanged(action: SettingChangedIntent) {
        // Example: a SwitchToggledIntent for EnableDebugging that the repository accepts emits
        // "Restart the app to see the changes". An accepted key with no message emits nothing.
        if (trace.setValue(action.key, action.selectedValue)) {
            messageFor(action.key)?.let {
                mutableEvents.tryEmit(MessageEvent(it))
            }
        } else {
            mutableEvents.tryEmit(MessageEvent("Unknown error"))
        }
    }


    private fun handleSwitchToggled(action: SwitchToggledIntent) {
        if (trace.setValue(action.key, action.toggleValue)) {
            messageFor(action.key)?.let {
                mutableEvents.tryEmit(MessageEvent(it))
            }
        } else {
            mutableEvents.tryEmit(MessageEvent("Unknown error"))
        }
    }
    private fun handleElementClicked(resource: ElementClickedIntent) {
        when (resource.key) {
            DiagnosticsKey.ReloadNotifications -> mutableEvents.tryEmit(ReloadNotificationsEvent)
            DiagnosticsKey.CreateDeviceStatusDoc -> {
                // emit suspends instead of dropping, so the document event and its follow-up
                // message both arrive in this order.
                viewModelScope.launch {
                    mutableEvents.emit(CreateDeviceStatusDocEvent)
                    messageFor(resource.key)?.let {
                        mutableEvents.emit(MessageEvent(it))
                    }
                }
                // Makes this branch yield Unit instead of the launched Job, matching the other
                // branches' discarded results.
                Unit
            }
            DiagnosticsKey.AppSettings -> mutableEvents.tryEmit(NavigationEvent(Destination.Settings))
            else -> mutableEvents.tryEmit(MessageEvent("Operation not supported"))
        }.let { return }

    }

}
