package shared

/** Another name callers use for [o.LocalizedTranslator]. */
typealias Localizer = o.LocalizedTranslator
