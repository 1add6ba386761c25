/*
 * Exposes the pending-clap upload as a public suspend extension on ClapView.
 */
package o

suspend fun ClapView.updateClaps() {
    sendPendingClaps()
}
