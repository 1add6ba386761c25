/*
 * Volatile, so a sign-in on one thread is seen by reads on any other.
 */
package o

/**
 * Whether the diagnostics sign-in was passed in this process: one sign-in opens the diagnostics
 * from every screen until the app is restarted.
 */
object DiagnosticSession {
    @Volatile
    var isSignedIn: Boolean = false
}
