package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import o.EventApiClient

/**
 * Looks up the stored JSON response for `endpoint` in the app database, keyed also by 0 and the
 * loaded event's combo id. It parses the first non-null row into a `Badge` and hands it to the
 * given collector, or null if the database flow completes without a row.
 */
internal class BottomNavItemBadgeLoad8(
    private val eventApiClient: EventApiClient,
    private val endpoint: String
) {
    /**
     * Emits the first badge stored for [endpoint] into [collector].
     */
    suspend operator fun invoke(collector: FlowCollector<Badge?>, cause: Throwable) {
        // The event is a lateinit property that may not be loaded yet
        val event = try {
            eventApiClient.event
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        // A missing event does not stop the lookup: the query still runs, with a fallback combo id
        // in place of the event's.
        val comboId = if (event != null) event.appEIDPID else ""
        // The anonymous subclass keeps `Badge` as a generic type that Jackson can read at runtime.
        val reference = object : TypeReference<Badge>() {}
        // `firstOrNull` suspends until the first distinct non-null row arrives and then cancels
        // the observation. `flowOn` moves the query and the JSON parsing in `map` onto the
        // client's dispatcher, and a parse failure propagates out of `invoke`.
        val badge = eventApiClient.database().appDao()
            .observeResponse(endpoint, 0, comboId)
            .distinctUntilChanged()
            .filterNotNull()
            .map { json -> objectMapper.readValue(json.responseJson, reference) }
            .flowOn(eventApiClient.dispatcher())
            .firstOrNull()
        // Emission happens on the caller's context, after `flowOn` has switched back.
        collector.emit(badge)
    }

    private companion object {
        /**
         * One mapper is shared by every instance and call, because the companion is created once
         * per class.
         */
        val objectMapper = ObjectMapper()
    }
}
