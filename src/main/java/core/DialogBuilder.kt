package core

/** Another name callers use for [common.DialogBuilder]. */
typealias DialogBuilder = common.DialogBuilder
