package common

/** The window insets handed to an insets listener. */
typealias LayoutParamsInfo = androidx.core.view.WindowInsetsCompat

/** Another name callers in this package use for [o.InitialPadding]. */
typealias InitialPadding = o.InitialPadding

/** Another name callers in this package use for [DensityUtils]. */
typealias DpFactory = DensityUtils
