/*
 * Parses each incoming value as a JSON string with the given type reference and forwards the
 * result downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class ReadValueCollector<T> internal constructor(private val collector: FlowCollector<T>, private val reference: TypeReference<*>) : FlowCollector<Any?> {

    /**
     * A null or non-String value fails the cast before any parsing.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) = ApiRepository.objectMapper()
            .readValue(value as String, reference)
            .let { collector.emit(it as T) }

}
