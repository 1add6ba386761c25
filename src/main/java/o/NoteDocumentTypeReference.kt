/*
 * A concrete TypeReference subclass that gives Jackson the NoteDocument target type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

class NoteDocumentTypeReference: TypeReference<NoteDocument>()
