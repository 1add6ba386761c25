package o

/** Another name callers use for [o.LocalizedTranslator]. */
typealias TranslationManager = o.LocalizedTranslator
