/*
 * Turns a flow of JSON strings into a Badge flow: each collect subscribes to the source through a
 * BadgeCollector that decodes every item.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BadgeFlow (
        private val source: Flow<String>,
        private val typeRef: TypeReference<Badge>
) : Flow<Badge> {
    override suspend fun collect(collector: FlowCollector<Badge>) {
        return source.collect(BadgeCollector(collector, typeRef))
    }
}
