/*
 * Agenda filter event with only a list id set.
 */
package com.prirero.android.utils.analytics.events

class AgendaFiltersOpenEvent(listId: String) : AgendaFiltersEvent("agenda-filters-open", listId), AnalyticEvent
