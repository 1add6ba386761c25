/*
 * Loads the data-source rows for a meeting navigation document and hands the first result to the
 * presenter. load clears the loader's consumed flag, then buildFlow picks a flow by source type:
 * an enum lookup, a local script, a remote script POST or a URL request. buildFlow marks the
 * loader consumed on each path it handles, either up front or as values pass through.
 */
package o

import android.graphics.Color
import android.text.TextUtils
import android.widget.ExpandableListView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource.Type
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class NavDocSourceLoader(private val presenter: MeetingNavPresenter, private val docId: String) {
    /**
     * Requires presenter.navDoc to be non-null, and a missing source loader ends the load
     * silently. Only the first value is published, so a GET flow that keeps observing the database
     * is cancelled after one emission.
     */
    suspend fun load() {
        val source = presenter.navDoc!!.participants.sourceLoader ?: return
        // Cleared before building so that the markConsumed calls below reflect this load.
        source.consumed.set(false)
        source.espressoIdlingResource
        buildFlow(source, true)?.firstOrNull()?.let {
            presenter.publishSources(docId, it)
        }
    }

    /**
     * breakCircular is passed to the repository calls, and for GET it chooses between observing
     * the cached response and making a one-shot request.
     */
    private fun buildFlow(
        source: SourceLoader,
        breakCircular: Boolean
    ): Flow<List<Map<String, Any>>?>? {
        val sourceTypeRef = object : TypeReference<List<Map<String, Any>>>() {}
        // Enum sources need no event: the lookup runs on the loader's dispatcher with no path, and
        // the loader is marked consumed before the flow is collected.
        if (Type.Enum == source.dataSource.sourceType) {
            source.markConsumed()
            return flow {
                val list = source.repository.execute(
                        sourceTypeRef,
                        null,
                        source.dataSource.key,
                        source.renderedParams
                    )
                emit(list)
            }.flowOn(source.dispatcher)
        }

        // Every remaining branch needs the repository's event. Without one, the loader is marked
        // consumed and an empty flow is returned, so load publishes nothing.
        val event = (if (source.repository.hasEvent()) source.repository.event else null) ?: run {
            source.markConsumed()
            return emptyFlow()
        }

        // A non-null local script result short-circuits the request, while a null result falls
        // through to the remote POST below.
        if (source.dataSource.sourceType == Type.JavaScript) {
            val data: List<Map<String, Any>>? = source.localAppScriptExecutor.executeSourceLoadLocally(
                AppScriptInfo(
                    source.getRenderedString(source.dataSource.jsPath),
                    source.renderedParams
                )
            )
            if (data != null) {
                source.markConsumed()
                return flowOf(data)
            }
        }

        val headers = source.renderedHeaders
        val (method, pathOrUrl, targetParams) = when (source.dataSource.sourceType) {
            Type.JavaScript -> {
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                val jsPath = source.getRenderedString(source.dataSource.jsPath)
                // The path builder class is resolved at runtime and its static method is invoked reflectively.
                val path = try {
                    (ClassResolver.resolve(
                        (TextUtils.indexOf("", '0', 0) + 1).toChar(),
                        TextUtils.indexOf("", "", 0) + 32,
                        -1 - TextUtils.lastIndexOf("", '0')
                    ) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java, String::class.java)
                        .invoke(null, nodeUrl, eid, jsPath) as String
                } catch (e: Throwable) {
                    // Reflective calls wrap the callee's exception, so its cause is rethrown; an
                    // exception with no cause is rethrown as it is.
                    throw e.cause ?: e
                }
                Triple(
                    "POST",
                    path,
                    source.renderedParams
                )
            }
            Type.URL -> {
                // A null method becomes an empty string and fails the method check below; for
                // example, "get" becomes "GET".
                val method = source.dataSource.method.orEmpty().uppercase(Locale.getDefault())
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                // The base path builder class is resolved at runtime and its static method is invoked reflectively.
                val basePath = try {
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    (ClassResolver.resolve(
                        (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1).toChar(),
                        Color.red(0) + 32,
                        Color.argb(0, 0, 0, 0)
                    ) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java)
                        .invoke(null, nodeUrl, eid) as String?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                Triple(
                    method,
                    "$basePath${source.getRenderedString(source.dataSource.sourceUrl)}",
                    null
                )
            }
            else -> {
                source.markConsumed()
                throw IllegalStateException("Unknown ds type for: ${source.docId} - ${source.dataSource.sourceType}")
            }
        }

        return when (method) {
            "POST" -> {
                val repository = source.repository
                // targetParams is null for URL sources, so a URL source whose method is "post"
                // sends prepareParams of an empty map.
                val params = repository.prepareParams(targetParams ?: emptyMap())
                flow {
                    emit(repository.execute(sourceTypeRef, pathOrUrl, headers, params, breakCircular))
                }
            }
            "GET" -> {
                val repository = source.repository
                var contextId = ""
                // contextId stays empty when there is no event or its appEIDPID is null; it is
                // passed together with the path to the response lookup.
                if (repository.hasEvent()) {
                    contextId = repository.event.appEIDPID ?: ""
                }
                if (breakCircular) {
                    // distinctUntilChanged drops repeated identical rows, and each row's content
                    // is converted into the list type. Because onStart sits after flowOn, the
                    // fetch is started in the collector's context before observation begins.
                    repository.database.responseDao().observe(pathOrUrl, 0, contextId)
                        .distinctUntilChanged()
                        .map { it.content }
                        .map { SourceRepository.objectMapper().convertValue(it, sourceTypeRef) }
                        .flowOn(repository.dispatcher)
                        .onStart { repository.fetch(pathOrUrl, headers, breakCircular) }
                } else {
                    // One-shot request: on failure the error goes to onLoadError and the flow
                    // completes without emitting, so onEach never marks the loader consumed.
                    flow {
                        val responses = repository.execute(sourceTypeRef, pathOrUrl, headers, breakCircular)
                        emit(responses)
                    }
                        .catch {
                            repository.onLoadError(pathOrUrl, it)
                        }
                        .flowOn(repository.dispatcher)
                }
            }
            else -> {
                // Any other method, including the empty string from a null method, marks the
                // loader consumed and fails.
                source.markConsumed()
                throw IllegalStateException("Unknown method type for: ${source.docId}")
            }
        }
            .onEach {
                // Applies only to the POST and GET flows: the loader is marked consumed as each
                // value passes, not when the request starts.
                source.markConsumed()
            }
    }
}
