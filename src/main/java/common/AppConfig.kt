package common

/** Another name callers use for [o.AppConfig]. */
typealias AppConfig = o.AppConfig
