/*
 * Supplies the default event repository and translator, taken from Injection and the translator
 * singleton on each call.
 */
package common

import app.Injection
import o.LocalizedTranslator

/** What a [com.prirero.android.appscripts.LocalAppScriptsExecutor] works with unless it is handed others. */
object ExecutorDefaults {
    @JvmStatic
    fun defaultRepository(): EventRepository = Injection.getEventApiClient()

    @JvmStatic
    fun defaultTrHelper(): TrHelper = LocalizedTranslator.getInstance()
}
