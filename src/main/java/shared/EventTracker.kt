package shared

/** Another name callers use for [o.AnalyticsTracker]. */
typealias EventTracker = o.AnalyticsTracker
