/*
 * Runs one activation attempt for the sync screen. It checks the entered code, announces start and
 * loading, and asks EventSyncRepository to activate; failures become coded ErrorSync events. Every
 * outcome goes through publish into a one-slot replaying shared flow, which callers observe as
 * LiveData. Login and activation results reach AnalyticsTracker only after its validate check
 * accepts them. The companion holds static helpers and a navigation-document lookup whose map keys
 * are built at runtime by a pair-wise table decoder. Factory builds the view model from fragment
 * arguments.
 */
package app

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import o.AnalyticsTracker
import o.EventSyncRepository
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.ErrorSync
import com.prirero.android.fragments.sync.data.EventLoadingSync
import com.prirero.android.fragments.sync.data.LoadingCompleteSync
import com.prirero.android.fragments.sync.data.StartActivationSync
import com.prirero.android.fragments.sync.data.SyncEvent
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.ActivationEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.LoginEvent
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.math.sign

/**
 * When deferActivation is false the attempt starts from init, so constructing the object is enough
 * to begin. activationCode is a var because startActivation overwrites it with the code it
 * receives before validating.
 */
class ActivationViewModel(
    private var activationCode: String,
    private val paxFieldLabel: String? = null,
    private val paxFieldValue: String? = null,
    private val openFromLoginScreen: Boolean,
    loadOffline: Boolean? = null,
    private val eventMapper: EventRepository = ServiceLocator.eventRepository(),
    private val contentUpdateManager: ContentUpdateManager = ServiceLocator.contentUpdateManager(),
    deferActivation: Boolean = false
) : ViewModel() {

    /**
     * Replay of 1 caches the newest event and hands it to each new collector, so an observer that
     * attaches late still sees the current state; older events are not kept.
     */
    private val syncEvents: MutableSharedFlow<SyncEvent> = MutableSharedFlow(1)

    init {
        // This init block runs after syncEvents is initialised because it is declared below it,
        // and that order matters because startActivation may publish straight away.
        if (!deferActivation) {
            startActivation(activationCode)
        }
    }

    fun getSyncEvents(): LiveData<SyncEvent> {
        // Each call wraps the flow in a new LiveData whose collection starts with the replayed
        // last event.
        return syncEvents.asLiveData()
    }

    private fun hasPaxFields(): Boolean {
        // Both label and value must be present. With either missing, the attempt counts as a
        // Standard activation, and a short code fails with 1100 instead of 1175.
        return paxFieldValue != null && paxFieldLabel != null
    }

    private fun startActivation(code: String) {
        activationCode = code
        // The work is tied to viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            // Whether events are already stored locally.
            val hasLocalData = eventMapper.database().appDao().events().isNotEmpty()
            // hasLocalData is read once, before validation, and carried into every error event of
            // this attempt. When the code is too short, validateActivationCode has already
            // published its error and nothing else runs.
            if (validateActivationCode(activationCode, hasLocalData)) {
                publish(StartActivationSync())
                publish(EventLoadingSync())
                // Start and loading are published before the call, in that order. On failure,
                // mapError publishes the ErrorSync. On success only analytics are recorded here;
                // publishLoadingComplete is the separate entry point for the finished document.
                EventSyncRepository().activate(
                    activationCode,
                    paxFieldLabel,
                    paxFieldValue,
                    false,
                    false,
                    onError = { throwable, errorCode -> mapError(throwable, errorCode, hasLocalData) },
                    onSuccess = { event ->
                        trackActivation(event)
                        trackLoginSuccess()
                    }
                )
            }
        }
    }

    /**
     * The code comes from the throwable's message parsed as JSON ServiceErrorInfo, falling back to
     * statusCode; a parsed errorCode always wins. Example: statusCode 500 whose message carries
     * errorCode 2102 maps to 1153 'activation_assistance_noretry', not 1158. The exception is
     * published as ErrorSync and also returned to the caller.
     */
    internal fun mapError(throwable: Throwable, statusCode: Int?, hasLocalData: Boolean): BackEndTask.BackEndException {
        val info: NodeInfo.ServiceErrorInfo? = try {
            val mapper = ObjectMapperFactory.create()
            // A null message is replaced so readValue always gets a non-null argument. Any parse
            // failure is reported and leaves info null, so statusCode alone decides the outcome.
            val message = throwable.message ?: ""
            // The anonymous TypeReference subclass keeps the target type available to Jackson at
            // runtime.
            mapper.readValue(message, object : TypeReference<NodeInfo.ServiceErrorInfo>() {})
        } catch (e: Exception) {
            ErrorReporter.report(e)
            null
        }
        var code = statusCode
        val serviceErrorCode = info?.errorCode
        if (serviceErrorCode != null) {
            code = serviceErrorCode
        }
        // Service codes and status codes share one table. Several inputs share a message key but
        // keep distinct numbers (2100 gives 1152, 2101 gives 1150), so the number, not the key,
        // tells the cases apart.
        val exception = when (code) {
            2100 -> BackEndTask.BackEndException(1152, "instantiation.invalid_activation_code")
            2101 -> BackEndTask.BackEndException(1150, "instantiation.invalid_activation_code")
            2104 -> BackEndTask.BackEndException(1171, "instantiation.invalid_activation_code")
            2102 -> BackEndTask.BackEndException(1153, "instantiation.activation_assistance_noretry")
            2103 -> BackEndTask.BackEndException(1151, "instantiation.manifest_incompatibility")
            2105 -> BackEndTask.BackEndException(2105, "instantiation.activation_wrong_information")
            2111 -> BackEndTask.BackEndException(1176, "instantiation.user_expired")
            2106 -> BackEndTask.BackEndException(1177, "instantiation.event_not_ready")
            400 -> BackEndTask.BackEndException(1150, "instantiation.invalid_activation_code")
            401 -> BackEndTask.BackEndException(1152, "instantiation.invalid_activation_code")
            412, 405 -> BackEndTask.BackEndException(1151, "instantiation.manifest_incompatibility")
            500 -> BackEndTask.BackEndException(1158, "instantiation.activation_assistance")
            502 -> BackEndTask.BackEndException(1157, "instantiation.activation_assistance")
            504 -> BackEndTask.BackEndException(1156, "instantiation.activation_assistance")
            else -> {
                val infoCode = info?.errorCode
                if (infoCode != null) {
                    BackEndTask.BackEndException(infoCode, "instantiation.activation_assistance")
                } else {
                    BackEndTask.BackEndException(1154, "instantiation.activation_assistance")
                }
            }
        }
        val errorCode = exception.code
        val errorKey = exception.message
        publish(ErrorSync(errorCode, errorKey, hasLocalData))
        return exception
    }

    /**
     * Only the length is checked. More than four characters passes with nothing published, so
     * 'AB123' passes while 'AB12' fails. A failure publishes an ErrorSync, logs through
     * publishError and records a failed login.
     */
    fun validateActivationCode(activationCode: String, hasLocalData: Boolean): Boolean {
        if (activationCode.length > 4) {
            return true
        }
        // errorCode starts at the value used without pax fields and is raised to 1175 only in the
        // pax branch, so analytics reports the same code that was published.
        var errorCode = 1100
        if (hasPaxFields()) {
            publishError(1175, "instantiation.activation_wrong_information", hasLocalData = hasLocalData)
            errorCode = 1175
        } else {
            publishError(1100, "instantiation.invalid_activation_code", hasLocalData = hasLocalData)
        }
        trackLoginFailure(errorCode)
        return false
    }

    /**
     * Tracks only attempts opened from the login screen. The type is Standard or StandardPlus
     * according to hasPaxFields, and the event is dropped if AnalyticsTracker.validate rejects it.
     */
    fun trackLoginFailure(errorCode: Int?) {
        if (openFromLoginScreen) {
            val analytics = AnalyticsTracker.getInstance()
            val type = if (!hasPaxFields()) ActivationInfo.Type.Standard else ActivationInfo.Type.StandardPlus
            // The user is named by the value entered with the code (an activation plus asks for it).
            val activationMethod = paxFieldValue.orEmpty()
            val state = LoginProperty.State.Ko
            val event: Event = LoginEvent(type, activationMethod, state, errorCode)
            if (AnalyticsTracker.validate(event)) {
                analytics.track(event)
            }
        }
    }

    /**
     * Mirrors trackLoginFailure with state Ok and no error code. It is called from the success
     * callback, right after trackActivation.
     */
    private fun trackLoginSuccess() {
        if (openFromLoginScreen) {
            val analytics = AnalyticsTracker.getInstance()
            val type = if (!hasPaxFields()) ActivationInfo.Type.Standard else ActivationInfo.Type.StandardPlus
            val activationMethod = paxFieldValue.orEmpty()
            val state = LoginProperty.State.Ok
            val event: Event = LoginEvent(type, activationMethod, state)
            if (AnalyticsTracker.validate(event)) {
                analytics.track(event)
            }
        }
    }

    /**
     * The loaded document travels through the same replaying flow as the other sync events, so a
     * late observer still receives it.
     */
    fun publishLoadingComplete(document: NavDoc) {
        publish(LoadingCompleteSync(document))
    }

    /**
     * logMessage defaults to empty, in which case logError reports the null throwable instead of a
     * text message.
     */
    private fun publishError(errorCode: Int, errorKey: String, logMessage: String = "", hasLocalData: Boolean) {
        publish(ErrorSync(errorCode, errorKey, hasLocalData))
        logError(logMessage, null)
    }

    /**
     * Each event gets its own coroutine, so publish returns without waiting for emit. Events are
     * emitted only while viewModelScope is active.
     */
    fun publish(event: SyncEvent) {
        viewModelScope.launch {
            syncEvents.emit(event)
        }
    }

    companion object {
        @JvmField
        val nameBytes = byteArrayOf()

        @JvmField
        val nameSeed = 238

        /**
         * decode passes this table through a reflective per-character translation on every call,
         * then indexes it by row and column.
         */
        private var cipherTable: CharArray? = charArrayOf()
        /**
         * decode converts this key, through a reflective call, into width, the row length used for
         * every division and modulo.
         */
        private var cipherKey: Char = '\u972f'

        /**
         * Unlike the login events, this ignores openFromLoginScreen and is sent whenever validate
         * accepts it. It carries the event's eid, pid and user email.
         */
        private fun trackActivation(event: PrireRoEvent) {
            val analytics = AnalyticsTracker.getInstance()
            val eid = event.getEid()
            val pid = event.getPid()
            val activationMethod = event.userEmail
            val activationEvent: Event = ActivationEvent(eid, pid, activationMethod)
            if (AnalyticsTracker.validate(activationEvent)) {
                analytics.track(activationEvent)
            }
        }

        /**
         * Static forwarders to service-locator objects; none of them touches view model state.
         */
        @JvmStatic
        fun runOnLoadAppScripts() {
            ServiceLocator.scriptExecutor().executeOnLoadAppScripts()
        }

        @JvmStatic
        fun refreshData() {
            ServiceLocator.syncManager().sync(null, true)
        }

        @JvmStatic
        fun updateDeviceStatus() {
            DeviceStatus.updateDeviceStatusDocument()
        }

        /**
         * Looks up a document in the event's allNavs map using a key produced by decode. If that
         * key is absent it retries once with a second decoded key, then converts the entry to
         * NavDoc with Jackson's convertValue. Offsets and lengths come from arithmetic on platform
         * calls. Any exception is reported and turned into null.
         */
        internal fun getNavDoc(): NavDoc? {
            return try {
                val documents = ServiceLocator.eventRepository().event.allNavs
                val offset = (71 - (ViewConfiguration.getScrollBarSize() shr 8)).toByte()
                val data = charArrayOf()
                val length = 7 - ImageFormat.getBitsPerPixel(0)
                val out = arrayOfNulls<Any>(1)
                decode(offset, data, length, out)
                // intern() returns the canonical String instance; the map lookup still compares by
                // equals.
                val document = documents[(out[0] as String).intern()]
                if (document == null) {
                    val fallbackDocuments = ServiceLocator.eventRepository().event.allNavs
                    val fallbackOffset = ((ViewConfiguration.getWindowTouchSlop() shr 8) + 15).toByte()
                    val fallbackData = charArrayOf()
                    val cpuTime = Process.getElapsedCpuTime()
                    val fallbackLength = 10 - cpuTime.sign
                    val fallbackOut = arrayOfNulls<Any>(1)
                    decode(fallbackOffset, fallbackData, fallbackLength, fallbackOut)
                    // The fallback entry is required: !! throws when it is missing, and the catch
                    // below reports that and returns null.
                    val fallback = fallbackDocuments[(fallbackOut[0] as String).intern()]!!
                    return ObjectMapperFactory.create().convertValue(fallback, NavDoc::class.java)
                }
                ObjectMapperFactory.create().convertValue(document, NavDoc::class.java)
            } catch (e: Exception) {
                ErrorReporter.report(e)
                null
            }
        }

        private fun logError(message: String, throwable: Throwable?) {
            // With no text to log, only the throwable, possibly null, is reported.
            if (message.isEmpty()) {
                ErrorReporter.report(throwable)
                return
            }
            ErrorReporter.reportMessage(message, throwable)
        }

        // Decodes an encoded string from character pairs and stores it in out[0].
        private fun decode(offset: Byte, data: CharArray, length: Int, out: Array<Any?>) {
            // Works in three stages: translate the table and the key through reflective static
            // calls, decode the data two characters at a time against the table, then XOR every
            // output character. state carries the current pair's position, characters, rows and
            // columns between steps and helper calls.
            val state = CipherState()
            var table = cipherTable
            if (table != null) {
                val size = table.size
                val decodedTable = CharArray(size)
                for (index in 0 until size) {
                    val c = table[index]
                    val decoded = try {
                        val args = arrayOf<Any?>(c.code)
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        // The class comes from ClassResolver.resolve, given a char and two ints
                        // computed from platform calls. Its static method takes one int and
                        // returns the translated char.
                        val resolved = ClassResolver.resolve(
                            (packedPosition.sign + 25991).toChar(),
                            (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 31,
                            890 - View.MeasureSpec.makeMeasureSpec(0, 0)
                        ) as Class<*>
                        val b1: Byte = 0
                        val b2: Byte = b1
                        // With both bytes 0, the name comes from methodName(0, 0, -1).
                        resolved.getMethod(methodName(b1, b2.toInt(), (b2 - 1).toByte()), Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps the target's exception, so the cause is rethrown when
                        // present, letting callers see the underlying error instead of the
                        // wrapper.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    decodedTable[index] = decoded
                }
                // From here on, table refers to the translated copy; the stored cipherTable is
                // left untouched.
                table = decodedTable
            }
            val key = cipherKey
            val width = try {
                val args = arrayOf<Any?>(key.code)
                val resolved = ClassResolver.resolve(
                    (25991 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                    ExpandableListView.getPackedPositionType(0L) + 31,
                    890 - (KeyEvent.getMaxKeyCode() shr 16)
                ) as Class<*>
                val b1: Byte = 0
                val b2: Byte = b1
                resolved.getMethod(methodName(b1, b2.toInt(), (b2 - 1).toByte()), Int::class.javaPrimitiveType)
                    .invoke(null, *args) as Char
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val result = CharArray(length)
            val pairEnd: Int
            // An odd final character has no partner, so it only has offset subtracted. Example:
            // length 5 decodes pairs 0–1 and 2–3, and index 4 alone.
            if (length % 2 != 0) {
                pairEnd = length - 1
                result[pairEnd] = (data[pairEnd].code - offset).toChar()
            } else {
                pairEnd = length
            }
            if (pairEnd > 1) {
                state.index = 0
                while (state.index < pairEnd) {
                    state.first = data[state.index]
                    state.second = data[state.index + 1]
                    // Each non-equal character splits into row = code / width and col = code %
                    // width. With width 5, code 7 gives row 1, col 2. Equal characters skip the
                    // table and only have offset subtracted.
                    if (state.first != state.second) {
                        state.row1 = state.first.code / width.code
                        state.col1 = state.first.code % width.code
                        state.row2 = state.second.code / width.code
                        val match = try {
                            // state is handed over as a mutable object, so the invoked helper can
                            // change its fields. The int it returns is compared with state.col2 to
                            // choose the same-column case.
                            val args = arrayOf<Any?>(state, state, width.code, state)
                            val c2 = (10946 - (Process.myTid() shr 22)).toChar()
                            val minVolume = AudioTrack.getMinVolume()
                            val resolved = ClassResolver.resolve(
                                c2,
                                29 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                407 - (ViewConfiguration.getTapTimeout() shr 16)
                            ) as Class<*>
                            val b1: Byte = 1
                            val b2 = (b1 - 1).toByte()
                            resolved.getMethod(
                                methodName(b1, b2.toInt(), (b2 - 1).toByte()),
                                Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                            ).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        if (match == state.col2) {
                            // The return value of this second helper is ignored, so it acts only
                            // through state, just before row2 is shifted.
                            try {
                                val args = arrayOf<Any?>(state, state, width.code, width.code)
                                (ClassResolver.resolve(
                                    (View.MeasureSpec.getSize(0) + 38088).toChar(),
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 48,
                                    1072 - KeyEvent.normalizeMetaState(0)
                                ) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                    .invoke(null, *args)
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                            // Same-column case: row2 moves up one row, wrapping, so row 0 becomes
                            // width − 1.
                            state.row2 = (state.row2 + width.code - 1) % width.code
                            val firstIndex = state.row1 * width.code + state.col1
                            val secondIndex = state.row2 * width.code + state.col2
                            result[state.index] = table!![firstIndex]
                            result[state.index + 1] = table[secondIndex]
                        } else if (state.row1 == state.row2) {
                            // Same-row case: both columns move left one place, wrapping. With
                            // width 5, row 1, col1 2 and col2 0, the columns become 1 and 4,
                            // reading table indexes 6 and 9.
                            state.col1 = (state.col1 + width.code - 1) % width.code
                            state.col2 = (state.col2 + width.code - 1) % width.code
                            val firstIndex = state.row1 * width.code + state.col1
                            val secondIndex = state.row2 * width.code + state.col2
                            result[state.index] = table!![firstIndex]
                            result[state.index + 1] = table[secondIndex]
                        } else {
                            // Rectangle case: the columns are swapped. Row1 1, col1 2, row2 3,
                            // col2 4 with width 5 reads indexes 9 and 17.
                            val firstIndex = state.row1 * width.code + state.col2
                            val secondIndex = state.row2 * width.code + state.col1
                            result[state.index] = table!![firstIndex]
                            result[state.index + 1] = table[secondIndex]
                        }
                    } else {
                        result[state.index] = (state.first.code - offset).toChar()
                        result[state.index + 1] = (state.second.code - offset).toChar()
                    }
                    state.index += 2
                }
            }
            // The XOR is applied last, to every character, including the unpaired odd one.
            for (i in 0 until length) {
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        // Builds a reflective method name from nameBytes.
        private fun methodName(b: Byte, i: Int, b1: Byte): String {
            // Each output byte is a running sum starting at b + 121, and each later byte adds
            // nameBytes[position]. With i = 0 the length is 1, so the loop writes one byte and
            // returns before reading nameBytes.
            var value = b + 121
            val bytes = nameBytes
            val length = 1 - i * 2
            var position = b1 + 4
            val result = ByteArray(length)
            var index: Int
            if (bytes == null) {
                value += length
                index = 0
            } else {
                index = 0
            }
            while (true) {
                position++
                val next = index + 1
                result[index] = value.toByte()
                if (next == length) {
                    // This constructor takes 0 as the high byte, so each char is the byte value in
                    // the range 0–255.
                    return java.lang.String(result, 0).toString()
                }
                value += bytes[position]
                index = next
            }
        }
    }

    /**
     * arguments must be non-null, since !! throws otherwise. A missing activation code defaults to
     * an empty string and fails validateActivationCode with 1100 or 1175. deferActivation is left
     * at false, so creating the view model starts activation.
     */
    class Factory(private val arguments: Bundle?) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val activationCode = arguments!!.getString(SyncFragment.ARG_ACTIVATION_CODE, "")
            val paxFieldLabel = arguments.getString(SyncFragment.ARG_PAX_FIELD_LABEL)
            val paxFieldValue = arguments.getString(SyncFragment.ARG_PAX_FIELD_VALUE)
            val openFromLoginScreen = arguments.getBoolean(SyncFragment.ARG_OPEN_FROM_LOGIN_SCREEN)
            val loadOfflineData = arguments.getBoolean(SyncFragment.ARG_LOAD_OFFLINE_DATA)
            return ActivationViewModel(activationCode, paxFieldLabel, paxFieldValue, openFromLoginScreen, loadOfflineData) as T
        }
    }
}
