/*
 * Type vocabulary of the diagnostics screen. It holds an open base class for its intents, aliases
 * giving the view model's names to types from package o, and a sealed event hierarchy of four
 * cases.
 */
package app

import com.prirero.android.ui.diagnostics.Destination

/** What the diagnostics screen asks of its view model (ElementClickedIntent, ElementToggleIntent, o.DropdownSelectedIntent). */
abstract class DiagnosticsIntent

typealias SettingChangedIntent = o.DropdownSelectedIntent
typealias SwitchToggledIntent = ElementToggleIntent
typealias DiagnosticsRepository = o.DiagnosticsRepository
typealias DiagnosticsPage = o.DiagnosticsSection

/** One-off events of DiagnosticsViewModel. */
sealed class DiagnosticsEvent
class MessageEvent(val message: String) : DiagnosticsEvent()
/**
 * Events without data are objects, so one instance serves every emission.
 */
object ReloadNotificationsEvent : DiagnosticsEvent()
object CreateDeviceStatusDocEvent : DiagnosticsEvent()
class NavigationEvent(val destination: Destination) : DiagnosticsEvent()
