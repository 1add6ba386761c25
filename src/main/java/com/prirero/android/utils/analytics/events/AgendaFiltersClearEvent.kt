/*
 * Sets only the list id; the applied flag, filters and query stay null.
 */
package com.prirero.android.utils.analytics.events

class AgendaFiltersClearEvent(listId: String) : AgendaFiltersEvent("agenda-filters-clear", listId), AnalyticEvent
