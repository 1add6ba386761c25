/*
 * Loads a nav doc's remote list one page at a time for the Paging library. load asks request for
 * the raw item maps of a page key, turns each map into a row with the doc's row calculator, and
 * reads the next key from the last item. The search text and filters are fixed for each instance.
 * They shape the POST body and, when the first page is empty, decide which PaginatedListError the
 * list reports. Any exception is logged and returned as a LoadResult.Error instead of being
 * thrown.
 */
package com.prirero.android.fragments.paginatedlist

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import common.ErrorLogger
import o.EventApiClient
import o.eventApiUrl

/**
 * The pages of a nav doc's remote data source (`remote_ds`): each page is POSTed to the source's
 * `path` (a URL, or a path on the event's node under `api/v1/eid/<eid>/`) with the source's
 * `params`, the page key as `page` and, when set, the search text as `search` and the chosen
 * filters as `filters`. The answer holds the page's items (under `response`, else the whole
 * answer is the list); the last item's `next_page` is the key of the next page, none ending the
 * list. Each item becomes a row through the doc's row calculator. A first page without items fails
 * with the [PaginatedListError] that says why: no row for the search, none for the filters, or no
 * data at all.
 */
class PaginatedListPagingSource(
    private val navDoc: NavDoc,
    private val query: String?,
    private val filters: Map<String, List<String>>,
    private val eventApiClient: () -> EventApiClient = { app.Injection.getEventApiClient() }
) : PagingSource<Any, BaseRowInfo>() {

    override suspend fun load(params: LoadParams<Any>): LoadResult<Any, BaseRowInfo> {
        return try {
            val items = request(params.key)
            // Only the first page (null key) turns an empty answer into an error. An empty later
            // page comes back as an empty Page with a null next key, which ends the list.
            if (items.isEmpty() && params.key == null) {
                return LoadResult.Error(emptyListError())
            }
            // Only a doc with a row render type can draw the items (a web view doc can't).
            val calculator = (navDoc as? RenderableNavDoc)?.getRowInfoCalculator<BaseRowInfo>()
                ?: throw IllegalStateException("The nav doc " + navDoc.id + " has no rows to render")
            // Each item is wrapped in RenderValues before preCalculateRow, and the rows keep the
            // items' order.
            val rows = items.map { item -> calculator.preCalculateRow(RenderValues(item)) }
            // Pages only append, since prevKey is always null. If the last item holds next_page =
            // 3, the next load gets key 3 and sends page = 3; a last item without next_page gives
            // a null key and no further loads.
            LoadResult.Page(data = rows, prevKey = null, nextKey = items.lastOrNull()?.get("next_page"))
        } catch (e: Exception) {
            ErrorLogger.logError(e, "Unable to load a page of " + navDoc.id)
            LoadResult.Error(e)
        }
    }

    /** Why a list shows no rows. */
    fun emptyListError(): PaginatedListError = when {
        // The search wins over filters: with query "abc" and a filter chosen, the error is
        // NoResultsForSearchQuery. A blank query counts as no search.
        !query.isNullOrBlank() -> PaginatedListError.NoResultsForSearchQuery
        // A filter key whose list is empty does not count, so a map holding only "city" with an
        // empty list still gives NoData.
        filters.values.any { it.isNotEmpty() } -> PaginatedListError.NoResultsForFilters
        else -> PaginatedListError.NoData
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun request(page: Any?): List<Map<String, Any?>> {
        val source = navDoc.remoteDs ?: throw IllegalStateException("The nav doc has no remote data source")
        // The source's params go in first, so page, search and filters override any params entry
        // with the same key.
        val body = LinkedHashMap<String, Any?>()
        (source["params"] as? Map<String, Any?>)?.let { body.putAll(it) }
        if (page != null) body["page"] = page
        if (!query.isNullOrBlank()) body["search"] = query
        // Unlike search, filters are sent whenever the map has any key, even if every list is
        // empty.
        if (filters.isNotEmpty()) body["filters"] = filters
        val client = eventApiClient()
        // A null answer from the client counts as an empty page. A missing path becomes an empty
        // string, which resolves to the event API URL itself.
        val json = client.request("POST", url(client, source["path"] as? String ?: ""), body) ?: return emptyList()
        val answer = EventApiClient.objectMapper.readValue(json, Any::class.java)
        // An object answer is unwrapped from its response key. A map without response stays a map
        // and then yields no items, because only a list is read below.
        val list = (answer as? Map<*, *>)?.get("response") ?: answer
        // Entries that are not maps are dropped without notice.
        return (list as? List<*>).orEmpty().mapNotNull { it as? Map<String, Any?> }
    }

    private fun url(client: EventApiClient, path: String): String {
        // Absolute http(s) paths are used as given. Anything else has its leading slashes removed
        // and is appended to eventApiUrl(), so "/agenda" becomes eventApiUrl() + "agenda".
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        return client.event.eventApiUrl() + path.trimStart('/')
    }

    /** A refresh starts again from the first page. */
    override fun getRefreshKey(state: PagingState<Any, BaseRowInfo>): Any? = null
}
