package o

/** Another name the step counter uses for [common.ErrorLogger]. */
typealias StepLogger = common.ErrorLogger
