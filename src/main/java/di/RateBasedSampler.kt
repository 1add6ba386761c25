package di

/** The Application, under the name this package's providers use. */
typealias RateBasedSampler = o.RateBasedSampler
