package app

/** Another name callers use for [o.LocaleUtils]. */
typealias LocaleUtils = o.LocaleUtils
