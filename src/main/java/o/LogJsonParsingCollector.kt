/*
 * Used by LogDecodingFlow to parse each string into ConversationDetails and emit it to the wrapped
 * collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector

class LogJsonParsingCollector(
    private val collector: FlowCollector<MessageNavDoc.ConversationDetails>,
    private val reference: TypeReference<MessageNavDoc.ConversationDetails>
): FlowCollector<String> {
    override suspend fun emit(value: String) {
        val typedValue: MessageNavDoc.ConversationDetails = ObjectMapperProvider.objectMapper().readValue(value, reference)
        // Next string waits until this emit returns, so order is kept.
        collector.emit(typedValue)
    }
}
