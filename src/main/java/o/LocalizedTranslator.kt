package o

import android.text.TextUtils
import android.util.Pair
import com.prirero.android.domain.data.model.PrireRoEvent
import java.util.Locale

/**
 * Resolves translation keys against the current translations, falling back to the bundled defaults.
 */
class LocalizedTranslator : Translator {
    companion object {
        private val sharedInstance by lazy { LocalizedTranslator() }

        /** The one translator of the app. */
        @JvmStatic
        fun getInstance(): LocalizedTranslator = sharedInstance
    }

    private var translations: Map<String, Any> = HashMap()


    override fun updateTranslations(translations: Map<String, Any>) {
        this.translations = translations
    }

    override fun translate(key: String?): String {
        // The empty array is passed as a single format argument
        return format(key, arrayOf<Any>())
    }

    override fun format(key: String?, vararg args: Any?): String {
        if (key == null) {
            return ""
        }
        // First try the current translations, then fall back to the bundled defaults
        var format = lookup(key, currentTranslations(), null, false)
        // Lookup returns the key itself on a miss, so equality with the key is the only "not
        // found" signal; a translation whose text equals its key also triggers the fallback.
        if (format == key) {
            format = lookup(key, DefaultTranslations.load(), null, true)
        }
        // All varargs are passed on, padded with null if none was given; translate therefore
        // formats with one argument, the empty array.
        return String.format(format, *(args as Array<Any?>).copyOf(maxOf(1, args.size)))
    }

    /**
     * Looks up a dot-separated key in the translations, following nested maps.
     * If the key ends at a nested map, a value is picked from that map by language.
     *
     * @param key Key associated with a translation.
     * @param translations Translations to search.
     * @param locale The locale to pick from a nested map, or null to pick by the configured languages.
     * @param pluralRequired Whether to pick from a nested map by the device locale only.
     * @return The translation if found, or the key itself otherwise.
     */
    private fun lookup(key: String, translations: Map<String, Any>,
                       locale: String?, pluralRequired: Boolean): String {
        if (TextUtils.isEmpty(key)) {
            return ""
        }
        if (translations.isEmpty()) {
            return key
        }
        val keySplit =
            key.split("\\.".toRegex()).toTypedArray()
        var matchingValue: Pair<Map<String, Any>?, String?>? = null
        var node = translations

        // i counts the segments still to consume, so keySplit.size - i walks the segments from
        // first to last; for "a.b.c" the loop visits a, b, c with i = 3, 2, 1.
        for (i in keySplit.size downTo 1) {
            // Reset on every segment so that a map reached before the last segment does not count
            // as a match.
            matchingValue = null
            if (node.containsKey(keySplit[keySplit.size - i])) {
                val value = node[keySplit[keySplit.size - i]]
                if (value is Map<*, *>) {
                    node = value as Map<String, Any>
                    // A map is only a result when it is reached on the last segment; it then holds
                    // per-language values to choose from.
                    if (i == 1) {
                        matchingValue = Pair(node, null)
                        break
                    }
                } else {
                    if (value is String) {
                        matchingValue = Pair(null, value)
                    }
                    // A leaf ends the walk even when segments remain, so "a.b.c" with a string at
                    // "a.b" returns that string.
                    break
                }
            } else {
                break
            }
        }

        if (matchingValue == null) {
            return key
        }

        return if (matchingValue.second == null) {
            val type: String?
            if (locale == null) {
                type = resolveTranslation(
                    matchingValue.first!!, pluralRequired
                )
            } else {
                type = findValue(locale, matchingValue.first!!)
            }
            if (type != null) type else key
        } else {
            matchingValue.second!!
        }
    }

    override fun  resolveTranslation(mapValue: Map<String, Any>, pluralRequired: Boolean): String? {
        // Plural lookups skip the event language order and pick by the device locale alone.
        return if (languageList().isNotEmpty() && !pluralRequired) {
            findInLanguages(mapValue)
        } else {
            resolveLocale(mapValue)
        }
    }

    override fun localize(key: String): String {
        // The tag is lowercased, so matching against map keys relies on the case-insensitive
        // search in findValue.
        val locale = localeTag().lowercase(Locale.getDefault())
        // Fallback to locale provided by user language settings
        var result = lookup(key, currentTranslations(), locale, false)
        if (result == key) {
            // Fall back to the bundled default translations for the same locale
            result = lookup(key, DefaultTranslations.load(),
                locale, false)
        }
        if (result == key) {
            // Fall back to English in the bundled default translations
            result = lookup(key, DefaultTranslations.load(),
                Locale.ENGLISH.language, false)
        }
        if (result == key) {
            // Fallback to non-localized translations
            result = lookup(key, currentTranslations(), null, false)
        }
        return result
    }




    override fun localizeFrom(key: String, languages: Map<String, Any>): String {
        val locale = localeTag().lowercase(Locale.getDefault())
        // Fallback to locale provided by user language settings
        var result = lookup(key, languages, locale, false)
        if (result == key) {
            // Fallback to English  if there's no such locale provided by user
            result = lookup(key, languages,  Locale.ENGLISH.language, false)
        }
        if (result == key) {
            // Fall back to the current translations
            result = localize(key)
        }
        return result
    }

    override fun lookupPlural(key: String, pluralSpecialCases: Map<String, Any>): String {
        return lookup(key, pluralSpecialCases, null,true)
    }

