package util

/** Another name callers use for [common.DensityUtils]. */
typealias DensityUtils = common.DensityUtils
