/*
 * Forwards each received signal to the clap view once the base listener's own handling has run.
 */
package o

class ClapSignalReceiver(
    private val clapView: ClapView,
    channel: String,
    event: String,
) : AppWebSocketManager.SignalListener(channel, event) {
    override fun onSignalReceived(signal: Map<String, Any>) {
        super.onSignalReceived(signal)
        clapView.handleSignal(signal)
    }
}
