/*
 * Emits one NoteDocument, or null: stored responses for the data source become log messages, and
 * those messages are parsed as notes.
 */
package o

import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

suspend fun FlowCollector<NoteDocument?>.emitFirstNote(
        notesRepository: NotesRepository, dataSourceId: String) {
  val eventID = notesRepository.event.let { if (it != null) it.appEIDPID else "" }
  // flowOn runs the upstream work on the repository dispatcher, and firstOrNull stops after the
  // first decoded note.
  emit(
          DecodingFlow(type = NoteDocumentTypeReference(), source = MessageFlow(
                  source = notesRepository.database().appDao()
                          .observeResponse(dataSourceId, 0, eventID).distinctUntilChanged())).flowOn(
                  context = notesRepository.dispatcher()).firstOrNull())
}
