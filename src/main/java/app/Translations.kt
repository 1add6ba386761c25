package app

/** Another name callers use for [o.LocalizedTranslator]. */
typealias Translations = o.LocalizedTranslator
