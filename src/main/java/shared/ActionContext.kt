package shared

/** Another name app script actions use for the translator, [o.LocalizedTranslator]. */
typealias ActionContext = o.LocalizedTranslator
