package o

/** Another name callers use for the analytics property, whose duration a timed event fills in. */
typealias EventProperties = common.AnalyticProperty
