package common

/** Another name callers use for [o.LocalizedTranslator]. */
typealias TranslationProvider = o.LocalizedTranslator
