/*
 * Parses each incoming string into ConversationDetails and passes it to the wrapped collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector

class JsonParsingCollector(
    private val collector: FlowCollector<MessageNavDoc.ConversationDetails>,
    private val reference: TypeReference<MessageNavDoc.ConversationDetails>
): FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Unparseable input throws here, ending the whole collection rather than skipping that
        // string.
        val typedValue: MessageNavDoc.ConversationDetails = ObjectMapperProvider.objectMapper().readValue(value, reference)
        collector.emit(typedValue)
    }
}