    @Deprecated("Use find", ReplaceWith("find"))
    override fun findInLanguage(key: String, language: String): String {
        return lookup(key, currentTranslations()[language]!! as Map<String, Any>, null, false)
    }


    @Deprecated("Use find", ReplaceWith("find"))
    override fun findInHierarchy(key: String, language: String,
                                 languages: Map<String, Any>?): String {
        if (languages == null || languages.isEmpty()) {
            return findInLanguage(key, language)
        }
        // Fallback to locale provided by user language settings
        val result = lookup(key, languages, null, false)
        if (result != key) {
            return result
        }
        val languageResult = lookup(key, languages[language]!! as Map<String, Any>, null,
            false)
        if (languageResult != key) {
            return languageResult
        }
        return findInLanguage(key, language)
    }


    override fun findStatic(key: String): String {
        return lookup(key, currentTranslations()["static"]!! as Map<String, Any>, null, false)
    }

    private fun findValue(locale: String?, languages: Map<String, Any>): String? {
        if (locale == null) {
            return null
        }
        var key = findKeyIgnoreCase(locale, languages)
        if (key == null) {
            // A tag longer than six characters, such as "zh-hant-tw", is retried with its last
            // three characters removed, giving "zh-hant".
            if (locale.length > 6) {
                key = findKeyIgnoreCase(locale.substring(0, locale.length - 3), languages)
            }
            if (key == null) {
                // The last attempt uses the first two characters, the bare language code, so the
                // locale must be at least two characters long.
                key = findKeyIgnoreCase(locale.substring(0, 2), languages)
            }
        }
        return key?.let { languages[it]?.toString() }
    }

    private fun findKeyIgnoreCase(key: String, languages: Map<String, Any>): String? {
        for (lang in languages.keys) {
            if (lang.equals(key, ignoreCase = true)) {
                return lang
            }
        }

        return null
    }

    private fun findInLanguages(languages: Map<String, Any>): String? {
        val languageCount = languageList().size
        for (i in 0 until languageCount) {
            val lang = languageList()[i]
            for (translationLang in languages.keys) {
                // Languages are tried in the event order, so the first configured language present
                // in the map wins, not the best match for the device.
                if (translationLang.equals(lang, ignoreCase = true)) {
                    return findValue(lang, languages)
                }
            }
        }
        return null
    }

    override fun currentTranslations(): Map<String, Any> {
        // An empty map given to updateTranslations means the bundled defaults are used.
        return if (translations.isNotEmpty()) translations else DefaultTranslations.load()
    }

    private fun resolveLocale(message: Map<String, Any>): String? {
        val tag = localeTag()
        val language = LocaleUtils.currentLanguage()
        // The plain language wins over the full locale tag, which wins over US English
        val fallback = if (findKeyIgnoreCase(tag, message) == null) Locale.US.language else tag
        return findValue(if (findKeyIgnoreCase(language, message) == null) fallback else language, message)
    }

    private  fun localeTag():String{
        var lang = LocaleUtils.currentLanguage()
        // Chinese needs a script subtag, since one country code cannot tell Traditional from
        // Simplified.
        if (lang.equals("zh", ignoreCase = true)) {
            val country = Locale.getDefault().country
            val tag = Locale.getDefault().toLanguageTag().lowercase(Locale.getDefault())
            // An explicit script in the default locale wins; without one, Hong Kong, Taiwan and
            // Macau map to Traditional.
            lang = if (tag.contains("Hant".lowercase()) ) {
                "zh-Hant"
            } else if (tag.contains("Hans".lowercase())) {
                "zh-Hans"
            } else if ("HK".equals(country, ignoreCase = true)
                || "TW".equals(country, ignoreCase = true)
                || "MO".equals(country, ignoreCase = true)
            ) {
                "zh-Hant"
            } else {
                "zh-Hans"
            }
        }
        // Gives e.g. "fr-FR" or "zh-Hant-TW"; with an empty country the tag ends in a bare hyphen.
        return lang + '-' + Locale.getDefault().country
    }

    private  fun languageList():List<String>{
        // With no current event there is no configured order, and callers fall back to
        // resolveLocale.
        val config: PrireRoEvent = EventManager.getInstance().takeIf { it.hasEvent() }?.event ?: return emptyList()
        val languagesFromSystem = config.languages.map { it.lowercase(Locale.getDefault()) }
        val languages = languagesFromSystem.toMutableList()
        val langTag = localeTag().lowercase(Locale.getDefault())

        // A single configured language is returned as is, even when it does not match the device.
        if (languages.size == 1) {
            return languages
        } else if (languages.contains(langTag)) {
            languages.remove(langTag)
            languages.add(0, langTag)
            return languages
        } else if (langTag.startsWith("zh")) {
            // For Chinese only the script-level tag is tried, never the two-letter "zh".
            if (langTag.length > 6) {
                val range = langTag.substring(0, langTag.length - 3)
                if (languages.contains(range)) {
                    languages.remove(range)
                    languages.add(0, range)
                    return languages
                }
            }
        } else {
            if (languages.contains(langTag.substring(0,2))) {
                languages.remove(langTag.substring(0,2))
                languages.add(0, langTag.substring(0,2))
                return languages
            } else if (languages.contains(Locale.ENGLISH.language)) {
                languages.remove(Locale.ENGLISH.language)
                languages.add(0, Locale.ENGLISH.language)
                return languages
            }
        }
        // Returning an empty list, not the unordered one, makes resolveTranslation use the device
        // locale instead.
        return emptyList()
    }

}
