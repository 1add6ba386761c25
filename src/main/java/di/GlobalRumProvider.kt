/*
 * Creates a new GlobalRum bound to the shared event API client on each call.
 */
package di

object GlobalRumProvider : () -> GlobalRum {
    override fun invoke() = GlobalRum(
        CrashReportsFeature.eventApiClient,
    )
}
