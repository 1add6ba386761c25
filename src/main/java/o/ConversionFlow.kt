/*
 * Turns a flow of JSON strings into a flow of T by collecting upstream through a
 * ConversionCollector that uses the given type reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversionFlow<T>(
    private val flow: Flow<String>,
    private val reference: TypeReference<T>
) : Flow<T> {
    /**
     * Upstream is collected again on every collect call.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(
            ConversionCollector<T>(
                collector,
                reference
            )
        )
    }
}
