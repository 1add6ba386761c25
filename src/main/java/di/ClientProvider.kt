/*
 * Wraps the shared event API client in a new ViewEventClient on every call.
 */
package di

object ClientProvider : () -> ViewEventClient {
    override fun invoke(): ViewEventClient = ViewEventClient(
        CrashReportsFeature.eventApiClient,
    )
}
