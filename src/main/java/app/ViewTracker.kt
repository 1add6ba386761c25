package app

/** The analytics writer under the name the live stream screens use. */
typealias ViewTracker = o.AnalyticsEventWriter
