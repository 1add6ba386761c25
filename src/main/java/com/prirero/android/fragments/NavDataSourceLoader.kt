/*
 * Turns a nav doc's data source result into a list of string-keyed maps. loadItems takes only the
 * first emission of the loader's flow and passes it to asItems. asItems accepts a list, a map
 * holding a "rows" list, or a single map. Any other result, or a doc with no data source, gives an
 * empty list.
 */
package com.prirero.android.fragments

import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.flow.firstOrNull
import o.EventApiClient

/**
 * Reads the items of a nav doc's data source ("ds") through its [SourceLoader] (an enumerated
 * source, a url of the event's node server or an app script). A result that holds "rows" (a view
 * query's answer) gives its rows, each merged with its "value" and "doc"; a single object is one
 * item.
 */
object NavDataSourceLoader {

    suspend fun loadItems(doc: NavDoc?, isHome: Boolean = false): List<Map<String, Any?>> {
        val source = doc?.dataSource ?: return emptyList()
        val result = SourceLoader.forDataSource(source, doc.id).load<Any>(isHome).firstOrNull()
        return asItems(result)
    }

    fun asItems(value: Any?): List<Map<String, Any?>> = when (value) {
        is List<*> -> EventApiClient.flattenRows(value).mapNotNull { item ->
            (item as? Map<*, *>)?.entries?.associate { (key, entry) -> key.toString() to entry }
        }
        is Map<*, *> -> {
            val rows = value["rows"]
            if (rows is List<*>) asItems(rows) else listOf(value.entries.associate { (key, entry) -> key.toString() to entry })
        }
        else -> emptyList()
    }
}
