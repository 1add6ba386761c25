/*
 * Captures the NoteDocument generic type so Jackson can decode into it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

class NoteDocumentReference : TypeReference<NoteDocument>()
