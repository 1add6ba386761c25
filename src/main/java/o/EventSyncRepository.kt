/*
 * Keeps local events in step with the server: it activates and reactivates events by activation
 * code, removes events whose invitations have been withdrawn, and loads the home data of an event.
 * Each server call resolves the code to a node first, then runs a task object on a coroutine
 * dispatcher, and results reach callers through onSuccess and onError callbacks. Those error paths
 * share the processing flag, so only the first such error reaches a caller per instance. The
 * companion object applies event themes, translations and credentials, and decodes runtime strings
 * from a seed and a character table set in its initializer.
 */
package o

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.ErrorLogger as ErrorLog
import android.content.Context
import android.content.Intent
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.room.RoomDatabase
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.eventDao
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.EventTheme
import com.prirero.android.models.Invitation
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The primary constructor is private, so code outside this class builds instances through the
 * no-argument constructor, and tests or the class itself can pass other dependencies.
 */
class EventSyncRepository private constructor(
    val eventApiClient: EventApiClient,
    val logger: app.UpdateEventApi,
    val customActionTracker: di.GlobalRum,
    private val broadcastManager: LocalBroadcastManager,
    private val legalManager: LegalRequirementsManager,
    val userInfo: app.SessionTracker,
    val resourceState: app.ResourceMonitor,
    private val viewId: app.ViewIdGenerator,
    val companion: SessionManager,
    val schemaType: app.SchemaRegistry,
    val themeHolder: ThemeHelper,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Pulls each dependency from CrashReportsFeature and runs repository work on Dispatchers.IO.
     */
    constructor() : this(
        CrashReportsFeature.eventApiClient(),
        CrashReportsFeature.logger(),
        CrashReportsFeature.getGlobalRumCallback(),
        CrashReportsFeature.eventBroadcaster(),
        CrashReportsFeature.legalRequirementsManager() as LegalRequirementsManager,
        CrashReportsFeature.getTrackingStarter(),
        CrashReportsFeature.iconLazy.value,
        CrashReportsFeature.getViewIdSource(),
        CrashReportsFeature.getExceptionHandler(),
        CrashReportsFeature.getSchemaSourceTypeMapper(),
        ThemeHelper.instance(),
        Dispatchers.IO
    )

    // Makes sure the error callback is invoked only once.
    val processing = AtomicBoolean(false)

    /**
     * Suspends until SyncEventTask has finished on the repository dispatcher; userId and tagName
     * default to null and are handed to the task unchanged.
     */
    private suspend fun syncEvent(
        eventId: String,
        userId: String? = null,
        tagName: String? = null,
        incremental: Boolean = false,
        status: Boolean,
        onProgress: Boolean,
        onError: (Throwable, Int?) -> Unit,
        onSuccess: (PrireRoEvent) -> Unit
    ) {
        // The view id source is reset before each sync starts, so ids made during this sync begin
        // from its reset state.
        viewId.reset()

        withContext(
            dispatcher,
            SyncEventTask(incremental, this, eventId, onError, status, onProgress, onSuccess, userId, tagName, null)
        )
    }

    /**
     * Removes the local events whose activation code no longer matches an invitation of the
     * stored accounts. Returns false when the given activation code was one of them.
     */
    suspend fun validateInvitations(actCode: String, onError: (Throwable, Int?) -> Unit): Boolean {
        // first() takes a single snapshot of each flow, so events or accounts stored while this
        // check runs are not seen.
        val events = eventApiClient.database.eventDao().events().distinctUntilChanged().first()
        val accounts = eventApiClient.database.eventDao().accounts().distinctUntilChanged().first()
        val invitations: MutableList<Invitation> = ArrayList()
        // A LinkedHashMap keeps insertion order; when two accounts return equal invitations, the
        // later account overwrites the earlier mapping.
        val accountsByInvitation: MutableMap<Invitation, DBAccount> = LinkedHashMap()
        for (account in accounts) {
            // A null account id is sent to FetchInvitationsTask as an empty string.
            val accountId = account.accountId ?: ""
            val result = withContext(
                eventApiClient.ioDispatcher,
                FetchInvitationsTask(null, accountId, eventApiClient)
            )
            if (result is NetworkResult.Success) {
                val data = result.data
                // Nested invitations are flattened out of each top-level invitation before they
                // are collected.
                val accountInvitations = data.invitations
                    .flatMap { it.invitations ?: emptyList() }
                    .toMutableList()
                accountInvitations.addAll(data.invitations)
                invitations.addAll(accountInvitations)
                for (invitation in accountInvitations) {
                    accountsByInvitation[invitation] = account
                }
            }
            // An error from any account stops the whole check: a non-fatal report is queued and
            // the method returns true without removing events or setting the active account.
            if (result is NetworkResult.Error) {
                val exception = result.exception
                val httpCode = result.httpCode
                val crashRecorder = CrashReporter.getInstance()
                val error = IllegalStateException("Impossible to validate user invitations code: $httpCode", exception)
                val controller = crashRecorder.core.controller
                // Gets a Thread by calling a static no-argument method whose class and method
                // names come from NameDecoder.
                val thread: Thread = try {
                    val b = NameDecoder.data[16].toByte()
                    val b1 = (NameDecoder.data[15] + 1).toByte()
                    val b2 = (-NameDecoder.data[15]).toByte()
                    val className = arrayOfNulls<Any>(1)
                    NameDecoder.decode(b, b1, b2, className)
                    val threadClass = Class.forName(className[0] as String)
                    val b3 = NameDecoder.data[15].toByte()
                    val b4 = (-b3).toByte()
                    val methodName = arrayOfNulls<Any>(1)
                    NameDecoder.decode(b3, b4, (b4 - 1).toByte(), methodName)
                    threadClass.getMethod(methodName[0] as String).invoke(null) as Thread
                } catch (e: Throwable) {
                    // Reflection wraps failures in InvocationTargetException; rethrowing its cause
                    // lets the exception raised inside the target method propagate.
                    throw e.cause ?: e
                }
                val currentTimeMillis = System.currentTimeMillis()
                val backgroundWorker = controller.backgroundWorker
                // The report carries the controller, the current time, the wrapped error and the
                // thread, and runs on the controller's background worker, not on this coroutine.
                val task = NonFatalExceptionTask(controller, currentTimeMillis, error, thread)
                backgroundWorker.submit(task)
                return true
            }
        }

        // A set gives constant-time lookup while filtering events.
        val actCodes = invitations.map { it.actcode }.toMutableSet()
        // An event is revoked when its code matches no invitation; with invitation codes {A, B}
        // and stored events A and C, only C is removed.
        val revokedEvents = events.filter { !actCodes.contains(it.actCode) }
        for (event in revokedEvents) {
            eventApiClient.removeEvent(event)
        }
        // If actCode was C in that example, revoked is true, onError gets a 401 and the method
        // returns false.
        val revokedCodes = revokedEvents.map { it.actCode }
        val revoked = revokedCodes.contains(actCode)
        if (revoked) {
            onError(IllegalArgumentException("{\"error_code\":401}"), 401)
            @Suppress("UNCHECKED_CAST")
            val removedCount: Int = eventApiClient.database.inTransaction(eventApiClient.teardownBlock())
            val intent = Intent("SyncActivationUseCase.INTENT_TEARDOWN_EVENT")
            // The extra is true only when the transaction returned 0.
            intent.putExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", removedCount == 0)
            broadcastManager.sendBroadcast(intent)
        }

        // The active account becomes the account linked to the first invitation with the given
        // code, or an empty string when no invitation or linked id is found.
        val invitation = invitations.firstOrNull { it.actcode == actCode }
        var accountId = ""
        if (invitation != null) {
            val linkedAccountId = accountsByInvitation[invitation]?.accountId
            if (linkedAccountId != null) {
                accountId = linkedAccountId
            }
        }
        eventApiClient.activeAccountId.set(accountId)
        return !revoked
    }

    /**
     * Resolves the code to a node, posts the activation to that node, then hands the returned
     * event to ActivateEventTask; resolve and post errors go through the processing flag, so at
     * most one reaches onError.
     */
    suspend fun activate(
        code: String,
        paxField: String?,
        paxValue: String?,
        incremental: Boolean,
        status: Boolean,
        onSuccess: (PrireRoEvent) -> Unit,
        onError: (Throwable, Int?) -> Unit
    ) {
        // Locale.ENGLISH keeps upper-casing independent of the device locale, so letters such as
        // "i" map the same on every device.
        val cleanedCode = CodeSanitizer.clean(code)
        val upperCode = cleanedCode.uppercase(Locale.ENGLISH)
        val normalizedCode = normalizeActivationCode(upperCode)
        // The node lookup uses the cleaned, normalized code, while the request parameters below
        // carry the code exactly as passed in.
        val nodeResult = EventApiClient.resolveNode(eventApiClient, normalizedCode)
        if (nodeResult is NetworkResult.Success) {
            val info: NodeInfo = nodeResult.data
            val params = mutableMapOf<String, Any?>(
                "code" to code,
                "app_manifest" to RateBasedSampler.instance().appManifest(),
                "language" to LanguageProvider.currentLanguage(),
                "agreed_blockers" to true,
                "app_legal_requirements_ids" to legalManager.getAppLegalRequirementsAcceptedIds(),
                "event_legal_requirements_ids" to legalManager.getEventLegalRequirementsAcceptedIds()
            )
            // The pax pair is sent only when both field and value are present; one of them alone
            // is dropped.
            if (paxField != null && paxValue != null) {
                params["pax_field"] = paxField
                params["pax_value"] = paxValue
            }
            val nodeUrl = info.nodeUrl
            val eventId = info.eventId
            // The activation URL is built by a static two-String method on a class returned by
            // ClassResolver, given the node URL first and the event id second.
            val activationUrl: String = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = eventId
                args[0] = nodeUrl
                (ClassResolver.resolveClass(
                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                    32 - View.MeasureSpec.getMode(0),
                    android.os.Process.myTid() shr 22
                ) as Class<*>)
                    .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java)
                    .invoke(null, *args) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The device's rooted state is sent with the request as "jailbroken".
            val deviceInfo = mapOf("jailbroken" to RateBasedSampler.isRooted())
            val result = withContext(
                eventApiClient.ioDispatcher,
                ActivateCodeTask(null, eventApiClient, activationUrl, params, deviceInfo)
            )
            if (result is NetworkResult.Success) {
                val event = result.data
                // Event legal acceptances are cleared only after a successful activation, so a
                // failed attempt keeps them for the next try.
                CrashReportsFeature.legalRequirementsManager().clearEventLegalRequirementsAcceptedIds()
                // The stored activation code is the raw input, which validateInvitations later
                // compares with invitation codes.
                event.actCode = code
                withContext(
                    dispatcher,
                    ActivateEventTask(event, info, this, onError, incremental, status, null, onSuccess)
                )
            }
            if (result is NetworkResult.Error) {
                val exception = result.exception
                val httpCode = result.httpCode
                // getAndSet(true) lets only the first caller see false; nothing in this class
                // resets the flag, so later errors on this instance are dropped.
                if (!processing.getAndSet(true)) {
                    onError(exception, httpCode)
                }
            }
        }
        // A failed node lookup skips the activation request and reports through the same once-only
        // flag.
        if (nodeResult is NetworkResult.Error) {
            val exception = nodeResult.exception
            val httpCode = nodeResult.httpCode
            if (!processing.getAndSet(true)) {
                onError(exception, httpCode)
            }
        }
    }

    /**
     * Same node resolution as activate, but uses the event's stored short code and sends no
     * activation request before handing off to ReactivateEventTask.
     */
    suspend fun reactivate(
        event: PrireRoEvent,
        incremental: Boolean,
        status: Boolean,
        onSuccess: (PrireRoEvent) -> Unit,
        onError: (Throwable, Int?) -> Unit
    ) {
        val shortCode = event.shortCode
        val upperCode = shortCode.uppercase(Locale.ENGLISH)
        val normalizedCode = normalizeActivationCode(upperCode)
        val result = EventApiClient.resolveNode(eventApiClient, normalizedCode)
        if (result is NetworkResult.Success) {
            val data: NodeInfo = result.data
            withContext(
                dispatcher,
                ReactivateEventTask(event, data, this, onError, incremental, status, null, onSuccess)
            )
        }
        if (result is NetworkResult.Error) {
            val exception = result.exception
            val httpCode = result.httpCode
            if (!processing.getAndSet(true)) {
                onError(exception, httpCode)
            }
        }
    }

    /**
     * Returns the "response" map for the event's home screen, from a local app script when one
     * answers, else from the node; a missing "home" map, a failed request or any exception gives
     * null.
     */
    suspend fun loadHomeData(event: PrireRoEvent, config: Map<String, Any>): Map<String, Any>? {
        try {
            val home = config["home"]
            // Any value under "home" that is not a Map, including null, ends the call with null.
            val homeMap = if (home is Map<*, *>) home else null
            if (homeMap == null) {
                return null
            }
            // Converting the map to NavDoc fails with an exception on a shape mismatch, which the
            // outer catch reports and turns into null.
            val doc = ObjectMapperFactory.getMapper().convertValue(homeMap, NavDoc::class.java)
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            val jsPath = doc.dataSource.jsPath
            // The URL is built from node URL, event id and script path by a static three-String
            // method, before the local script is tried, so a failure here returns null even when
            // the script could answer.
            val url: String = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = jsPath
                args[1] = eid
                args[0] = nodeUrl
                (ClassResolver.resolveClass(
                    View.resolveSize(0, 0).toChar(),
                    KeyEvent.keyCodeFromString("") + 32,
                    ViewConfiguration.getWindowTouchSlop() shr 8
                ) as Class<*>)
                    .getMethod(
                        "RemoteActionCompatParcelizer",
                        String::class.java,
                        String::class.java,
                        String::class.java
                    )
                    .invoke(null, *args) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val executor: LocalAppScriptsExecutor = CrashReportsFeature.localAppScriptsExecutor()
            // The local script result counts only when its "response" is a mutable map; any other
            // value falls through to the network request.
            val appScriptResult = executor.executeAppScriptFlowLocally(AppScriptInfo(doc.dataSource.jsPath))
            if (appScriptResult != null) {
                val response = appScriptResult["response"]
                @Suppress("UNCHECKED_CAST")
                val responseMap = if (response is MutableMap<*, *>) response as Map<String, Any> else null
                if (responseMap != null) {
                    return responseMap.toMutableMap()
                }
            }
            // Missing data source parameters are sent as an empty map, and the event's server auth
            // headers go with the request.
            val params = doc.dataSource.params ?: emptyMap()
            val serverAuthHeaders = event.serverAuthHeaders
            val result = withContext(
                eventApiClient.ioDispatcher,
                FetchNavDataTask(null, eventApiClient, url, params, serverAuthHeaders)
            )
            // Any non-success result, error or otherwise, returns null without reporting.
            if (result !is NetworkResult.Success) {
                return null
            }
            @Suppress("UNCHECKED_CAST")
            return result.data["response"] as MutableMap<String, Any>?
        } catch (e: Exception) {
            // Exceptions are reported and swallowed, so callers only see null.
            ErrorLog.report(e)
            return null
        }
    }

    /**
     * Writes the app's install profile when run on a thread or executor.
     */
    class ProfileInstallRunnable : Runnable {
        @JvmField
        var context: Context? = null

        /**
         * The private no-argument constructor leaves context null; run() throws
         * NullPointerException through !! unless context is set first.
         */
        private constructor()

        constructor(context: Context) {
            this.context = context
        }

        override fun run() {
            androidx.profileinstaller.ProfileInstaller.writeProfile(context!!)
        }
    }

    /**
     * The decoder seed and character table are set in the initializer below, before any companion
     * method can call decodeString.
     */
    companion object {
        @JvmField
        val NAME_DATA: ByteArray = byteArrayOf()

        @JvmField
        val NAME_SEED: Int = 31

        private lateinit var encodedChars: CharArray
        private var decoderSeed: Long = 0L

        init {
            initDecoderData()
        }

        @JvmStatic
        fun updateTranslations(event: PrireRoEvent) {
            CrashReportsFeature.translations().updateTranslations(event.i18n)
        }

        /**
         * The order matters: the theme is stored before Themer.refresh and before currentTheme is
         * read for the navigation bar.
         */
        @JvmStatic
        fun handleRedirect(jsonMap: Map<String, Any>) {
            try {
                val jsonNode = ObjectMapperFactory.getMapper().valueToTree<JsonNode>(jsonMap)
                // The false flag is passed to EventTheme unchanged.
                ThemeHelper.instance().eventTheme = EventTheme(jsonNode, false)
                Themer.refresh()
                val contrastModeHelper: ContrastModeHelper = CrashReportsFeature.contrastModeHelper()
                contrastModeHelper.load(jsonNode)
                // The navigation bar style comes from the "navigation_bar" node of the default
                // part of the current theme.
                Themer.applyNavigationBar(ThemeHelper.instance().currentTheme().default.path("navigation_bar"))
                // Length, offset and key for the action name are computed at runtime and passed to
                // decodeString.
                val length = (android.os.Process.myPid() shr 22) + 60
                val offset = ExpandableListView.getPackedPositionGroup(0L)
                val minVolume = AudioTrack.getMinVolume()
                val key = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                val decoded = arrayOfNulls<Any>(1)
                decodeString(length, offset, key, decoded)
                val action = (decoded[0] as String).intern()
                val intent = Intent(action)
                // The broadcast goes out only after every theme step has succeeded; an exception
                // in any step skips it and is logged with a message.
                LocalBroadcastManager.getInstance(RateBasedSampler.instance() as Context).sendBroadcast(intent)
            } catch (ex: Exception) {
                ErrorLog.reportWithMessage(ex, "Wasn't able to update the event theme")
            }
        }

        @JvmStatic
        fun handleEvent(event: PrireRoEvent) {
            // Hands the event to RenderValues for its event values.
            RenderValues.setEventValues(event)
        }

        @JvmStatic
        suspend fun storeCredentials(event: PrireRoEvent, values: MutableMap<String, Any?>) {
            // The writes and the RenderValues call run on the IO dispatcher, and the caller
            // suspends until they finish.
            withContext(Dispatchers.IO) {
                values["auth_key"] = event.authKey
                values["private_key"] = event.privateKey
                values[""] = event.pid
                RenderValues.putPersonValues(values)
            }
        }

        // Decodes a string from the encoded character table.
        private fun decodeString(length: Int, offset: Int, key: Char, out: Array<Any?>) {
            val cursor = CharIndex()
            // The decoded Long values are kept until every position is done, then narrowed to
            // characters in the second loop.
            val values = LongArray(length)
            cursor.index = 0
            // Nothing in this loop increments cursor.index itself, so it ends only because the
            // third reflective call advances the cursor.
            while (cursor.index < length) {
                val position = cursor.index
                val encoded = encodedChars[offset + cursor.index]
                val b: Byte = 0
                val b1 = (b - 1).toByte()
                val mixed: Long = try {
                    val args = arrayOf<Any?>(encoded.code)
                    val gravity = Gravity.getAbsoluteGravity(0, 0).toChar()
                    val nanos = SystemClock.elapsedRealtimeNanos()
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val decoderClass = ClassDecoder.loadClass(
                        gravity,
                        28 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1),
                        854 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                    ) as Class<*>
                    // A static method taking an Int and returning a Long; its name comes from
                    // decodeName.
                    decoderClass.getMethod(decodeName(b.toShort(), b1, (-b1).toByte().toInt()), Int::class.javaPrimitiveType)
                        .invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val index = cursor.index.toLong()
                val seed = decoderSeed
                // The second static method takes four arguments in fixed order: the first result,
                // the position, decoderSeed and the key's code.
                val unmixed: Long = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = key.code
                    args[2] = seed
                    args[1] = index
                    args[0] = mixed
                    (ClassDecoder.loadClass(
                        (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                        (ViewConfiguration.getLongPressTimeout() shr 16) + 40,
                        1032 - View.MeasureSpec.makeMeasureSpec(0, 0)
                    ) as Class<*>)
                        .getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The value is stored at the position read before any call, so a cursor the calls
                // move does not shift where it lands.
                values[position] = unmixed
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val nanos = SystemClock.elapsedRealtimeNanos()
                    (ClassDecoder.loadClass(
                        ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 33547).toChar(),
                        (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 47,
                        274 - KeyEvent.normalizeMetaState(0)
                    ) as Class<*>)
                        .getMethod(decodeName(b.toShort(), b1, (b1 + 1).toByte().toInt()), Any::class.java, Any::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // toInt().toChar() keeps only the low 16 bits of each Long, so larger results wrap to
            // a character.
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                // The second loop also relies on the reflective call below to advance
                // cursor.index.
                chars[cursor.index] = values[cursor.index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    val decoderClass = ClassDecoder.loadClass(
                        (33547 - View.combineMeasuredStates(0, 0)).toChar(),
                        (ViewConfiguration.getEdgeSlop() shr 16) + 48,
                        View.MeasureSpec.getSize(0) + 274
                    ) as Class<*>
                    val b: Byte = 0
                    val b1 = (b - 1).toByte()
                    decoderClass.getMethod(decodeName(b.toShort(), b1, (b1 + 1).toByte().toInt()), Any::class.java, Any::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result goes back through the one-element out array, not through a return value.
            out[0] = String(chars)
        }

        // Builds a reflective member name from NAME_DATA.
        @Suppress("SENSELESS_COMPARISON", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        private fun decodeName(s: Short, b: Byte, i: Int): String {
            var index = b + 4
            var value = 110 - i * 3
            val data = NAME_DATA
            val size = 1 - s * 2
            val bytes = ByteArray(size)
            var position = -1
            val last = size - 1
            // The branch applies only when NAME_DATA is null.
            if (data == null) {
                value = index + value
                position = -1
            }
            // Each pass stores value as a byte, then adds the next NAME_DATA entry to value for
            // the following byte.
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    return java.lang.String(bytes, 0).toString()
                }
                index++
                value += data[index]
            }
        }

        /**
         * Called once from the companion initializer, so the seed and table are set before
         * decodeString reads them.
         */
        private fun initDecoderData() {
            decoderSeed = 4273087349110235459L
            encodedChars = charArrayOf()
        }
    }
}
