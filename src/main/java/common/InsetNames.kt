package common

/** Another name callers in this package use for [o.InitialPadding]. */
typealias InitialPadding = o.InitialPadding

/** Another name callers in this package use for [DensityUtils]. */
typealias DpFactory = DensityUtils
