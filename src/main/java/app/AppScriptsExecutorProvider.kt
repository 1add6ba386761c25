/*
 * Builds an AppScriptsExecutor whose local executor is the mediaControllerExtraReceiver held by
 * AppModule, created anew on each invoke.
 */
package app

import com.prirero.android.appscripts.AppScriptsExecutor
import kotlin.jvm.functions.Function0

object AppScriptsExecutorProvider : Function0<AppScriptsExecutor> {
    override operator fun invoke(): AppScriptsExecutor {
        return AppScriptsExecutor(localAppScriptsExecutor = AppModule.mediaControllerExtraReceiver)
    }
}
