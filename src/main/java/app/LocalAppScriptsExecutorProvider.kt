/*
 * Builds a LocalAppScriptsExecutor, passing AppModule's appScriptsConfig as its configuration
 * manager by named argument, once per invoke.
 */
package app

import com.prirero.android.appscripts.LocalAppScriptsExecutor
import kotlin.jvm.functions.Function0

object LocalAppScriptsExecutorProvider : Function0<LocalAppScriptsExecutor> {
    override operator fun invoke(): LocalAppScriptsExecutor {
        return LocalAppScriptsExecutor(configurationManager = AppModule.appScriptsConfig)
    }
}
