package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * The response is treated as a String and parsed into T, keeping T's generic arguments through
 * the reified TypeReference.
 */
suspend inline fun <reified T : Any> FlowCollector<T>.emitRequestDecoded(
        notesRepository: NotesRepository, resource: String, params: Map<String, Any?>, auth: Boolean) {
  emit(
          NotesRepository.objectMapper().readValue(
                  notesRepository.request("GET", resource, body = params, useCache = auth) as String,
                  object : TypeReference<T>() {}))
}
