/*
 * Holds the screen state for a QR scanner page: which tabs appear, the title shown above the
 * bottom sheet, whether the sheet is hidden, collapsed or expanded, and whether the device is
 * online. The state is built once from the nav document and the connectivity monitor, then changed
 * by `onEvent`. Scans and sheet dismissals run app-script actions through the executor; the first
 * result of each run is pushed into `results`, which replays its latest value. Building the
 * initial state also runs `computeVisibility`, which performs a reflective value check before it
 * picks the sheet's starting visibility.
 */
package app

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.modules.qrscanner.ScannerScreen
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import o.NavDocHolder

/**
 * View model for the scanner screen, normally built by `ScannerViewModelFactory`. The nav document
 * comes from the `NavDocHolder` base through the saved-state handle and is dereferenced with `!!`
 * throughout, so it must be present before construction.
 */
class ScannerViewModel(
    private val eventHolder: EventHolder = ServiceLocator.eventHolder(),
    private val executor: AppScriptsExecutor = ServiceLocator.getAppScriptsExecutor(),
    private val connectivity: ConnectivityMonitor,
    handle: SavedStateHandle
) : NavDocHolder<ScannerNavDoc>(handle) {

    /**
     * Data from the most recent accepted scan. A scan carrying the same data is ignored until this
     * is reset to null, which happens on failure or when the sheet is dismissed.
     */
    private var lastScanData: String? = null

    /**
     * Separate from `ScannerState.busy`: this flag is only written by `selectTab`, which sets it
     * to true when the Scan tab is chosen. It starts as true.
     */
    private val _busy: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val busy: StateFlow<Boolean> = _busy.asStateFlow()
    /**
     * Declared before `_state` on purpose, because `_state`'s initializer calls
     * `computeVisibility`, which may launch an emit into this flow. A replay of 1 lets a collector
     * that subscribes later still receive the latest result.
     */
    private val _results = MutableSharedFlow<ScanResult>(replay = 1)
    val results: SharedFlow<ScanResult> = _results.asSharedFlow()

    private val _state = MutableStateFlow(
        ScannerState(
            title = navDoc!!.title,
            bottomSheetTitle =
            if (!connectivity.isConnected && eventHolder.hasEvent()) {
                // When offline and an event is held, the sheet title is built from the event as
                // "pid-privateKey" instead of the nav document's QR value.
                with(eventHolder.event) { "$pid-$privateKey" }
            } else {
                navDoc!!.qr
            },
            bottomSheetTitleImageUrl =
            if (!connectivity.isConnected && eventHolder.hasEvent()) {
                // Same offline condition as the title above. Here the image URL is derived from
                // the event's user id, and it reads "null-photo/photo" when there is no user.
                with(eventHolder.event) { "${user?.id}-photo/photo" }
            } else {
                navDoc!!.qrImageUrl
            },
            tabs =
            when {
                // The tab order is decided in this sequence. Offline gives [QR] only. Online with
                // an empty QR value gives [Scan] only. Online with `isQrCodeFirst` gives [QR,
                // Scan]. Otherwise it gives [Scan, QR].
                connectivity.state.value != ConnectionState.Connected -> listOf(ScannerScreen.QR)
                navDoc!!.qr.isNullOrEmpty() -> listOf(ScannerScreen.Scan)
                navDoc!!.isQrCodeFirst -> listOf(ScannerScreen.QR, ScannerScreen.Scan)
                else -> listOf(ScannerScreen.Scan, ScannerScreen.QR)
            },
            bottomSheetVisibility = computeVisibility(),
            isOnline = connectivity.state.value == ConnectionState.Connected
        )
    )
    val state: StateFlow<ScannerState> = _state.asStateFlow()

    /**
     * Runs after `_state` exists. It rewrites `isOnline` on every emission of the connectivity
     * state, reading the current value rather than the emitted one, and keeps collecting until
     * `viewModelScope` is cancelled.
     */
    init {
        connectivity.state
            .onEach { _state.update { old -> old.copy(isOnline = connectivity.state.value == ConnectionState.Connected) } }
            .launchIn(viewModelScope)
    }

    /**
     * Runs during `_state` initialization. First it decides whether stored check values need
     * recomputing. Then it either reads them or recomputes them and stores them back. It compares
     * the two values and throws on a mismatch, and only then derives the sheet's starting
     * visibility from the nav document.
     */
    private fun computeVisibility(): BottomSheetVisibility {
        // Integrity check: two reflectively obtained values must match; they are refreshed when the cached ones are stale
        val refresh: Boolean = try {
            val length = PointF.length(0.0f, 0.0f)
            // Reads a static long from a class that `ClassResolver` picks from three computed
            // arguments. The field name comes from `decodeName`.
            val cachedAt = (ClassResolver.resolve(
                    (6359 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                    28 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                    TextUtils.indexOf("", '0', 0) + 105
            ) as Class<*>)
                    .getField(decodeName(FIELD_NAME_DATA[35], (-FIELD_NAME_DATA[6]).toByte().toInt(), FIELD_NAME_DATA[18].toInt()))
                    .getLong(null)
            // A stored value of -1 forces a refresh. Otherwise a refresh happens when the stored
            // long plus 1956 is less than the long returned by a static method whose class and
            // method names are produced by `decodeString`.
            if (cachedAt == -1L) {
                true
            } else {
                val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val clockClassName = arrayOfNulls<Any>(1)
                decodeString(if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1, charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(-TextUtils.indexOf("", '0'), charArrayOf(), clockMethodName)
                cachedAt + 1956L < clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            // Any reflective failure here is replaced by a bare `RuntimeException`, so the
            // original cause is not kept.
            throw RuntimeException()
        }
        var checkValues: Array<*>? = null
        var verify = true
        // No refresh needed: the check values are read from a static array field of a resolved
        // class.
        if (!refresh) {
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val holder = ClassResolver.resolve(
                    ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 6360).toChar(),
                    Color.blue(0) + 28,
                    View.getDefaultSize(0, 0) + 104
            ) as Class<*>
            val data = FIELD_NAME_DATA
            checkValues = holder.getField(decodeName(data[37], data[35].toInt(), data[7].toInt())).get(null) as Array<*>?
        } else {
            val contextClassName = arrayOfNulls<Any>(1)
            decodeString(-ImageFormat.getBitsPerPixel(0), charArrayOf(), contextClassName)
            val contextClass = Class.forName(contextClassName[0] as String)
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeString(Color.green(0) + 1, charArrayOf(), contextMethodName)
            // Obtains a `Context` by calling a static method found by decoded names, then prefers
            // its application context. With no context, the comparison at the end is skipped
            // entirely.
            var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                verify = false
            } else {
                val identity = try {
                    val args = arrayOf<Any?>(this)
                    val high = MEMBER_NAME_DATA!![5]
                    val low = (high - 1).toByte()
                    val className = arrayOfNulls<Any>(1)
                    decodeMember(high.toShort(), low, low, className)
                    val identityClass = Class.forName(className[0] as String)
                    val low2 = (MEMBER_NAME_DATA!![5] - 1).toByte()
                    val high2 = MEMBER_NAME_DATA!![5]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeMember(low2.toShort(), low2, high2, methodName)
                    identityClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // `Method.invoke` wraps exceptions thrown by the target in
                    // `InvocationTargetException`. Rethrowing the cause surfaces the real error.
                    throw e.cause ?: e
                }
                // Calls a static method on a resolved class with the context and the integer from
                // the previous step. The returned array becomes the new check values.
                checkValues = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = identity
                    args[0] = context
                    val checker = ClassResolver.resolve(
                            ((android.os.Process.myPid() shr 22) + 6360).toChar(),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 28,
                            104 - View.MeasureSpec.makeMeasureSpec(0, 0)
                    ) as Class<*>
                    val fixed: Byte = 54
                    checker.getMethod(
                            decodeName(fixed, (fixed.toInt() ushr 1).toByte().toInt(), FIELD_NAME_DATA[35].toInt()),
                            Context::class.java,
                            Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<*>?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val complex = TypedValue.complexToFloat(0)
                val valuesHolder = ClassResolver.resolve(
                        ((ViewConfiguration.getJumpTapTimeout() shr 16) + 6360).toChar(),
                        (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 28,
                        (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1) + 104
                ) as Class<*>
                val data = FIELD_NAME_DATA
                // Stores the freshly computed values in the same static field that the no-refresh
                // path reads, so the next call can reuse them.
                valuesHolder.getField(decodeName(data[37], data[35].toInt(), data[7].toInt())).set(null, checkValues)
                val now = try {
                    val uptime = SystemClock.uptimeMillis()
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeString(if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1, charArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val nanos = SystemClock.elapsedRealtimeNanos()
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeString(if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1, charArrayOf(), clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeHolder = ClassResolver.resolve(
                        (6360 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar(),
                        TextUtils.getOffsetBefore("", 0) + 28,
                        104 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                ) as Class<*>
                val data1 = FIELD_NAME_DATA
                // Writes the current long into the field read at the start. This resets the
                // refresh test until the 1956 margin is passed again.
                timeHolder.getField(decodeName(data1[35], (-data1[6]).toByte().toInt(), data1[18].toInt())).set(null, now)
            }
        }
        if (verify) {
            // Element 0 of the array at index 1 is the expected value, and element 0 of the array
            // at index 0 is the actual one. Both must be `IntArray`s, or the casts throw.
            val expected = (checkValues!![1] as IntArray)[0]
            val actual = (checkValues!![0] as IntArray)[0]
            if (actual != expected) {
                // On a mismatch an `IntegrityViolation` is constructed with both values and 512,
                // and a `RuntimeException` carrying the actual value is thrown. This aborts
                // view-model construction.
                IntegrityViolation(actual, expected, 512)
                throw RuntimeException(actual.toString())
            }
        }
        return when {
            // Without initial content the sheet starts hidden. Otherwise the content is converted
            // to a `ScanResult` with Jackson, emitted asynchronously, and the sheet starts
            // collapsed. A conversion failure surfaces inside the launched coroutine, not here.
            navDoc!!.initialContentToExpand.isNullOrEmpty() -> BottomSheetVisibility.HIDDEN
            else -> {
                viewModelScope.launch {
                    _results.emit(
                            ObjectMapperFactory.objectMapper()
                                    .convertValue(
                                            navDoc!!.initialContentToExpand,
                                            object : TypeReference<ScanResult>() {}
                                    )
                    )
                }
                BottomSheetVisibility.COLLAPSED
            }
        }
    }

    companion object {
        @JvmField
        val FIELD_NAME_DATA: ByteArray = byteArrayOf()
        const val FIELD_NAME_SEED: Int = 147
        private var MEMBER_NAME_DATA: ByteArray? = byteArrayOf()
        const val MEMBER_NAME_SEED: Int = 86
        private var CIPHER_SEED: Long = -2662645900221101068L

        /**
         * `CipherState.decode` yields characters whose first four act as a repeating key. Each
         * character from index 4 onward is XORed with the key character at index % 4 and with its
         * offset past the key times the derived seed. The result skips the key, so a decoded array
         * of 10 characters gives a 6-character string.
         */
        private fun decodeString(seed: Int, data: CharArray, out: Array<Any?>) {
            val state = CipherState()
            val chars = CipherState.decode(CIPHER_SEED xor 0x32060c121826974fL, data, seed)
            state.index = 4
            while (state.index < chars.size) {
                state.offset = state.index - 4
                chars[state.index] = (chars[state.index].code.toLong() xor chars[state.index % 4].code.toLong()
                        xor state.offset * (CIPHER_SEED xor 0x32060c121826974fL)).toInt().toChar()
                state.index++
            }
            out[0] = String(chars, 4, chars.size - 4)
        }

        /**
         * Builds `length + 4` bytes. The first byte is 119 - b, and each following byte is the
         * previous one minus the next data byte plus 2. Reading starts at index 11 - start,
         * because the index is incremented before each read. With start 1 and length 2, it writes
         * 6 bytes and reads data[10] through data[14]. The bytes are turned into a string through
         * the `String(byte[], int)` constructor.
         */
        private fun decodeName(b: Byte, length: Int, start: Int): String {
            var index = 10 - start
            var value = 119 - b
            val data: ByteArray? = FIELD_NAME_DATA
            val size = length + 4
            val buffer = ByteArray(size)
            var position = 0
            if (data == null) {
                value = index + -value + 2
            }
            while (true) {
                index++
                val next = position + 1
                buffer[position] = value.toByte()
                if (next == size) {
                    return java.lang.String(buffer, 0).toString()
                }
                value = value + -data!![index] + 2
                position = next
            }
        }

        /**
         * Works like `decodeName` over `MEMBER_NAME_DATA`, but it writes `size * 4 + 16` bytes. It
         * starts from 106 - base and reads from index `start * 15 + 4`. With size 1 it writes 20
         * bytes, and with start 2 the first byte read is data[35]. The string goes into out[0].
         */
        private fun decodeMember(start: Short, size: Byte, base: Byte, out: Array<Any?>) {
            var index = start * 15 + 4
            var value = 106 - base
            val data = MEMBER_NAME_DATA
            val length = size * 4 + 16
            val buffer = ByteArray(length)
            val last = length - 1
            var position = 0
            if (data == null) {
                val previous = index
                index++
                value = last - previous + 2
            }
            while (true) {
                buffer[position] = value.toByte()
                if (position == last) {
                    out[0] = java.lang.String(buffer, 0).toString()
                    return
                }
                position++
                val current = data!![index]
                index++
                value = value - current + 2
            }
        }
    }

    /**
     * Entry point for all UI events. Only `ScanData` and `DismissSheet` start app-script work. The
     * other events change local state directly.
     */
    fun onEvent(event: ScannerEvent) {
        when (event) {
            is ScanData ->
                if (lastScanData != event.data && !_state.value.busy) {
                    _state.update { it.copy(busy = true) }
                    lastScanData = event.data
                    val scanAction = navDoc!!.actions.scan
                    try {
                        // Copies any existing params and adds the scanned text under "data". This
                        // replaces the params map on the shared scan action, so each scan
                        // overwrites the previous value.
                        scanAction.params =
                                HashMap<String, Any?>().apply {
                                    putAll(scanAction.params ?: emptyMap<String, Any>())
                                    put("data", event.data)
                                }

                        viewModelScope.launch {
                            try {
                                executor
                                        .executeAppScriptFlow<ScanResult>(scanAction)
                                        .catch { e ->
                                            ErrorLog.report(e, "scanner_nav.scan result error")
                                            // On a flow error the busy flag is cleared and
                                            // `lastScanData` is reset, so the same code can be
                                            // scanned again. `firstOrNull` then yields null and
                                            // the elvis branch clears busy a second time.
                                            _state.update { it.copy(busy = false) }
                                            lastScanData = null
                                        }
                                        .firstOrNull()
                                        ?.let {
                                            // Only the first emitted result is used. The sheet is
                                            // collapsed before the result is emitted, so observers
                                            // see it together with a visible sheet.
                                            _state.update {
                                                it.copy(
                                                        busy = false,
                                                        bottomSheetVisibility =
                                                                BottomSheetVisibility.COLLAPSED
                                                )
                                            }
                                            _results.emit(it)
                                        }
                                        ?: _state.update { it.copy(busy = false) }
                            } catch (e: Exception) {
                                // Exceptions here are ignored
                            }
                        }
                    } catch (e: Exception) {
                        // Catches synchronous failures from building params or launching the
                        // coroutine. It undoes the busy flag and the dedup value set above.
                        _state.update { it.copy(busy = false) }
                        ErrorLog.reportException("Scan AS exception", e)
                        lastScanData = null
                    }
                }
            ExpandSheet ->
                _state.update { it.copy(bottomSheetVisibility = BottomSheetVisibility.EXPANDED) }
            CollapseSheet ->
                _state.update { it.copy(bottomSheetVisibility = BottomSheetVisibility.COLLAPSED) }
            DismissSheet -> {
                // Clearing the last data lets a user rescan the code that produced the dismissed
                // sheet.
                lastScanData = null
                _state.update { it.copy(bottomSheetVisibility = BottomSheetVisibility.HIDDEN) }
                // Without a dismiss action the method returns after hiding the sheet, and busy is
                // left unchanged.
                val dismissAction = navDoc!!.actions.dismiss ?: return
                _state.update { it.copy(busy = true) }
                try {
                    // Guarantees a non-null params map before the action runs, keeping any
                    // existing entries.
                    dismissAction.params = dismissAction.params ?: mutableMapOf()

                    viewModelScope.launch {
                        executor
                                .executeAppScriptFlow<ScanResult>(dismissAction)
                                .catch { e ->
                                    _state.update { it.copy(busy = false) }
                                    ErrorLog.report(e, "Bottom sheet dismiss result error: ")
                                    lastScanData = null
                                }
                                .firstOrNull()
                                ?.let {
                                    _state.update {
                                        it.copy(
                                                busy = false,
                                                bottomSheetVisibility = BottomSheetVisibility.COLLAPSED
                                        )
                                    }
                                    // A dismiss action may return another result. In that case the
                                    // sheet reopens collapsed instead of staying hidden.
                                    _results.emit(it)
                                }
                                ?: _state.update { it.copy(busy = false) }
                    }
                } catch (e: Exception) {
                    _state.update { it.copy(busy = false) }
                    ErrorLog.reportException("Bottom sheet dismiss result exception", e)
                    lastScanData = null
                }
            }
            is TabSelected -> selectTab(event.index)
        }
    }

    private fun selectTab(index: Int) {
        // Throws `IndexOutOfBoundsException` when the index exceeds the tab list, which holds one
        // or two entries.
        val p = _state.value.tabs[index]
        _busy.value = p == ScannerScreen.Scan
    }

    /**
     * Builds the view model with dependencies from `ServiceLocator` and the handle from saved
     * state. The requested `modelClass` is not checked, so asking for any other type fails only
     * when the result is used.
     */
    class ScannerViewModelFactory(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {
        public override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            @Suppress("UNCHECKED_CAST")
            return ScannerViewModel(
                    eventHolder = ServiceLocator.eventHolder(),
                    executor = ServiceLocator.getAppScriptsExecutor(),
                    connectivity = ServiceLocator.getConnectivityMapper(),
                    handle = handle
            )
                    as T
        }
    }
}
