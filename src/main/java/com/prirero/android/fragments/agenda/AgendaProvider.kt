/*
 * Declares the agenda state and per-position lookups that an implementer must supply. It contains
 * no logic of its own.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.navdoc.AgendaNavDoc

interface AgendaProvider {
    val searchText: String?
    val filters: List<Map<String, Any>>

    val agendaNavDoc: AgendaNavDoc?

    val emptyStateData: AgendaNavDoc.EmptyStateData?
    val lastNarrowingTimestamp: Long
    val calendarIndices: ArrayList<Int>
    val numberOfDays: Int

    fun getFirstPage(position: Int): Map<String, Any>
    fun getSimpleDayInfo(position: Int): String?
}
