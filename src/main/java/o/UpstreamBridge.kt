package o

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import o.Hub.Message.Event
import o.Hub.Message.Event.Error
import o.Hub.Message.Event.Next

/**
 * Collects [src] in a lazily started job and forwards each value and error upstream,
 * waiting until the [CompletableDeferred] sent with a value is completed before collecting the next one.
 *
 * @param T type of values traveling in the flow.
 * @param scope [CoroutineScope] the job is launched in.
 * @param src [Flow] to propagate.
 * @param sendUpsteamMessage sends [Event] to upstream.
 */
internal class UpstreamBridge<T>(
    private val scope: CoroutineScope,
    val src: Flow<T>,
    val sendUpsteamMessage: suspend (Event<T>) -> Unit,
) {
  /**
   * Job that reads on [src], until it is cancelled or completes.
   */
  val job = scope.launch(start = CoroutineStart.LAZY) {
    // A ClosedSendChannelException thrown while sending from the catch operator also lands here,
    // so a closed upstream ends the job without failing it.
    try {
      src
          .catch { cause -> sendUpsteamMessage(Error(cause)) }
          .collect { value ->
            val ready = CompletableDeferred<Unit>()
            // The value is paired with its own deferred, so upstream controls when this collector
            // may take the next value.
            sendUpsteamMessage(Next(value, ready))
            // This suspends until upstream completes ready; if it is never completed, collection
            // stalls here for good.
            ready.await()
          }
    } catch (_: ClosedSendChannelException) {
      // Upstream is closed; end the collection quietly
    }
  }
}
