package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class OpenDocumentSender(
    private val sent: QnaViewModel,
    private val id: String
) {

    suspend fun send() {
        // The wake-up step is awaited first, so the marker item and pause happen before the
        // open-document script runs.
        maybeWakeupLiveStream()

        sent.appScriptExecutor.executeAppScript(
            AppScriptInfo("actions/open-document", mapOf("id" to id))
        )
    }

    // While a live stream with video is running, a marker item is added and the document opens after a short pause.
    private suspend fun maybeWakeupLiveStream() {
        // The cast throws if the current state is not a LiveStreamRepositoryObject.
        val liveStreamDataStore = sent.liveStreamState.value

        // Streamless streams and streams not in the LIVE state are skipped, so no delay is added.
        val liveStream = liveStreamDataStore.stream?.takeIf { !it.streamLess && it.state == LiveStream.State.LIVE }
        if (liveStream != null) {
            sent.messages.update { it.toMutableList().apply { add(CpuVitalItem) } }
            delay(500)
        }
    }
}
