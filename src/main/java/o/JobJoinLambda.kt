package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ClosedSendChannelException
import o.Hub.Message.Event.Upstream

/**
 * Block that waits for the job of [UpstreamBridge] to be done, cancelled or failed,
 * and then sends [Upstream] for that [UpstreamBridge], also when waiting failed.
 *
 * @param bridge [UpstreamBridge] to wait.
 */
internal class JobJoinLambda<T>(
    private val bridge: UpstreamBridge<T>
):
    suspend (CoroutineScope) -> Unit
{
  // Sending Upstream from finally means it goes out once the job is done, even when join itself is
  // cancelled.
  override suspend operator fun invoke(scope: CoroutineScope) {
    try {
      bridge.job.join()
    } finally {
      try {
        // A closed upstream cannot take the notice, so that failure is dropped here.
        bridge.sendUpsteamMessage(Upstream(bridge))
      } catch (_: ClosedSendChannelException) {
        //  Upstream is already closed
      }
    }
  }
}
