package eventsource

/** Another name callers use for [common.DynamicEnvironmentConfig]. */
typealias EventSource = common.DynamicEnvironmentConfig
