/*
 * Tracks whether the device has a usable network and publishes it as a StateFlow of
 * ConnectionState. Default-network callbacks from the system move the state between Connected and
 * Disconnected, and probe() calls a remote info endpoint so that a failed request marks the state
 * NoInternet. A lost connection or a regained one is pushed into a shared flow, debounced and sent
 * as a local broadcast carrying a STATE_EXTRA text. Probe progress goes out as Started and
 * Finished events. The broadcast action comes from a companion routine that transforms characters
 * two at a time through helpers resolved by reflection, with method names built from a byte table.
 */
package app

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConnectivityMonitor(private val connectivityManager: ConnectivityManager, private val eventApiClient: EventApiClient, private val attributes: LogAttributes, private val broadcastManager: LocalBroadcastManager, private val scope: CoroutineScope) {
    /**
     * Starts as Unknown, but the init block replaces it with the system's current answer before
     * the constructor returns.
     */
    private val _state: MutableStateFlow<ConnectionState> = MutableStateFlow<ConnectionState>(ConnectionState.Unknown)
    val state: StateFlow<ConnectionState> = _state.asStateFlow()

    /**
     * Unknown and NoInternet both count as not connected here; only Connected gives true.
     */
    val isConnected: Boolean
        get() = _state.value == ConnectionState.Connected

    // The state and the probe under the names other callers use.
    fun state(): StateFlow<ConnectionState> = state

    fun stateFlow(): StateFlow<ConnectionState> = state

    /**
     * Same as probe(): it starts an asynchronous check and returns before the check is done.
     */
    fun refresh() = probe()

    class ReadRunnable(var item: Any?) : Runnable {
        override fun run() {

        }
    }

    /**
     * The callbacks emit into this through scope.launch, because emit suspends and the callbacks
     * cannot.
     */
    private val _toConnected = MutableSharedFlow<ConnectivityChange>()
    /**
     * debounce(3000) delivers only the last event after three quiet seconds, so a Lost followed by
     * Regained within that window gives a single Regained broadcast. shareIn with Eagerly starts
     * collecting in scope at once, so broadcasts are sent even when nothing subscribes to methods.
     */
    val methods = _toConnected.debounce(3000L).onEach { event ->
        val message = when (event) {
            ConnectivityChange.Regained -> "STATE_CONNECTION_REGAINED"
            ConnectivityChange.Lost -> "STATE_CONNECTION_LOST"
            else -> return@onEach
        }

        // decodeString writes its result into slot 0 of this one-element array, which is then cast
        // to String for the Intent action.
        val decodedAction = arrayOfNulls<Any>(1)
        decodeString(48 - KeyEvent.getDeadChar(0, 0), charArrayOf(), decodedAction)
        val intent = Intent((decodedAction[0] as String).intern())
        intent.putExtra("STATE_EXTRA", message)
        // A LocalBroadcastManager broadcast reaches only receivers registered in this app's
        // process.
        broadcastManager.sendBroadcast(intent)
    }.shareIn(scope, SharingStarted.Eagerly)

    /**
     * Recomputes from the system without regard to the previous value, so it can replace
     * NoInternet with Connected or Disconnected.
     */
    private fun updateState() {
        _state.update {
            networkState()
        }
    }

    private fun networkState(): ConnectionState {
        // On API 23 and above, any active network with non-null capabilities counts as Connected,
        // whatever those capabilities are. Older versions rely on NetworkInfo.isConnected.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val nw = connectivityManager.activeNetwork
            val actNw = connectivityManager.getNetworkCapabilities(nw)

            if (nw == null || actNw == null) {
                ConnectionState.Disconnected
            } else {
                ConnectionState.Connected
            }
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            val isConnected = networkInfo != null && networkInfo.isConnected
            if (isConnected) ConnectionState.Connected else ConnectionState.Disconnected
        }
    }

    private val _readEvents = MutableSharedFlow<ProbeEvent>()
    val readEventsShared = _readEvents.asSharedFlow()

    /**
     * Runs after every property above has been initialised, so the callbacks can safely read
     * _state and _toConnected.
     */
    init {
        updateState()
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // Regained is emitted only when leaving Disconnected; moving from Unknown to
                // available sends nothing.
                if (_state.value == ConnectionState.Disconnected) {
                    scope.launch { _toConnected.emit(ConnectivityChange.Regained) }
                }
                // While the state is NoInternet, a new network does not set Connected directly.
                // The probe decides, asynchronously.
                if (_state.value == ConnectionState.NoInternet) {
                    probe()
                } else {
                    _state.value = ConnectionState.Connected
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // Lost is emitted only when the previous state was Connected.
                if (_state.value == ConnectionState.Connected) {
                    scope.launch {
                        _toConnected.emit(ConnectivityChange.Lost)
                    }
                }
                // NoInternet persists through lost and unavailable callbacks. Only a successful
                // probe, through updateState(), moves the state out of it.
                if (_state.value != ConnectionState.NoInternet) {
                    _state.value = ConnectionState.Disconnected
                }

            }

            override fun onUnavailable() {
                super.onUnavailable()
                if (_state.value != ConnectionState.NoInternet) {
                    _state.value = ConnectionState.Disconnected
                }
            }
        })
    }

    /**
     * Emits Started, waits 500 ms, then returns early with Finished if there is no event or the
     * state is Disconnected. Otherwise it fetches from the event's node. A failure sets
     * NoInternet. A success recomputes the state only when it was NoInternet, so a success from
     * Connected leaves the state unchanged.
     */
    fun probe() {
        scope.launch {
            _readEvents.emit(ProbeEvent.Started)
            delay(500L)
            if (eventApiClient.event == null || _state.value == ConnectionState.Disconnected) {
                _readEvents.emit(ProbeEvent.Finished)
                return@launch
            }
            runCatching {
                // The request path is the node URL with /api/v1/info appended.
                attributes.fetchInfo(
                    "${eventApiClient.event!!.nodeUrl.toString()}/api/v1/info"
                )
            }.also { result ->
                if (result.isSuccess && _state.value == ConnectionState.NoInternet) {
                    updateState()
                }
                if (result.isFailure) {
                    _state.value = ConnectionState.NoInternet
                }
            }

            _readEvents.emit(ProbeEvent.Finished)
        }
    }

    companion object {
        @JvmField
        val NAME_BYTES: ByteArray = byteArrayOf()
        const val NAME_SEED = 35

        /**
         * These keys are zero until the companion init calls initKeys(), which runs before
         * decodeString can be used.
         */
        private var firstAddKey = '\u0000'
        private var firstArgKey = '\u0000'
        private var secondAddKey = '\u0000'
        private var secondArgKey = '\u0000'

        init {
            initKeys()
        }

        internal fun initKeys() {
            secondArgKey = '\u3d7b'
            firstArgKey = '\u9a50'
            secondAddKey = '\uef41'
            firstAddKey = '\ud61e'
        }

        // Decodes an encrypted string constant of the given length and stores it in out[0].
        private fun decodeString(length: Int, chars: CharArray, out: Array<Any?>) {
            val cursor = CharCursor()
            val decoded = CharArray(chars.size)
            cursor.index = 0
            val block = CharArray(2)
            while (cursor.index < chars.size) {
                block[0] = chars[cursor.index]
                block[1] = chars[cursor.index + 1]
                // The round constant starts at 58224 and falls by 40503 each round. After 16
                // rounds it reaches 58224 − 16 × 40503 = −589824, with no Int overflow.
                var sum = 58224
                for (round in 0 until 16) {
                    val right = block[1]
                    // The added key is firstAddKey XOR a 64-bit constant, narrowed to Int and then
                    // to Char, so only its low 16 bits are used.
                    val mixedLeft = (block[0].code + sum) xor ((block[0].code shl 4) + (firstAddKey.code.toLong() xor 0x3c17a3425b8e4f91L).toInt().toChar().code)
                    val shiftedLeft = block[0].code ushr 5
                    val leftKey = firstArgKey
                    block[1] = try {
                        val args = arrayOf<Any?>(right.code, mixedLeft, shiftedLeft, leftKey.code)
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        val classKey = (1 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)).toChar()
                        val classOffset = 33 - ExpandableListView.getPackedPositionType(0L)
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val cipherClass = ClassResolver.resolve(classKey, classOffset, (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 541) as Class<*>
                        cipherClass.getMethod(methodName(0, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps the helper's exceptions in InvocationTargetException.
                        // Rethrowing the cause passes on the helper's own exception.
                        throw e.cause ?: e
                    }
                    val left = block[0]
                    val mixedRight = (block[1].code + sum) xor ((block[1].code shl 4) + (secondAddKey.code.toLong() xor 0x3c17a3425b8e4f91L).toInt().toChar().code)
                    val shiftedRight = block[1].code ushr 5
                    val rightKey = secondArgKey
                    block[0] = try {
                        val args = arrayOf<Any?>(left.code, mixedRight, shiftedRight, rightKey.code)
                        val classKey = (MotionEvent.axisFromString("") + 1).toChar()
                        val classOffset = 32 - KeyEvent.getModifierMetaStateMask().toByte()
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        (ClassResolver.resolve(classKey, classOffset, 542 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)) as Class<*>)
                            .getMethod(methodName(0, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    sum -= 40503
                }
                // The decoded block goes to the same positions it came from, so output length
                // equals input length.
                decoded[cursor.index] = block[0]
                decoded[cursor.index + 1] = block[1]
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    val classKey = (8271 - TextUtils.indexOf("", "")).toChar()
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val cursorClass = ClassResolver.resolve(classKey, (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 21, View.resolveSize(0, 0) + 181) as Class<*>
                    // The loop never changes cursor.index itself. Only this reflective call on the
                    // cursor can advance it, so it decides when the loop ends.
                    cursorClass.getMethod(methodName(0, 0, 1), Any::class.java, Any::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Keeps only the first length characters of the decoded array.
            out[0] = String(decoded, 0, length)
        }

        // Builds a reflective method name from NAME_BYTES.
        private fun methodName(lengthSeed: Short, indexSeed: Int, valueSeed: Int): String {
            val source: ByteArray? = NAME_BYTES
            val first = valueSeed + 69
            // With lengthSeed 0 the length is 1 − 0 × 2 = 1, so the loop is skipped and the result
            // is the single byte valueSeed + 69. methodName(0, 0, 0) and methodName(0, 0, 1)
            // therefore differ only by one in that byte.
            val length = 1 - lengthSeed * 2
            var value = indexSeed * 3 + 4
            val result = ByteArray(length)
            var step: Int
            var written: Int
            var position: Int
            var done = false
            if (source == null) {
                step = first
                written = 0
                position = value
            } else {
                result[0] = first.toByte()
                written = 1
                done = written == length
                step = if (done) 0 else source[value].toInt()
                position = value
                value = first
            }
            // Each further byte is the previous one minus the table byte at the next position.
            // Index 4 + 3 × indexSeed gives the first step, and the bytes after it give the rest.
            while (!done) {
                position++
                value -= step
                result[written++] = value.toByte()
                if (written == length) {
                    done = true
                } else {
                    step = source!![position].toInt()
                }
            }
            // Each byte becomes the char with the same low eight bits and a zero high byte.
            return String(CharArray(length) { (result[it].toInt() and 0xff).toChar() })
        }
    }
}
