/*
 * Loads a NoteDocument for a key by first making a POST through the client, then either streaming
 * live cached responses from the database or emitting one stored copy. Database rows are matched
 * by key, the header map's hash and the current event id.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class LoadNotesLambda(
  private val useCache: Boolean,
  private val eventApiClient: EventApiClient,
  private val key: String,
  private val headers: Map<String, Any>,
  private val reference: TypeReference<NoteDocument>,
  private val params: Map<String, Any>
) : suspend (FlowCollector<NoteDocument>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<NoteDocument>) {
    val payload = try {
      // Any failure is caught and treated as a missing payload, so the stored copy can still be
      // served.
      eventApiClient.request("POST", key, headers, params, useCache)
    } catch (error: Throwable) {
      null
    }
    // The database is observed live only when caching is on and the request succeeded; otherwise
    // there is a single database read.
    if (useCache && payload != null) {
      collector.emitAll(
          DecodingFlow(
              StringFlow(
                  eventApiClient.database().appDao()
                      .observeResponse(
                          key,
                          headers.hashCode(),
                          // event is lateinit; while it is unset the id is empty
                          try {
                            eventApiClient.event.appEIDPID
                          } catch (e: UninitializedPropertyAccessException) {
                            ""
                          }
                      )
                      .distinctUntilChanged()
              ),
              NoteDocumentReference()
          ).flowOn(eventApiClient.dispatcher())
      )
      // emitAll suspends until the observed flow ends, so the one-shot read below never runs after
      // it.
      return
    }

    // emit from db.
    val loaded = eventApiClient.database().appDao()
        .fetch(
            key,
            headers.hashCode(),
            try {
              eventApiClient.event.appEIDPID
            } catch (e: UninitializedPropertyAccessException) {
              ""
            }
        )
        ?: return
    // Decodes with the caller's type reference; if no row matches, nothing is emitted.
    collector.emit(EventApiClient.objectMapper()
        .readValue(loaded.responseJson, reference))
  }
}
