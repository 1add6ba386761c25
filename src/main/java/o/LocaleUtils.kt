/*
 * Every accessor reads Locale.getDefault() again on each call, so a changed default locale shows
 * up at once.
 */
package o

import java.util.Locale

/** The device's language and locale, as the app sends and matches them. */
object LocaleUtils {
    @JvmStatic
    fun locale(): Locale = Locale.getDefault()

    /** The device's two-letter language code, e.g. "fr". */
    @JvmStatic
    fun currentLanguage(): String = locale().language

    /**
     * Same result as currentLanguage; the three aliases differ only in name.
     */
    @JvmStatic
    fun getLanguage(): String = currentLanguage()

    @JvmStatic
    fun language(): String = currentLanguage()

    @JvmStatic
    fun systemLanguage(): String = currentLanguage()
}
