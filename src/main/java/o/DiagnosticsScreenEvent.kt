package o

/**
 * Base of the diagnostics screen's one-off events (such as [Navigation]); the screen reacts to
 * each event once. app.DiagnosticsEvent is the same base on the app side, sealed there.
 */
abstract class DiagnosticsScreenEvent
