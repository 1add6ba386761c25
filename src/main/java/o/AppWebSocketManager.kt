/*
 * Manages one OkHttp WebSocket for the current PrireRoEvent and keeps a map from signal type to
 * listeners, sending a register message when the first listener of a type arrives and an
 * unregister message when the last one leaves. connect and openSocket build the request, with a
 * URL from a reflectively invoked method and the event's auth token, then register every known
 * type again and attach a built-in NotificationListener. The inner SocketListener keeps the
 * connected flag, answers primus pings and hands decoded signals to the listeners of the signal's
 * "type". After a reconnect it reruns app scripts and notifies listeners, and after a failure it
 * waits and then reconnects only the current socket. The companion holds the decoding helpers that
 * sendUnregister and openSocket use to resolve class, field and method names at run time.
 */
package o

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.websockets.model.PARAM_SIGNAL_EVENT_TYPE_KEY
import com.prirero.android.utils.websockets.model.RECONNECTED_SIGNAL_EVENT_TYPE
import com.prirero.android.utils.websockets.model.ReconnectedSignalEvent
import com.prirero.android.utils.websockets.model.RegisterToSignalMessage
import com.prirero.android.utils.websockets.model.SendSignalMessage
import com.prirero.android.utils.websockets.model.UnregisterFromSignalMessage
import common.ErrorLogger as AppLogger
import common.InAppNotificationSender
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

class AppWebSocketManager private constructor(private val eventApiClient: EventApiClient) {

    constructor() : this(CrashReportsFeature.initViewTreeOwners())

    /**
     * Set true only in onOpen and false in onClosing, onClosed and onFailure; onFailure reads it
     * again after its sleep to decide whether it still needs to reconnect.
     */
    private var connected: Boolean = false
    private var webSocket: WebSocket? = null
    /**
     * onFailure compares against this by identity, so a failure reported for a socket after
     * closeSocket does not start a new connection.
     */
    private var closedSocket: WebSocket? = null // the socket closeSocket closed on purpose
    /**
     * Keys are signal types, and each list holds listeners that are distinct by equals (listenerId
     * plus signalType). Emptied lists stay in the map as keys, so openSocket registers those types
     * again.
     */
    private val listeners: MutableMap<String, MutableList<SignalListener>> = HashMap()

    /**
     * Created on the first openSocket that has an event and reused afterwards; because equality is
     * by value, adding it again on later opens is a no-op.
     */
    private var ownListener: SignalListener? = null

    // Reconnection logic

    val reconnectedEvents: HashMap<String, ReconnectedSignalEvent> = HashMap()
    /**
     * Set by connect whenever a socket was opened before, even one already closed, because
     * closeSocket never clears webSocket. onOpen consumes it once.
     */
    var needsReconnect: Boolean = false

    /**
     * Does nothing until the client has an event. With closeOld true the current socket is
     * unregistered and closed first. Example: the first call sees webSocket null and skips the
     * reconnect work, while every later call sets needsReconnect.
     */
    fun connect(signal: Map<String, Any>?, closeOld: Boolean) {
        if(eventApiClient.prireRoEvent == null) {
            return
        }

        if(closeOld) {
            closeSocket("stop listening to old events")
        }

        if (webSocket != null) { // existing socket exists
            needsReconnect = true // will do more reconnection stuff in the onOpen of the SocketListener
        }

        // openSocket overwrites webSocket; a previous socket that was not closed here is no longer
        // current, so its onFailure will not reconnect.
        openSocket(signal)
    }

