package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.AppScriptFlowBuilder
import com.prirero.android.appscripts.AppScriptFlowCatch
import com.prirero.android.appscripts.AppScriptFlowMapNotNull
import com.prirero.android.appscripts.AppScriptFlowOnEach
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

/**
 * Busca los participantes que coinciden con el termino de busqueda.
 *
 * @param searchTerm Termino de busqueda de usuarios para las sugerencias.
 * @param presenter Presentador que recibe los resultados.
 */
class ParticipantSearchLambda(
    private val searchTerm : String?,
    private val presenter : MeetingNavPresenter
) {

    public suspend operator fun invoke() {
        val path = "chats/participants_search"
        // A null search term is sent as an empty string, so the script always receives the key.
        val args = mapOf("searchTerm" to (searchTerm ?: ""))
        val searchScriptInfo = AppScriptInfo(path, args)

        val appScriptsExecutor : AppScriptsExecutor = presenter.appScriptsExecutor
        val typeReference = ParticipantSearchTypeReference() as TypeReference<List<Map<String, Any?>>>
        // A local result, when present, is emitted as a single value and the script flow is not
        // built.
        val localResult = appScriptsExecutor.localAppScriptsExecutor.executeAppScriptFlowLocally(searchScriptInfo)
        appScriptsExecutor.espressoIdlingResource
        // Usa el resultado local si existe; si no, ejecuta el script
        val searchFlow = (localResult?.let { flowOf(it) }
            ?: flow(AppScriptFlowBuilder(appScriptsExecutor, searchScriptInfo)))
            .catch(AppScriptFlowCatch(null, appScriptsExecutor))
            .onEach(AppScriptFlowOnEach(appScriptsExecutor, null))
            .let { AppScriptFlowMapNotNull(it) }
            .let {ConvertingFlow(it, typeReference)}
            .onEach(ExecutorIdlingListFlow(appScriptsExecutor))
            .flowOn(appScriptsExecutor.dispatcher)

        // Only the first value is taken; an empty flow leaves the presenter untouched.
        // A failed search (logged by the executor) offers nothing.
        searchFlow.catch { }.firstOrNull()?.let { users ->
            presenter.onSearchResults(searchTerm, users)
        }
    }
}
