/*
 * Supplies agenda rows to Paging one page at a time, using a page map as the key. The first key is
 * firstPage, and each later key is the nextPage of the previous page's last row. Each load either
 * slices the event's stored offline agenda or posts rendered params and headers to a URL built
 * from the event. The result is then converted to BaseAgendaRowInfo with the shared ObjectMapper.
 * Any failure, including an empty page, is logged and returned as a LoadResult.Error.
 */
package com.prirero.android.fragments.agenda

import android.os.SystemClock
import android.view.ViewConfiguration
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.DataSource
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import common.ClassLookup
import common.ErrorLogger
import common.EventRepository
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import common.ValueRenderer
import common.ViewTreeOwners

class SessionsPagingSource(
        private val agendaProvider: AgendaProvider,
        private val firstPage: Map<String, Any>,
        private val isInOfflineMode: Boolean,
        private val repository: EventRepository = ViewTreeOwners.provideRepository(),
        private val renderValues: RenderValues = RenderValues()
) : PagingSource<Map<String, Any>, BaseAgendaRowInfo>() {

    override suspend fun load(params: LoadParams<Map<String, Any>>): LoadResult<Map<String, Any>, BaseAgendaRowInfo> {
        return try {
            val page = params.key ?: firstPage
            val response = buildRequest(page)
            // An empty result, including the one returned when the repository has no event, is
            // turned into an exception so it ends up as LoadResult.Error rather than as a final
            // empty page.
            check(response.isNotEmpty()) { "Empty list." }
            // Paging only moves forward: prevKey is always null, and a null nextPage on the last
            // row ends the list.
            LoadResult.Page(
                    data = response,
                    prevKey = null,
                    nextKey = response.lastOrNull()?.nextPage
            )
        } catch (e: Exception) {
            ErrorLogger.log(e)
            LoadResult.Error(Exception("Impossible to load requested agenda page."))
        }
    }

    private suspend fun buildRequest(page: Map<String, Any>): List<BaseAgendaRowInfo> {
        if (!repository.hasEvent()) return emptyList()
        val event = repository.event
        // agendaNavDoc must already be set on the provider; a null here throws and becomes a load
        // error.
        val agendaNavDoc = agendaProvider.agendaNavDoc!!
        val dataSource = agendaNavDoc.dataSource

        if (isInOfflineMode) {
            val offlineResponse = (event.getOfflineAgenda() as Map<*, *>)["agendaSessions"]!! as Map<String, Any>
            // Offline pages are keyed by their start offset as a string, so a page with start 20
            // matches key "20". A missing match makes first() throw, and a non-numeric key throws
            // in toInt.
            val response = offlineResponse.filterKeys { it.toInt() == page["start"]!! as Int }
            return ObjectMapperFactory.getObjectMapper().convertValue(response.values.first()!! as List<*>, object : TypeReference<List<BaseAgendaRowInfo>>() {})
        }

        val clientData = event.getNodeUrl() to event.getEid()
        val sourceUrl = getRenderedString(dataSource.jsPath)
        // The URL builder is resolved reflectively; a failed invocation rethrows its cause
        val url = try {
            val uptimeMillis = SystemClock.uptimeMillis()
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            // Loads a class through ClassLookup from runtime-derived arguments, then calls its
            // static three-string method with node URL, eid and the rendered path to get the
            // request URL.
            val urlGetterClass = ClassLookup.loadClass(
                    (1 - uptimeMillis.compareTo(0L)).toChar(),
                    33 - currentThreadTimeMillis.compareTo(-1L),
                    ViewConfiguration.getKeyRepeatDelay() shr 16
            ) as Class<*>
            val urlGetterMethod = urlGetterClass
                    .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java, String::class.java)

            urlGetterMethod.invoke(null, clientData.first, clientData.second, sourceUrl) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val headers = getRenderedHeaders(dataSource)
        // Copies the data source params so that adding page, search and filters leaves
        // agendaNavDoc's own map untouched.
        val params = HashMap<String, Any>(agendaNavDoc.dataSource.params)

        params["page"] = page

        agendaProvider.searchText?.let { params["search"] = it }
        agendaProvider.filters?.let { params["filters"] = it }

        // Values are rendered against renderValues before the repository prepares them for
        // posting.
        val renderedParams = repository.prepareParams(getRenderedParams(params))
        val networkResult = repository.postToDataSource(url, renderedParams, headers)

        // Every non-success outcome throws, so load reports it as an error; on success only the
        // "response" entry is converted.
        return when (networkResult) {
            is NetworkResult.Success<*> -> ObjectMapperFactory.getObjectMapper().convertValue((networkResult.data as Map<String, Any>)["response"]!!, object : TypeReference<List<BaseAgendaRowInfo>>() {})
            is NetworkResult.Error -> throw networkResult.exception
            else -> throw IllegalStateException("Impossible to parse query")
        }
    }

    private fun getRenderedString(value: String): String {
        return ValueRenderer.renderString(value, renderValues)
    }

    fun getRenderedHeaders(dataSource: DataSource): Map<String, String> {
        return (dataSource.sourceHeaders ?: emptyMap()).run {
            // Keys are rendered as well as values, so two keys that render to the same text
            // collapse and the later entry wins.
            entries.associateTo(HashMap()) { entry ->
                val key = ValueRenderer.renderString(entry.key, renderValues)
                val value = ValueRenderer.renderString(entry.value, renderValues)

                key to value
            }
        }
    }

    fun getRenderedParams(params: Map<String, Any>): Map<String, Any> = ValueRenderer.renderMap(params, renderValues)

    /**
     * Returning null makes a refresh restart from firstPage instead of from the current position.
     */
    override fun getRefreshKey(state: PagingState<Map<String, Any>, BaseAgendaRowInfo>): Map<String, Any>? = null
}