    private fun openSocket(signal: Map<String, Any>?) {
        if(eventApiClient.prireRoEvent == null) {
            return
        }

        val event: PrireRoEvent = eventApiClient.prireRoEvent!!
        // The socket URL comes from a method resolved by reflection
        val url: String = try {
            (FileLockExtKt.lookupClass(KeyEvent.getDeadChar(0, 0).toChar(),
                (ViewConfiguration.getTapTimeout() shr 16) + 32,
                ViewConfiguration.getMaximumDrawingCacheSize() shr 24) as Class<*>)
                .getMethod("MediaBrowserCompat\$CustomActionResultReceiver", PrireRoEvent::class.java)
                .invoke(null, event) as String
        } catch (e: Throwable) {
            // Unwraps the reflective invocation exception so callers see what the invoked method
            // threw; with no cause, the original exception is rethrown.
            throw e.cause ?: e
        }
        val authKey = event.authKey
        val request = Request.Builder().url(url).addHeader("x-auth-token", authKey).build()
        // newWebSocket returns at once and the connection opens asynchronously
        // (SocketListener.onOpen). OkHttp queues frames sent before then.
        webSocket = CrashReportsFeature.create().newWebSocket(request, SocketListener())

        if (signal != null) {
            // webSocket is already set at this point, so send writes the signal directly and does
            // not call connect again.
            send(signal)
        }

        // Register all
        listeners.keys.forEach {
            // One register frame per known type, so the new socket gets the same subscriptions the
            // old one had.
            webSocket?.send(RegisterToSignalMessage(it).toString())
        }

        val pid: String = event.pid
        if(ownListener == null) {
            // Example: pid "42" gives listenerId "showInAppNotification_42" and signal type
            // "notifications/showInAppNotification/42", because the path is passed as the
            // signalType parameter.
            val eventKey = String.format(eventKeyFormat, pid)
            val eventPath = String.format(eventPathFormat, pid)

            ownListener = NotificationListener(eventKey, eventPath)
        }

        // On the first open this adds the listener and sends its register frame; on later opens
        // equality makes it return early.
        addListener(ownListener ?: return)
    }

    /**
     * closedSocket is recorded before closing so a failure callback for this socket can tell it
     * was closed on purpose. The listeners map is left as is, so the next openSocket registers the
     * same types.
     */
    fun closeSocket(reason: String) {
        closedSocket = webSocket
        listeners.keys.forEach {
            webSocket?.send(UnregisterFromSignalMessage(it).toString())
        }

        // 1000 is the normal-closure code of the WebSocket protocol; reason is sent with the close
        // frame.
        webSocket?.close(1000, reason)
        webSocket?.cancel()
    }

    fun send(signal: Map<String, Any>) {
        // A signal without "type" is rejected before any socket work, so connect is never
        // triggered by an untyped signal.
        if (signal["type"] == null) {
            throw IllegalStateException("A signal needs to have a type")
        }

        val socket = webSocket
        if (socket == null) {
            // With no socket yet, connect opens one and openSocket then sends this signal once the
            // socket exists.
            connect(signal, false)
        } else {
            socket.send(SendSignalMessage(signal).toString())
        }
    }

    private fun sendRegister(message: RegisterToSignalMessage) {
        AppLogger.debug("AppWebSocketListener sendRegisterToSignal: $message")
        webSocket?.send(message.toString())
    }

