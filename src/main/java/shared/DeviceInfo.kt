package shared

/** Another name callers use for [o.DeviceInfo]. */
typealias DeviceInfo = o.DeviceInfo
