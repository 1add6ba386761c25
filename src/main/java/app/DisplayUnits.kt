package app

/** Another name callers use for [common.DensityUtils]. */
typealias DisplayUnits = common.DensityUtils
