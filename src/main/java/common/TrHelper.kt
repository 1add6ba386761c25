package common

/** Another name callers use for [o.LocalizedTranslator]. */
typealias TrHelper = o.LocalizedTranslator
