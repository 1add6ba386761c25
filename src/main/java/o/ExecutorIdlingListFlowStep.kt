package o

import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.appscripts.scriptResultHandler

/**
 * The last step of a script list flow: each converted response goes to the executor, which runs
 * the events the script answered with.
 */
class ExecutorIdlingListFlow(private val executor: AppScriptsExecutor) : suspend (List<Map<String, Any?>>) -> Unit {
    override suspend fun invoke(result: List<Map<String, Any?>>) {
        executor.scriptResultHandler(result)
    }
}

/** The type a participant search answers with: a list of participants as maps. */
class ParticipantSearchTypeReference : com.fasterxml.jackson.core.type.TypeReference<List<Map<String, Any?>>>()
