package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps an underlying [Flow] of [String] in decoding, ensuring that
 * collectors of this class receive [MessageNavDoc.ConversationDetails]
 * objects rather than strings.
 */
class LogDecodingFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<MessageNavDoc.ConversationDetails>
): Flow<MessageNavDoc.ConversationDetails> {
    /**
     * Decoding happens per collector, so two collectors parse each string separately.
     */
    override suspend fun collect(collector: FlowCollector<MessageNavDoc.ConversationDetails>) {
        flow.collect(LogJsonParsingCollector(collector, reference))
    }
}
