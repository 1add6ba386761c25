package app

/** Another name callers use for [common.Localization]. */
typealias Localization = common.Localization
