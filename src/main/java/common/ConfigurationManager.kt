package common

/** Another name callers use for [o.ConfigurationManager]. */
typealias ConfigurationManager = o.ConfigurationManager
