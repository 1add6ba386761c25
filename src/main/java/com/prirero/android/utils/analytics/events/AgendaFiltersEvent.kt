/*
 * Base for agenda filter events: during construction it builds an AgendaFiltersProperty from the
 * list id and attaches it as the event's property.
 */
package com.prirero.android.utils.analytics.events

import common.AgendaFiltersProperty

open class AgendaFiltersEvent(agendaFilterEventName: String,
                              private val listId: String,
                              private val hasBeenApplied: Boolean? = null,
                              private val filters: String? = null,
                              private val query: String? = null) : Event(agendaFilterEventName), AnalyticEvent {

    init {
        initProperty()
    }

    private fun initProperty() {
        val property = AgendaFiltersProperty(listId)
        super.setProperty(property)

        // A null argument leaves that property field untouched instead of setting it to null.
        hasBeenApplied?.let { property.setHasBeenApplied(it) }
        filters?.let { property.setFilters(it) }
        query?.let { property.setQuery(it) }
    }

}
