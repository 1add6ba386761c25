/*
 * Posts stop-watching for a live stream of the client's event, ignoring the reply and letting
 * exceptions propagate.
 */
package app

suspend fun EventApiClient.stopWatchingLiveStream(liveStreamId: String) {
  val event = event
  service.post(event.nodeUrl + String.format("/api/v1/eid/%s/live-stream/%s/stop-watching", event.eid, liveStreamId))
}
