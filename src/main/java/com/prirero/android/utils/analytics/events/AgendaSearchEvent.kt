/*
 * Records the list id, search query and filters, leaving the applied flag unset.
 */
package com.prirero.android.utils.analytics.events

class AgendaSearchEvent(listId: String, query: String, val filters: String?) : AgendaFiltersEvent("agenda-search", listId,
        filters = filters,
        query = query), AnalyticEvent
