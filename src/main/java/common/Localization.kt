/*
 * Static entry point to the LocalizedTranslator singleton. Every member calls get() afresh, so
 * nothing is cached here.
 */
package common

import o.LocalizedTranslator
import o.Translator

/** Text lookups for callers without a translator at hand: each goes to the app's one [LocalizedTranslator]. */
object Localization {
    @JvmStatic
    fun get(): LocalizedTranslator = LocalizedTranslator.getInstance()

    /**
     * The same lookup as translate, typed as nullable for callers that test for null.
     */
    @JvmStatic
    fun get(key: String): String? = get().translate(key)

    @JvmStatic
    fun translate(key: String): String = get().translate(key)

    @JvmStatic
    fun localize(key: String): String = get().localize(key)

    @JvmStatic
    fun getTranslator(): Translator = get()

    @JvmStatic
    fun getLocalizer(): LocalizedTranslator = get()

    /**
     * Each call of the lambda looks up the singleton again, so the provider holds no translator of
     * its own.
     */
    @JvmStatic
    fun getTextProvider(): TextProvider = TextProvider { get().translate(it) }
}
