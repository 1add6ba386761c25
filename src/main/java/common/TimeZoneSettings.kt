/*
 * Reads the active event through Init and checks whether it carries a time zone.
 */
package common

/** Whether event times are shown shifted to the device's time zone. */
object TimeZoneSettings {
    /** True once the active event names its own time zone, so its wall times differ from the device's. */
    @JvmStatic
    fun useDeviceTimeZone(): Boolean {
        val holder = Init.getInstance()
        // With no active event, the result is false and event is never read.
        return holder.hasEvent() && holder.event.timeZone != null
    }
}