    private fun sendUnregister(message: UnregisterFromSignalMessage) {
        // Compares a counter pair kept in reflectively resolved fields, refreshing it once the stored timestamp is stale
        val state: Array<Any?>
        var useStored = false
        // Reads a long stamp from a static field of a class found by ClassTable.lookup; -1 means
        // no stamp is stored, which forces the refresh branch.
        try {
            val holder = ClassTable.lookup((ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                3 - Gravity.getAbsoluteGravity(0, 0), 66 - (ViewConfiguration.getTouchSlop() shr 8)) as Class<*>
            val b = (nameSeed and 5).toByte()
            val b1 = (b - 1).toByte()
            val stamp = holder.getField(decryptString(b.toShort(), b1, b1.toShort())).getLong(null)
            if (stamp != -1L) {
                // The stored pair counts as fresh while stamp + 1992 is at least the long returned
                // by the decoded static method. Example: stamp 5000 keeps it in use while that
                // method returns at most 6992.
                val expiry = stamp + 1992L
                val clockName = arrayOfNulls<Any>(1)
                decryptInto(672570824 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                    169040045 - (ViewConfiguration.getPressedStateDuration() shr 16),
                    View.MeasureSpec.makeMeasureSpec(0, 0).toByte(),
                    (TextUtils.lastIndexOf("", '0') + 15).toShort(),
                    Color.argb(0, 0, 0, 0) - 70, clockName)
                val clock = Class.forName(clockName[0] as String)
                val packed = ExpandableListView.getPackedPositionForGroup(0)
                val methodName = arrayOfNulls<Any>(1)
                decryptInto((ViewConfiguration.getFadingEdgeLength() shr 16) + 672570846,
                    169040049 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1),
                    (TextUtils.lastIndexOf("", '0', 0) + 1).toByte(),
                    (17 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toShort(),
                    -70 - KeyEvent.getDeadChar(0, 0), methodName)
                if (expiry >= clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long) {
                    useStored = true
                }
            }
        } catch (e: Exception) {
            // Any reflection failure while checking the stamp becomes a RuntimeException without a
            // cause.
            throw RuntimeException()
        }
        if (useStored) {
            val c = Color.green(0).toChar()
            val packed = ExpandableListView.getPackedPositionForGroup(0)
            val holder = ClassTable.lookup(c, (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 3,
                (ViewConfiguration.getLongPressTimeout() shr 16) + 66) as Class<*>
            val b = 0.toByte()
            val b1 = (b + 1).toByte()
            // Reuses the two-element array held in a static field, written there by an earlier
            // refresh.
            state = holder.getField(decryptString(b.toShort(), b1, b1.toShort())).get(null) as Array<Any?>
        } else {
            // Refresh path: creates an instance of a looked-up class through its no-argument
            // constructor and passes it to a static method whose Int result becomes the expected
            // value.
            val instance: Any = try {
                val c = (24191 - android.os.Process.getGidForName("")).toChar()
                val i = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 16
                val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                (ClassTable.lookup(c, i, (if (packedChild < 0L) -1 else if (packedChild == 0L) 0 else 1) + 147) as Class<*>)
                    .getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val b = 0.toByte()
            val b1 = (b + 1).toByte()
            val b2 = b1
            val check: Int = try {
                val complexToFloat = TypedValue.complexToFloat(0)
                val holder = ClassTable.lookup(
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                    3 - View.MeasureSpec.getMode(0), 66 - (ViewConfiguration.getWindowTouchSlop() shr 8)) as Class<*>
                holder.getMethod(decryptString(b.toShort(), b1, b2.toShort()),
                    ClassTable.lookup((ExpandableListView.getPackedPositionChild(0L) + 48780).toChar(),
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 35,
                        TextUtils.indexOf("", "", 0) + 69) as Class<*>)
                    .invoke(null, instance) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The new pair holds one-element IntArrays, with [0] set to 0 and [1] set to the check
            // value, and it is stored in the static field so later calls within the window reuse
            // it. A fresh pair therefore matches only when the check method returned 0.
            state = arrayOf<Any?>(IntArray(1), IntArray(1))
            (state[0] as IntArray)[0] = 0
            (state[1] as IntArray)[0] = check
            (ClassTable.lookup(TextUtils.getCapsMode("", 0, 0).toChar(), 3 - KeyEvent.getDeadChar(0, 0),
                66 - (ViewConfiguration.getTapTimeout() shr 16)) as Class<*>)
                .getField(decryptString(b.toShort(), b1, b2.toShort())).set(null, state)
            // The long from the decoded static method becomes the new stamp, written back to the
            // stamp field so the 1992 window starts again from here.
            val now: Long = try {
                val className = arrayOfNulls<Any>(1)
                decryptInto(672570824 - View.MeasureSpec.getSize(0),
                    169040045 - TextUtils.indexOf("", "", 0),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toByte(),
                    (android.os.Process.getGidForName("") + 15).toShort(),
                    -70 - (ViewConfiguration.getTouchSlop() shr 8), className)
                val clock = Class.forName(className[0] as String)
                val minVolume = AudioTrack.getMinVolume()
                val methodName = arrayOfNulls<Any>(1)
                decryptInto(672570846 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                    169040049 - (ViewConfiguration.getTapTimeout() shr 16),
                    ExpandableListView.getPackedPositionGroup(0L).toByte(),
                    (17 - View.MeasureSpec.getMode(0)).toShort(),
                    KeyEvent.getModifierMetaStateMask().toByte() - 69, methodName)
                clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val holder = ClassTable.lookup(TextUtils.getCapsMode("", 0, 0).toChar(),
                3 - TextUtils.getTrimmedLength(""), ImageFormat.getBitsPerPixel(0) + 67) as Class<*>
            val b3 = (nameSeed and 5).toByte()
            val b4 = (b3 - 1).toByte()
            holder.getField(decryptString(b3.toShort(), b4, b4.toShort())).set(null, now)
        }
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        // On a mismatch, OverwritingInputMerger is constructed with the actual value, the expected
        // value and 4096.
        if (actual != expected) {
            OverwritingInputMerger(actual, expected, 4096)
            Toast.makeText(null, actual + (null as Int?)!!, 1).show()
        }
        // The unregister frame goes to the current socket only after the check above; with no
        // socket it is logged and dropped.
        AppLogger.debug("AppWebSocketListener sendUnregisterToSignal: $message")
        webSocket?.send(message.toString())
    }

    /**
     * A null listener is ignored, and a duplicate by equals is ignored too. The register frame
     * goes out only when the type's list was empty. Example: two listeners of "chat" send one
     * register frame, on the first add.
     */
    fun addListener(listener: SignalListener?) {
        listener ?: return
        AppLogger.debug("AppWebSocketListener add: $listener")
        val signalType = listener.signalType
        val listToAddTo = listeners.getOrPut(signalType) { ArrayList() }

        if (listener in listToAddTo) {
            return
        }

        val sendMessage = listToAddTo.isEmpty()

        listToAddTo.add(listener)
        listeners[signalType] = listToAddTo

        if (sendMessage) {
            sendRegister(RegisterToSignalMessage(listener.signalType))
        }
    }

    /**
     * getOrPut puts an empty list in the map for an unknown type, so removing an unknown listener
     * leaves a key that openSocket later registers. The unregister frame goes out only when this
     * call removed the last listener of the type.
     */
    fun removeListener(listener: SignalListener?) {
        listener ?: return
        AppLogger.debug("AppWebSocketListener remove: $listener")
        val signalType = listener.signalType
        val listToRemoveFrom = listeners.getOrPut(signalType) {  mutableListOf() }
        val removed = listToRemoveFrom.remove(listener)

        if (removed && listToRemoveFrom.isEmpty()) {
            sendUnregister(UnregisterFromSignalMessage(listener.signalType))
        }

        listeners[signalType] = listToRemoveFrom
    }

    private inner class SocketListener : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            connected = true

            AppLogger.verbose("")
            // Reconnect work runs once per reconnect: the flag is cleared first, then an app
            // script runs for each entry in reconnectedEvents with the reconnected event type as
            // its parameter.
            if(needsReconnect) {
                needsReconnect = false

                for (reconnectedEvent in reconnectedEvents.values) {
                    val appScriptInfo = AppScriptInfo(
                        reconnectedEvent.appScriptPath,
                        mapOf(PARAM_SIGNAL_EVENT_TYPE_KEY to RECONNECTED_SIGNAL_EVENT_TYPE)
                    )

                    try {
                        CrashReportsFeature.appScriptsExecutor().executeAppScript(appScriptInfo)
                    } catch (e: Exception) {
                        // Each script failure is logged on its own, so one failing script does not
                        // stop the others or the listener notifications.
                        AppLogger.error(e)
                    }
                }

                // notify all listeners
                for (list in listeners.values) {
                    // Listeners are notified only after all reconnect scripts have been tried.
                    for (listener in list) {
                        listener.onSignalReconnected()
                    }
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            AppLogger.verbose("$webSocket, $text)")
            // If message contains primus::ping, send message primus::pong as response.
            if (text.contains("primus::ping")) {
                AppLogger.verbose("Send pong response to primus")
                webSocket.send(text.replace("ping", "pong"))
                return
            }

            try {
                val mapper = ObjectMapperFactory.write()
                val messageMap = mapper.readValue(text, EnvelopeType())
                // Messages without a "signal" entry are ignored after parsing.
                val signal = messageMap["signal"] ?: return
                val signalAction = mapper.convertValue(signal, SignalType())

                // A signal without "type" maps to "", so only listeners registered under an empty
                // type receive it.
                val signalType = signalAction["type"]?.toString().orEmpty()

                // An unknown type finds no list and delivers to no one.
                listeners.getOrDefault(signalType, ArrayList()).forEach {
                    it.onSignalReceived(signalAction)
                }
            } catch (e: IOException) {
                // Jackson reports JSON parse failures as IOException subclasses, so a malformed
                // message is logged and dropped.
                AppLogger.warn("Unable to get signal for websocket message")
            }
        }

        /**
         * Binary frames are only logged; signals are expected as text.
         */
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            AppLogger.verbose("")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            AppLogger.verbose("")
            connected = false
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            AppLogger.verbose("")
            connected = false
        }

        /**
         * Runs on OkHttp's callback thread, which this sleep blocks for reconnectDelay
         * milliseconds; an interrupt abandons the reconnect.
         */
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            connected = false
            AppLogger.error(t)
            // Take a breather before trying to reconnect..
            try {
                Thread.sleep(reconnectDelay().toLong())
            } catch (e1: InterruptedException) {
                return
            }

            // Only the current socket reconnects: not one closed on purpose or already replaced
            if (!connected && webSocket === this@AppWebSocketManager.webSocket && webSocket !== closedSocket) {
                // Because webSocket is non-null, connect sets needsReconnect, so the new socket's
                // onOpen reruns the reconnect scripts and notifies the listeners.
                connect(null, false)
            }
        }
    }

    companion object {
        private val eventKeyFormat = "showInAppNotification_%s"
        private val eventPathFormat = "notifications/showInAppNotification/%s"

        // 0xb9d6480a6c1cc881 as a signed long
        private const val mask = -0x4629b7f593e3377fL

        @JvmField
        val keyBytes: ByteArray = byteArrayOf()

        @JvmField
        val nameSeed: Int = 19

        private var keyOffset = -1141527879
        private var charBase = -1712296139
        private var encodedBytes: ByteArray? = byteArrayOf()
        private var lengthKey = 1813825732
        private var encodedShorts: ShortArray? = null

        @JvmStatic
        fun reconnectDelay(): Int {
            // Milliseconds; onFailure sleeps this long before reconnecting.
            return 10000
        }

        // Decodes a string from the encoded tables into out[0]
        @JvmStatic
        private fun decryptInto(offset: Int, firstChar: Int, xorByte: Byte, addend: Short, lengthSeed: Int, out: Array<Any?>) {
            val state = DecodeState()
            val builder = StringBuilder()
            // The working length is lengthSeed plus the unmasked lengthKey; the result -1 means
            // the real length is read from the table at offset.
            var length = lengthSeed + (lengthKey.toLong() xor mask).toInt()
            val fromTable: Int = if (length == -1) 1 else 0
            if (fromTable != 0) {
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (n in 0 until size) {
                        decoded[n] = (bytes[n].toLong() xor mask).toByte()
                    }
                    bytes = decoded
                }
                // The unmasked copy above only decides between the byte table and the short table;
                // every read goes to the raw table and is unmasked on its own.
                length = if (bytes != null) {
                    ((encodedBytes!![offset + (keyOffset.toLong() xor mask).toInt()].toLong() xor mask).toByte()
                            + (lengthKey.toLong() xor mask).toInt()).toByte().toInt()
                } else {
                    ((encodedShorts!![offset + (keyOffset.toLong() xor mask).toInt()].toLong() xor mask).toShort()
                            + (lengthKey.toLong() xor mask).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                // Reading starts at the end of the entry and walks backwards, one element per
                // character after the first.
                state.index = offset + length - 2 + (keyOffset.toLong() xor mask).toInt() + fromTable
                // The first character comes from firstChar and the unmasked charBase alone; it
                // consumes no table element.
                state.current = (firstChar + (charBase.toLong() xor mask).toInt()).toChar()
                builder.append(state.current)
                state.previous = state.current
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (n in 0 until size) {
                        decoded[n] = (bytes[n].toLong() xor mask).toByte()
                    }
                    bytes = decoded
                }
                val useBytes = if (bytes != null) 1 else 0
                state.count = 1
                while (state.count < length) {
                    if (useBytes != 0) {
                        val b1 = (encodedBytes!![state.index--].toLong() xor mask).toByte()
                        // Each next character is the previous one plus ((element + addend) xor
                        // xorByte), a running sum, so every character depends on all earlier ones.
                        state.current = (state.previous.code + ((b1 + addend).toByte().toInt() xor xorByte.toInt())).toChar()
                    } else {
                        val s1 = (encodedShorts!![state.index--].toLong() xor mask).toShort()
                        state.current = (state.previous.code + ((s1 + addend).toShort().toInt() xor xorByte.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // A length of zero or less leaves the builder empty, so out[0] gets an empty string.
            out[0] = builder.toString()
        }

        // Builds a name from keyBytes, one byte per char
        private fun decryptString(start: Short, offset: Byte, size: Short): String {
            // Produces size + 4 bytes. The first byte is 119 - 5*start, and each following byte is
            // the previous one minus keyBytes[index] minus 2, with index starting at offset*3 + 4.
            // The bytes are read as ISO-8859-1 characters.
            var value = 119 - start * 5
            val source = keyBytes
            var index = offset * 3 + 4
            val length = size + 4
            val out = ByteArray(length)
            var pos: Int
            if (source == null) {
                value = value + -length - 2
                index++
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                val next = pos + 1
                out[pos] = value.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value = value + -source[index] - 2
                index++
                pos = next
            }
        }
    }

    /**
     * The pid-specific listener from openSocket. It forwards the signal's "notificationPayload"
     * map to InAppNotificationSender, and a signal without such a map is ignored.
     */
    private class NotificationListener internal constructor(
        eventKey: String,
        signalType: String
    ) : SignalListener(
        eventKey,
        signalType
    ) {

        override fun onSignalReceived(signal: Map<String, Any>) {
            super.onSignalReceived(signal)
            // The cast does not check the map's key and value types; only that the value is a Map.
            val payload = signal["notificationPayload"] as? Map<String, Any> ?: return
            InAppNotificationSender.instance.send(payload)
        }
    }

    /**
     * Equality and hashCode use both listenerId and signalType, so separate instances with the
     * same pair count as one listener. Changing signalType after addListener leaves the listener
     * in its old type's list.
     */
    @Suppress("unused")
    open class SignalListener(
        var listenerId: String,
        var signalType: String
    ) {

        open fun onSignalReceived(signal: Map<String, Any>) {
            // override
        }

        open fun onSignalReconnected() {
            // override
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SignalListener) return false
            if (listenerId != other.listenerId) return false
            if (signalType != other.signalType) return false
            return true
        }

        override fun hashCode(): Int {
            var result = listenerId.hashCode()
            result = 31 * result + signalType.hashCode()
            return result
        }

        override fun toString(): String {
            return "AppWebSocketListener(listenerId='$listenerId', signalType='$signalType')"
        }
    }

    /**
     * Subclassing TypeReference keeps the generic Map<String, Any> type available at run time for
     * Jackson's readValue and convertValue.
     */
    private class SignalType : TypeReference<Map<String, Any>>()
    private class EnvelopeType : TypeReference<Map<String, Any>>()
}
