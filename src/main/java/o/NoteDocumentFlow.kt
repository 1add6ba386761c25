/*
 * Exposes an untyped upstream flow as NoteDocument values by routing collection through a
 * NoteDocumentCollector, so each value is decoded only when it is emitted.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NoteDocumentFlow(
  private val flow: Flow<Any>,
  private val reference: TypeReference<NoteDocument>
) : Flow<NoteDocument> {
  override suspend fun collect(
    collector: FlowCollector<NoteDocument>
  ) {
    flow.collect(NoteDocumentCollector(collector, reference))
  }
}
