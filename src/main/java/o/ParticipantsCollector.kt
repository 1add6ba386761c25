/*
 * Rebuilds the shared participants-by-id map from each ConversationDetails received, then signals
 * that participants changed.
 */
package o

import app.ConversationDetailsPresenter as ConversationController
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector

class ParticipantsCollector(private val providers: ConversationController) :
    FlowCollector<MessageNavDoc.ConversationDetails> {
    override suspend fun emit(value: MessageNavDoc.ConversationDetails) {
        // Clearing first replaces earlier participants instead of merging; duplicate ids keep the
        // last.
        ConversationController.participantsById(providers).clear()
        val participants = value.participants
        participants.forEach { participant ->
            ConversationController.participantsById(providers)[participant.id] = participant
        }
        // Both notifications run after the map is rebuilt.
        ConversationController.onParticipantsUpdated()
        providers.refreshParticipants()
    }
}
