/*
 * Records the list id, the applied flag and the filters; the query stays unset.
 */
package com.prirero.android.utils.analytics.events

class AgendaFiltersCloseEvent(listId: String, apply: Boolean, val filters: String?) : AgendaFiltersEvent("agenda-filters-close", listId, apply, filters), AnalyticEvent
