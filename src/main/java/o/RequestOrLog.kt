/*
 * Sends a GET request, discards its result and reports any exception instead of throwing it.
 */
package o

suspend fun NotesRepository.requestOrLog(
        resource: String, params: Map<String, Any?>, auth: Boolean) {
  try {
    request("GET", resource, body = params, useCache = auth)
  } catch (e: Exception) {
    e.report()
  }
}
