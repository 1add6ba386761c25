/*
 * Supplies NoteDocument as a Jackson type token for readValue calls.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

class NoteDocumentTypeRef : TypeReference<NoteDocument>()
