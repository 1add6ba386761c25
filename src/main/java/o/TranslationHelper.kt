package o

/** Another name callers use for [o.LocalizedTranslator]. */
typealias TranslationHelper = o.LocalizedTranslator
