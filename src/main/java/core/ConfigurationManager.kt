package core

/** Another name callers use for [o.ConfigurationManager]. */
typealias ConfigurationManager = o.ConfigurationManager
