/*
 * The by lazy block uses the default synchronized mode, so concurrent first calls parse the
 * resource once. If the parse throws, the error goes to that caller and the next call tries again.
 */
package o

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/**
 * The translations bundled with the app, used where the event's own give no text: the JSON map
 * (keys to texts, or to maps of texts by language) in the resource `default_translations.json`,
 * read once. Without that resource there are none, and lookups give back their key.
 */
object DefaultTranslations {
    private val translations: Map<String, Any> by lazy {
        // Read through the class loader, so the file sits among the Java resources at the root,
        // not under res/.
        DefaultTranslations::class.java.classLoader?.getResourceAsStream("default_translations.json")
            ?.use { jacksonObjectMapper().readValue(it, Map::class.java) as Map<String, Any> }
            ?: emptyMap()
    }

    @JvmStatic
    fun load(): Map<String, Any> = translations
}
