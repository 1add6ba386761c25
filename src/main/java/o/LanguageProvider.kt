package o

/** Another name callers use for [LocaleUtils]. */
typealias LanguageProvider = LocaleUtils
