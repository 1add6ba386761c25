/*
 * Turns a flow of strings into a flow of ConversationDetails: collecting it collects the source
 * through a JsonParsingCollector, which parses each string using the reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationDetailsFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<MessageNavDoc.ConversationDetails>
): Flow<MessageNavDoc.ConversationDetails> {
    override suspend fun collect(collector: FlowCollector<MessageNavDoc.ConversationDetails>) {
        flow.collect(JsonParsingCollector(collector, reference))
    }
}
