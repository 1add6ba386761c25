package o

/** Another name callers use for the Application, [o.RateBasedSampler]. */
typealias MainApplication = o.RateBasedSampler
