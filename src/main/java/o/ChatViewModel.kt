/*
 * Drives a chat screen: loadSession fetches session state in the background, records whether the
 * session is live and its id, then runs an optional callback. sendMessage builds a message map,
 * posts it as pending, then runs the nav doc's send-button script and posts each result or the
 * error. Results reach observers through LiveEvent fields rather than return values. Factory
 * builds the view model and generates a random conversation id when none is given. DelayedPostTask
 * schedules a profile write on a new thread after a delay of 5000 to 5999 ms.
 */
package o

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewConfiguration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.profileinstaller.ProfileInstaller
import androidx.profileinstaller.ProfileInstallerInitializer
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.navdoc.MessageNavDoc
import java.util.Random
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * ViewModel for chat
 */
class ChatViewModel(
        private val doc: MessageNavDoc,
        private val conversationId: String,
        private val eventApiClient: ApiClient = ServiceLocator.getEventApiClient(),
        executor: AppScriptsExecutor = ServiceLocator.getAppScriptsExecutor(),
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO

) : ViewModel() {

    companion object {
        /**
         * Each call gets a fresh random "_id", so sending the same text twice yields two distinct
         * messages.
         */
        @JvmStatic
        fun buildMessage(conversationId: String, text: String, participants: Map<String, String>, previousMessageId: String): MutableMap<String, Any> = mutableMapOf(
                "_id" to UUID.randomUUID().toString(),
                "body" to text,
                "conversation_id" to conversationId,
                "participants" to participants,
                "previous_message_id" to previousMessageId
        )
    }

    /**
     * When previousMessageId equals rootKey, the message is sent with brand_new set to true.
     */
    private val brandNewKey = "brand_new"
    private val versionKey = "version"
    private val rootKey = "root"

    /**
     * pendingMessage fires before the send script runs. sentMessage fires once for each value the
     * script flow emits, and errorEvent fires if that flow fails.
     */
    val refreshEvent = LiveEvent<Void?>()
    val errorEvent = LiveEvent<Throwable>()
    val pendingMessage = LiveEvent<Map<String, Any?>>()
    val sentMessage = LiveEvent<Map<String, Any?>>()

    /** Posted when the user asks to join the video call of the conversation. */
    val videoCallRequested = LiveEvent<Void?>()

    /** Video calls are offered only when the nav doc enables them. */
    val videoCallsEnabled: Boolean
        get() = doc.enableVideoCalls

    /** The conversation's video call: joining it asks the screen to open the call. */
    val videoCall = VideoCall()

    /**
     * join carries no payload, so the Void? event is posted with null.
     */
    inner class VideoCall {
        fun join() {
            videoCallRequested.postValue(null)
        }
    }

    /**
     * Both values change only inside loadSession, and only when the fetch returns a map. Otherwise
     * they keep their previous values.
     */
    var isLive = false
        private set
    var sessionId: String? = null
        private set

    /**
     * The callback runs on the dispatcher's thread (IO by default), not the main thread, and it
     * runs whether or not data arrived. If building the URL or fetching throws, the callback is
     * skipped.
     */
    fun loadSession(callback: (() -> Unit)? = null) {
        viewModelScope.launch(dispatcher) {
            val nodeUrl = eventApiClient.event.nodeUrl
            val eid = eventApiClient.event.eid
            // Builds the session URL through a helper class resolved at runtime
            val url = try {
                (ClassResolver.resolve(
                        (java.lang.Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) - 1).toChar(),
                        32 - TextUtils.getOffsetBefore("", 0),
                        TextUtils.indexOf("", "", 0)) as Class<*>)
                        .getMethod("write", String::class.java, String::class.java, String::class.java)
                        .invoke(null, nodeUrl, eid, conversationId) as String
            } catch (e: Throwable) {
                // Method.invoke wraps failures in InvocationTargetException, so the underlying
                // cause is rethrown to expose the method's own error.
                throw e.cause ?: e
            }
            eventApiClient.fetchMap(url)
                    .let {
                        if (it != null) {
                            val data = it
                            // A missing or non-Boolean "is_live" becomes false, and a non-String
                            // "session_id" becomes null.
                            isLive = data["is_live"] as? Boolean ?: false
                            sessionId = data["session_id"] as? String
                        }
                        callback?.invoke()
                    }
        }
    }

    /**
     * Empty text is ignored, so nothing is posted.
     */
    fun sendMessage(text: String, participants: Map<String, String>, previousMessageId: String = rootKey) {
        if (!TextUtils.isEmpty(text)) {
            viewModelScope.launch {
                val message = buildMessage(conversationId, text, participants, previousMessageId)
                pendingMessage.postValue(message)

                val pathParams = mapOf(
                        "message" to message,
                        brandNewKey to (previousMessageId == rootKey),
                        versionKey to 4
                )
                // apply replaces the params on the nav doc's shared sendButton action, so each
                // send overwrites the previous send's params. For example, a first message with
                // the default previousMessageId sends brand_new = true and version = 4.
                val sendMessageScript = doc.actions.sendButton.apply {
                    params = HashMap<String, Any?>(pathParams)
                }

                ServiceLocator.getAppScriptsExecutor()
                        .executeAppScriptFlow<Map<String, Any?>>(sendMessageScript)
                        .catch { e ->
                            errorEvent.postValue(e)
                        }
                        .collect {
                            sentMessage.postValue(it)
                        }
            }
        }
    }

    /**
     * Posts a background task to the main looper after a randomized delay.
     */
    class DelayedPostTask private constructor() : Runnable {
        @JvmField
        var initializer: ProfileInstallerInitializer? = null

        @JvmField
        var context: Context? = null

        constructor(initializer: ProfileInstallerInitializer?, context: Context?) : this() {
            this.initializer = initializer
            this.context = context
        }

        override fun run() {
            val context = context
            val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler.createAsync(Looper.getMainLooper())
            } else {
                Handler(Looper.getMainLooper())
            }
            // nextInt(1000) returns 0 to 999. Adding 5000 gives a delay between 5000 and 5999 ms.
            val nextInt = Random().nextInt(Math.max(1000, 1))
            // The write runs on its own thread rather than on the main looper. If context is null,
            // the !! throws inside that thread.
            handler.postDelayed({ Thread { ProfileInstaller.writeProfile(context!!) }.start() }, (nextInt + 5000).toLong())
        }
    }

    class Factory(private val navDoc: MessageNavDoc,
                  private val conversationId: String) : ViewModelProvider.Factory {

        /**
         * Each use of this constructor produces a new random conversation id.
         */
        constructor(navDoc: MessageNavDoc) : this(navDoc, UUID.randomUUID().toString())

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored. The result is always a ChatViewModel with the default api
            // client, executor and IO dispatcher.
            return ChatViewModel(navDoc, conversationId) as T
        }
    }
}
