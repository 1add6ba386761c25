/*
 * Exposes the call's participant list and the three actions offered on a participant: opening
 * their profile, sending a business-card request and starting a message. The list combines the
 * coordinator's subscriber flow with its subscriber-name map, drops screen-share streams and
 * subscribers without a name, and puts the local user first. Actions run as app scripts through
 * the executor. openProfile and sendMessage run on the injected scope and fire the loading event
 * before a half-second delay, and sendMessage opens the message script only after a successful API
 * request.
 */
package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.opentok.android.Stream
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import android.graphics.Color
import android.util.TypedValue
import android.view.KeyEvent
import o.CrashReportsFeature
import o.FileLockExtKt
import o.EventApiClient

/**
 * Every dependency has a default from a shared provider, so the view model can be built without
 * arguments, and any passed argument replaces its default.
 */
class ParticipantsViewModel(
    private val eventApiClient: EventApiClient = CrashReportsFeature.getEventApiClient(),
    internal val executor: AppScriptsExecutor = CrashReportsFeature.getAppScriptsExecutor(),
    tracking: VideoCallManager = app.VideoCallCoordinatorProvider.getCoordinator(),
    private val scope: CoroutineScope = CrashReportsFeature.scope,
    internal val action: common.TextProvider = common.Localization.getTextProvider()
) : ViewModel() {

    /**
     * Resolved once per instance, so the label keeps the text it had at construction.
     */
    private val youLabel = action.getString("conversation_nav.details.you")
    /**
     * Fired by openProfile and sendMessage before their delay; it carries no data.
     */
    val loading = common.SingleLiveEvent<Unit>()

    /**
     * Each emission of either flow recomputes the list from the latest value of both. Example:
     * subscribers [camera A, screen A, camera B] with a name only for camera A gives [(own pid,
     * you label), names[camera A]].
     */
    val participants: LiveData<List<Pair<String, String>>> = tracking.subscribers
            .combine(tracking.subscriberNamesFlow) { flow, states ->
                flow.filter { it.stream?.streamVideoType != Stream.StreamVideoType.StreamVideoTypeScreen }
                        .mapNotNull { states[it] }
                        .toMutableList()
                        .apply {
                            // The local entry is inserted even when there are no subscribers, so
                            // the list is never empty.
                            add(0, eventApiClient.event.pid to youLabel)
                        }
            }
            .asLiveData()

    companion object ViewModelParameters {
      @JvmStatic
      fun openProfile(viewModel: ParticipantsViewModel, peerId: String) {
        // Runs on the injected scope rather than the view model's own, so its lifetime follows
        // that scope.
        viewModel.scope.launch {
          viewModel.loading.call()
          delay(500L)
          viewModel.executor.executeAppScript(AppScriptInfo("actions/open-document", mapOf("" to peerId)))
        }
      }

      @JvmStatic
      fun sendBusinessCardRequest(viewModel: ParticipantsViewModel, peerId: String) {
        // Runs at once on the caller's thread, with no loading event and no delay.
        viewModel.executor.executeAppScript(AppScriptInfo("business-cards/send-request", mapOf("peerId" to peerId)))
      }

      @JvmStatic
      fun sendMessage(viewModel: ParticipantsViewModel, peerId: String) {
        viewModel.scope.launch {
          viewModel.loading.call()
          delay(500L)
          // Read after the delay, so the values are those of the event current at that moment.
          val nodeUrl = viewModel.eventApiClient.event.nodeUrl
          val eid = viewModel.eventApiClient.event.eid
          // The path builder is resolved at runtime and called through reflection
          val path = try {
            val complexToFloat = TypedValue.complexToFloat(0)
            (FileLockExtKt.IconCompatParcelizer(
                Color.red(0).toChar(),
                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 32,
                -1 - KeyEvent.getModifierMetaStateMask().toByte()
            ) as Class<*>)
                .getMethod("write", String::class.java, String::class.java, String::class.java)
                .invoke(null, nodeUrl, eid, peerId) as String
          } catch (e: Throwable) {
            // Reflection wraps exceptions thrown by the invoked method; rethrowing the cause
            // surfaces the original exception.
            throw e.cause ?: e
          }
          val response = viewModel.eventApiClient.request(path)
          // Any non-success result ends the coroutine without opening anything, even though
          // loading has already fired.
          if (response is NetworkResult.Success) {
            // Recipients is a single-element array holding one entry of the response data.
            viewModel.executor.executeAppScript(
                AppScriptInfo(
                    "actions/open-new-message",
                    mapOf("recipients" to arrayOf(response.data[""]))
                )
            )
          }
        }
      }
    }
}
