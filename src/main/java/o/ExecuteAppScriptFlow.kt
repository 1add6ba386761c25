package o

import com.prirero.android.appscripts.AppScriptsExecutor

/**
 * Reads the Espresso idling resource of [executor].
 */
internal suspend fun executeAppScriptFlow(executor: AppScriptsExecutor) {
    // The returned idling resource is discarded, so only the call's side effects remain.
    executor.espressoIdlingResource
}
