/*
 * Declares the translation lookup contract. updateTranslations replaces the translation map and
 * currentTranslations reads it back. The find methods search one language, a language hierarchy,
 * or static texts.
 */
package o

/**
 * Translates keys against the event's translations; [LocalizedTranslator] is the implementation.
 */
interface Translator {
    fun updateTranslations(translations: Map<String, Any>)

    fun translate(key: String?): String

    fun format(key: String?, vararg args: Any?): String

    fun resolveTranslation(mapValue: Map<String, Any>, pluralRequired: Boolean): String?

    fun localize(key: String): String

    fun localizeFrom(key: String, languages: Map<String, Any>): String

    fun lookupPlural(key: String, pluralSpecialCases: Map<String, Any>): String

    fun findInLanguage(key: String, language: String): String

    fun findInHierarchy(key: String, language: String, languages: Map<String, Any>?): String

    fun findStatic(key: String): String

    fun currentTranslations(): Map<String, Any>
}
