/*
 * Returns the device's default locales in their listed order, or a locale parsed from a language
 * tag, each wrapped as a JavaLocale entry.
 */
package o

import android.os.LocaleList
import java.util.Locale

class SystemLocaleProvider : LocaleSource {
    override fun locales(): List<LocaleEntry> {
        val locales = LocaleList.getDefault()
        return List(locales.size()) { LocaleEntries.JavaLocale(locales[it]) }
    }

    override fun locale(lang: String): LocaleEntry = LocaleEntries.JavaLocale(Locale.forLanguageTag(lang))
}
