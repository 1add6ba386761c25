/*
 * Takes a snapshot of the active event's analytics endpoint through the service locator at the
 * moment current is called.
 */
package o

/**
 * The analytics settings of the active event: [path] is the node path analytics events are posted
 * to (the event's `analyticsEndpoint`, as o.AnalyticsEventWriter posts them), null while no event is
 * active.
 */
class AnalyticsSettings(val path: String?) {
    companion object {
        @JvmStatic
        fun current(): AnalyticsSettings {
            val eventHolder = ServiceLocator.eventHolder()
            // hasEvent is checked first, so event is read only when an event exists.
            return AnalyticsSettings(if (eventHolder.hasEvent()) eventHolder.event.analyticsEndpoint else null)
        }
    }
}
