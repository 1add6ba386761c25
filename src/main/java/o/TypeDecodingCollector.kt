/*
 * Parses each incoming JSON string into T with the shared ApiClient mapper and passes the result
 * on.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class TypeDecodingCollector<T>(
        private val collector: FlowCollector<T>,
        private val typeRef: TypeReference<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {

        // Any value that is not a String, null included, makes this cast throw.
        val json = value as String

        collector.emit(ApiClient.objectMapper().readValue(json, typeRef))
    }
}
