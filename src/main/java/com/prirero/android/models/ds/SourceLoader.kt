/*
 * Builds a Flow of typed data for one DataSource, choosing the path by its source type. Enum
 * sources are converted in memory. JavaScript sources are first tried through the local app-script
 * executor. Other sources become a GET or POST through the repository, against a URL built from
 * the current event. Each load call resets the consumed flag and increments the Espresso counting
 * idling resource, and markConsumed decrements it once, either at once for sources that make no
 * request or on the first value the repository flow emits.
 */
package com.prirero.android.models.ds

import androidx.test.espresso.idling.CountingIdlingResource
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.utils.RenderValues
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import core.ConfigurationManager
import core.DataRepository
import core.DefaultDelayedPreloadManager
import core.DelayedPreloadManager
import core.ReflectionHelper
import core.ServiceLocator
import core.TemplateRenderer

/**
 * Every collaborator defaults to a ServiceLocator lookup or a shared default, so callers can
 * supply their own scope, repository, idling resource or dispatcher.
 */
class SourceLoader constructor(
    val dataSource: DataSource,
    val docId: String? = null,
    val renderValues: RenderValues = RenderValues(),
    val scope: CoroutineScope = ServiceLocator.component.applicationScope(),
    val repository: DataRepository = ServiceLocator.repository(),
    val configurationManager: ConfigurationManager = ServiceLocator.component.configurationManager(),
    val localAppScriptExecutor: LocalAppScriptsExecutor = ServiceLocator.localAppScriptsExecutor(),
    val espressoIdlingResource: CountingIdlingResource = ServiceLocator.espressoIdlingResource(),
    val delayedPreloadManager: DelayedPreloadManager = DefaultDelayedPreloadManager,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Keeps each load to at most one decrement of the idling resource: load sets it false and
     * markConsumed flips it true.
     */
    val consumed = AtomicBoolean(false)

    /**
     * Inline and reified so that T reaches the Jackson type reference and the repository calls;
     * the request itself runs only when the returned flow is collected.
     */
    suspend inline fun <reified T> load(isHome: Boolean, cache: Boolean = true): Flow<T> {
        consumed.set(false)
        espressoIdlingResource.increment()

        // Only home loads, and only when the preload manager asks for it, are held back for the
        // configured delay before any flow is built.
        if (isHome && delayedPreloadManager.shouldDelay()) {
            delay(configurationManager.homePreloadDelay().toLong())
        }

        when (dataSource.sourceType) {
            DataSource.Type.Enum -> {
                // Enum sources make no request: their source is converted straight into T, so the
                // idling resource is released before the flow is even collected.
                val typeRef = jacksonTypeRef<T>()
                markConsumed()
                return flow { emit(jacksonObjectMapper().convertValue(dataSource.source, typeRef)) }.flowOn(dispatcher)
            }
            else -> {
                // Without a current event there is no node URL to build against, so the idling
                // resource is released and a flow that completes without values is returned.
                if (repository.hasCurrentEvent()) {
                    val event = repository.currentEvent()
                    var urlToLoad = ""
                    var params: Map<String, Any>? = null
                    var method = "GET"

                    // try to resolve JavaScript sources locally first
                    if (dataSource.sourceType == DataSource.Type.JavaScript) {
                        // The script path and params are rendered before the executor decides
                        // whether it handles the script locally.
                        val appScript =
                            AppScriptInfo(getRenderedString(dataSource.jsPath), getRenderedParams())

                        // A local result is used only when the executor expects to run the script
                        // and the rendered path maps to a NavigationActionType; otherwise
                        // actionValue is null and the request path below is taken.
                        val actionValue = if (localAppScriptExecutor.isExpectedToRun(appScript)) {
                            NavigationActionType.from(appScript.path)?.let { localAppScriptExecutor.executeSourceLoadLocally<T>(appScript, it) }
                        } else {
                            null
                        }

                        if (actionValue != null) {
                            return flowOf(actionValue)
                        }
                    }

                    val headers = getRenderedHeaders()
                    when (dataSource.sourceType) {
                        DataSource.Type.URL -> {
                            // A null method becomes an empty string, which reaches the else branch
                            // of the method switch and throws. A method of "post" becomes "POST"
                            // and is sent with an empty params map, since params stays null for
                            // URL sources.
                            method = dataSource.method?.uppercase(Locale.getDefault()) ?: ""
                            // node API base url of the event, resolved through reflection
                            val nodeApiUrl = try {
                                (ReflectionHelper.resolveClass('\u0000', 32, 0) as Class<*>)
                                    .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java)
                                    .invoke(null, event.nodeUrl, event.eid) as String?
                            } catch (e: Throwable) {
                                // Reflection wraps exceptions thrown by the invoked method, so the
                                // underlying cause is rethrown when there is one.
                                throw e.cause ?: e
                            }
                            urlToLoad = nodeApiUrl + getRenderedString(dataSource.sourceUrl)
                        }
                        // JavaScript sources not handled locally are always posted, with the
                        // rendered params as body.
                        DataSource.Type.JavaScript -> {
                            // node API url of the app script, resolved through reflection
                            urlToLoad = try {
                                (ReflectionHelper.resolveClass('\u0000', 32, 0) as Class<*>)
                                    .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java, String::class.java)
                                    .invoke(null, event.nodeUrl, event.eid, getRenderedString(dataSource.jsPath)) as String
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            params = getRenderedParams()
                            method = "POST"
                        }
                        else -> {
                            // Releases the idling resource before throwing, so the counter is not
                            // left incremented.
                            markConsumed()
                            throw IllegalStateException("Unknown ds type for: $docId - ${dataSource.sourceType}")
                        }
                    }

                    return when (method) {
                        "GET" -> {
                            // markConsumed runs for every emitted value, but only the first one
                            // changes the counter.
                            repository.getDataFlow<T>(urlToLoad, headers, cache).onEach { markConsumed() }
                        }
                        "POST" -> {
                            repository.postDataFlow<T>(urlToLoad, params ?: emptyMap(), headers, cache)
                                .onEach { markConsumed() }
                        }
                        else -> {
                            markConsumed()
                            throw IllegalStateException("Unknown method type for: $docId")
                        }
                    }
                } else {
                    markConsumed()
                    return emptyFlow()
                }
            }
        }
    }

    /**
     * getAndSet checks and sets the flag in one atomic step, so concurrent emissions still
     * decrement only once per load.
     */
    fun markConsumed() {
        // idempotent call
        if (!consumed.getAndSet(true)) {
            espressoIdlingResource.decrement()
        }
    }

    fun getRenderedString(value: String?): String {
        return TemplateRenderer.execute(value, renderValues)
    }

    /**
     * Both keys and values are rendered; if two keys render to the same text, the one iterated
     * later overwrites the earlier.
     */
    fun getRenderedHeaders(): Map<String, String> {
        return HashMap<String, String>().apply {
            (dataSource.sourceHeaders ?: emptyMap()).forEach { (key, value) ->
                val renderedKey = TemplateRenderer.execute(key, renderValues)
                val renderedValue = TemplateRenderer.execute(value, renderValues)
                put(renderedKey, renderedValue)
            }
        }
    }

    /**
     * Null params are treated as an empty map before rendering.
     */
    fun getRenderedParams(): MutableMap<String, Any> {
        return TemplateRenderer.renderMap(dataSource.params ?: emptyMap(), renderValues)
    }

    /**
     * Reloads the source loaded by this source loader.
     */
    fun reload(cache: Boolean = true) {
        // Runs in the loader's scope with isHome false, so the home delay never applies; catch
        // drops every error, and collect only drives the request and markConsumed.
        scope.launch {
            load<Any>(isHome = false, cache = cache).catch { }.collect()
        }
    }

    companion object {
        /**
         * This overload takes no docId and passes null.
         */
        @JvmStatic
        fun forDataSource(dataSource: DataSource) =
            forDataSource(dataSource, null)

        @JvmStatic
        fun forDataSource(dataSource: DataSource, docId: String? = null) =
            SourceLoader(dataSource, docId)
    }
}
