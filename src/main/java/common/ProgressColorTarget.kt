package common

/** The progress view whose track and progress colours the theme sets. */
typealias ProgressColorTarget = o.ProgressBarView
