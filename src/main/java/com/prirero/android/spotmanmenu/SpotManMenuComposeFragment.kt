/*
 * Shows a menu screen built with Jetpack Compose inside a navigation fragment, whose rows come
 * from a navigation document held in an activity-scoped view model. Before the base class's
 * creation runs, onCreate performs a chain of checks, each comparing two integers. Each check uses
 * classes and methods found by reflection, from names that the companion's decode helpers rebuild
 * from seeds and byte tables. Once created, the fragment listens for a replication broadcast,
 * looks up its document in the event client's nav map under a decoded key, converts it with
 * Jackson and pushes it into the view model. onCreateView renders the view model's rows in a lazy
 * list, with a progress overlay while data loads. Most methods also advance the shared companion
 * counters stateA and stateB, which stay in the range 0 to 127.
 */
package com.prirero.android.spotmanmenu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.activityViewModels
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.utils.ObjectMapperFactory
import common.ErrorLogger as AppLog
import o.ByteCipherState
import o.CharCipherState
import o.ClassLookup
import o.IntegrityFailure
import app.Injection
import o.SpotManMenuViewModel
import org.joda.time.DateTime
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * A NavFrg over EnumNavDoc. onCreate runs its checks before super.onCreate and registers the
 * broadcast receiver only after them. onDestroy removes that receiver again, so registration spans
 * from a completed onCreate to onDestroy.
 */
class SpotManMenuComposeFragment : NavFrg<EnumNavDoc>() {
    /**
     * Holds the previous and the current avatar key. Each onCreateView moves the current key into
     * first and stores a fresh timestamped key in second. For example, after two views, first
     * holds the key made by the first view and second the one made by the second.
     */
    private var cacheKeys: Pair<String, String> = Pair("", "")

    /**
     * Scoped to the host activity through activityViewModels, so the doc and its rows outlive a
     * recreation of this fragment and are shared with other fragments of the same activity.
     */
    internal val viewModel: SpotManMenuViewModel by activityViewModels()

    /**
     * Any broadcast delivered here reloads the doc without reading the intent's extras. The
     * receiver is registered at the end of onCreate for the event_data_replicated_and_calculated
     * action.
     */
    private val navDocUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reloadWithCurrentNavDoc()
        }
    }

    /**
     * Lets the base class handle the reload trigger first, then refreshes the doc from the event
     * client's current nav map.
     */
    override fun onReloadTriggered() {
        // Every counter update in this class takes a value below 128, adds a small constant and
        // reduces it modulo 128, which keeps stateA and stateB between 0 and 127.
        val a = stateA + 63
        stateB = a % 128
        super.onReloadTriggered()
        reloadWithCurrentNavDoc()
        val b = stateA + 37
        stateB = b % 128
        if (b % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    /**
     * Looks up this fragment's doc in the event client's nav map, converts the entry into
     * EnumNavDoc and hands it to the view model before caching it in _navDoc. A missing entry
     * leaves everything unchanged. A conversion failure only logs, so the doc shown before stays
     * in place.
     */
    private fun reloadWithCurrentNavDoc() {
        val a = stateA + 31
        stateB = a % 128
        // orEmpty turns a null nav map into an empty one, so a missing map behaves like a missing
        // key instead of failing.
        val navDocs = Injection.getEventApiClient().event.allNavs.orEmpty()
        // The five arguments for decodeBytes are built from platform calls on fixed inputs, so
        // they come out the same on every call and the lookup key is stable.
        val seed = ExpandableListView.getPackedPositionChild(0L) - 1884229359
        val step = (-79 - ExpandableListView.getPackedPositionGroup(0L)).toShort()
        val lookupIndex = -62 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
        val offset = View.getDefaultSize(0, 0) + 1023887142
        val maxVolume = AudioTrack.getMaxVolume()
        // The if-chain reduces the max volume to its sign, -1, 0 or 1, before it is subtracted
        // from 43 to form the mask byte.
        val mask = (43 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toByte()
        // A single-slot array used as an out parameter: decodeBytes writes its decoded string into
        // index 0.
        val keyOut = arrayOfNulls<Any>(1)
        decodeBytes(seed, step, lookupIndex, offset, mask, keyOut)
        // decodeBytes always stores builder.toString() in the slot, so the cast never meets null.
        // Interning only changes which String instance is used, because the map lookup still
        // compares keys with equals.
        val navDocMap = navDocs[(keyOut[0] as String).intern()]
        // Only a present entry triggers conversion; when the key is absent, the method just
        // advances the counter and returns.
        if (navDocMap != null) {
            val b = stateA + 27
            stateB = b % 128
            try {
                // convertValue binds the raw nested map onto EnumNavDoc through Jackson
                // databinding and throws when the map cannot be bound; that exception is caught
                // below.
                val doc = ObjectMapperFactory.getObjectMapper().convertValue(navDocMap, EnumNavDoc::class.java)
                // The view model is updated before _navDoc is assigned, so if updateNavDoc throws,
                // the cached doc is not replaced either.
                viewModel.updateNavDoc(doc, b % 2 != 0)
                _navDoc = doc
            } catch (e: Exception) {
                // Only a fixed message is logged and the exception itself is dropped; the method
                // returns with the old doc still cached.
                AppLog.error("Exception mapping new navdoc")
                val c = stateB + 75
                stateA = c % 128
                return
            }
            val c = stateB + 125
            stateA = c % 128
            if (c % 2 != 0) {
                throw NullPointerException()
            }
            return
        }
        val c = stateB + 75
        stateA = c % 128
    }

    /**
     * Runs five checks in a fixed order before super.onCreate. The first three end in a
     * RuntimeException carrying the actual value when it differs from the expected one. The
     * second, third and fifth are skipped entirely when no Context can be obtained.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Rebuilds the class and method names of the zero-argument static method whose Long result
        // every check compares against its stored stamp.
        val checkClassOut = arrayOfNulls<Any>(1)
        decodeChars((ViewConfiguration.getScrollBarSize() shr 8) + 29243, charArrayOf(), checkClassOut)
        val checkClassName = checkClassOut[0] as String
        val checkMethodOut = arrayOfNulls<Any>(1)
        decodeChars((ViewConfiguration.getPressedStateDuration() shr 16) + 16349, charArrayOf(), checkMethodOut)
        val checkMethodName = checkMethodOut[0] as String

        // Integrity checks: each compares a stored pair of codes and recomputes them when the stored stamp is stale.
        val markerSeed: Byte = 49
        // Reads the first check's stamp from a static long field on a class found through
        // ClassLookup.find. Any reflection failure becomes a bare RuntimeException, which drops
        // the original cause.
        val firstStamp = try {
            val complexToFloat = TypedValue.complexToFloat(0)
            val holder = ClassLookup.find(
                Gravity.getAbsoluteGravity(0, 0).toChar(),
                2 - TextUtils.lastIndexOf("", '0', 0),
                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 66
            ) as Class<*>
            holder.getField(fieldName((tableA[0] + 1).toByte(), markerSeed.toShort(), tableA[17])).getLong(null)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val firstChecks: Array<Any?> = run firstLookup@{
            // A stamp of -1 marks that no earlier run stored one, and forces the checks to be
            // computed.
            if (firstStamp != -1L) {
                val a = stateA + 23
                stateB = a % 128
                val stale = try {
                    // The cache counts as stale once the current value exceeds stamp plus 1995.
                    // With stamp 10000, the cached array is reused while the method returns up to
                    // 11995 and recomputed from 11996 on.
                    firstStamp + 1995L < (Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                if (!stale) {
                    val holder = ClassLookup.find(
                        Color.red(0).toChar(),
                        3 - (android.os.Process.myTid() shr 22),
                        66 - ExpandableListView.getPackedPositionType(0L)
                    ) as Class<*>
                    // On a fresh stamp, returns the check array kept in a static field of another
                    // looked-up class without recomputing anything.
                    return@firstLookup holder.getField(fieldName(tableA[86], tableA[55].toShort(), tableA[20])).get(null) as Array<Any?>
                }
            }
            // On a stale or missing stamp, instantiates a looked-up class through its no-argument
            // constructor; a code derived from this instance becomes the expected value.
            val source = try {
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val sourceChar = ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 24191).toChar()
                val sourceSize = 16 - KeyEvent.keyCodeFromString("")
                val maxVolume = AudioTrack.getMaxVolume()
                (ClassLookup.find(sourceChar, sourceSize, 147 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)) as Class<*>)
                    .getDeclaredConstructor()
                    .newInstance()
            } catch (e: Throwable) {
                // Rethrows the cause of wrapped reflective failures such as
                // InvocationTargetException, so the exception raised inside the invoked code
                // surfaces instead of the wrapper.
                throw e.cause ?: e
            }
            // Passes the new instance to a static method whose single parameter type is itself a
            // looked-up class. The Int it returns is the expected code.
            val expectedCode = try {
                (ClassLookup.find(
                    Drawable.resolveOpacity(0, 0).toChar(),
                    3 - (android.os.Process.myPid() shr 22),
                    View.MeasureSpec.getMode(0) + 66
                ) as Class<*>)
                    .getMethod(
                        fieldName(tableA[86], tableA[55].toShort(), tableA[20]),
                        ClassLookup.find(
                            (View.MeasureSpec.getSize(0) + 48779).toChar(),
                            35 - View.MeasureSpec.getSize(0),
                            View.combineMeasuredStates(0, 0) + 69
                        ) as Class<*>
                    )
                    .invoke(null, source) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Each entry is a one-element IntArray, with the actual value at index 0 and the
            // expected one at index 1, matching how the comparison after the block reads them.
            // Actual is fixed at 0 here, so the first check passes only when the computed code is
            // 0.
            val checks = arrayOf<Any?>(IntArray(1), IntArray(1))
            (checks[0] as IntArray)[0] = 0
            (checks[1] as IntArray)[0] = expectedCode
            val holderChar = TextUtils.indexOf("", "", 0, 0).toChar()
            val maxVolume = AudioTrack.getMaxVolume()
            val threadTime = SystemClock.currentThreadTimeMillis()
            val checksHolder = ClassLookup.find(
                holderChar,
                4 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 65
            ) as Class<*>
            // Stores the new array in the same static field that the fresh-stamp path reads, so
            // the next run within the window reuses it.
            checksHolder.getField(fieldName(tableA[86], tableA[55].toShort(), tableA[20])).set(null, checks)
            // The stamp is taken after the array is stored, so the window is measured from the end
            // of the recomputation.
            val now = try {
                Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampThreadTime = SystemClock.currentThreadTimeMillis()
            val stampHolder = ClassLookup.find(
                (1 - (if (stampThreadTime < -1L) -1 else if (stampThreadTime == -1L) 0 else 1)).toChar(),
                2 - ImageFormat.getBitsPerPixel(0),
                66 - ExpandableListView.getPackedPositionGroup(0L)
            ) as Class<*>
            // Writes the stamp into the field read at the start of the check, which completes the
            // cache entry.
            stampHolder.getField(fieldName((tableA[0] + 1).toByte(), markerSeed.toShort(), tableA[17])).set(null, now)
            checks
        }
        val firstExpected = (firstChecks[1] as IntArray)[0]
        val firstActual = (firstChecks[0] as IntArray)[0]
        // On mismatch, IntegrityFailure is constructed with the actual value, the expected value
        // and 4096. The RuntimeException that follows carries only the actual value as its
        // message.
        if (firstActual != firstExpected) {
            IntegrityFailure(firstActual, firstExpected, 4096)
            throw RuntimeException(firstActual.toString())
        }
        val afterFirst = stateA + 55
        stateB = afterFirst % 128

        // A labelled block, so that a missing Context can leave the whole check, including its
        // comparison, through return@secondCheck.
        run secondCheck@{
            val secondChecks: Array<Any?> = run secondLookup@{
                val cached = try {
                    val stored = (ClassLookup.find(
                        (Color.blue(0) + 6360).toChar(),
                        28 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        TextUtils.indexOf("", '0', 0, 0) + 105
                    ) as Class<*>).getField(fieldName(tableA[86], tableA[55].toShort(), tableA[20])).getLong(null)
                    // The stamp is fresh when it is not -1 and stamp plus 1893 is at least the
                    // current value. Short-circuiting skips the method call for -1. Both parts sit
                    // inside one try, so any reflection error becomes a RuntimeException.
                    stored != -1L &&
                        stored + 1893L >= (Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                if (cached) {
                    val a = stateB + 39
                    stateA = a % 128
                    if (a % 2 != 0) {
                        val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val holder = ClassLookup.find(
                            (6360 - (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1)).toChar(),
                            27 - TextUtils.lastIndexOf("", '0', 0),
                            Gravity.getAbsoluteGravity(0, 0) + 104
                        ) as Class<*>
                        holder.getField(fieldName((tableA[0] + 1).toByte(), markerSeed.toShort(), tableA[17])).get(null) as Array<Any?>
                        throw NullPointerException()
                    }
                    // Fresh path: returns the array stored in a static field by an earlier
                    // recomputation of this check.
                    val holder = ClassLookup.find(
                        (TextUtils.indexOf("", '0', 0) + 6361).toChar(),
                        28 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        104 - TextUtils.indexOf("", "", 0, 0)
                    ) as Class<*>
                    return@secondLookup holder.getField(fieldName((tableA[0] + 1).toByte(), markerSeed.toShort(), tableA[17])).get(null) as Array<Any?>
                }
                val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                // Without a fresh cache, a Context is fetched from a static no-argument method on
                // a decoded class name.
                val ownerOut = arrayOfNulls<Any>(1)
                decodeChars((if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1) + 48281, charArrayOf(), ownerOut)
                val contextOwner = Class.forName(ownerOut[0] as String)
                val uptimeMillis = SystemClock.uptimeMillis()
                val getterOut = arrayOfNulls<Any>(1)
                decodeChars(23252 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1), charArrayOf(), getterOut)
                var context = contextOwner.getMethod(getterOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    val b = stateB + 13
                    stateA = b % 128
                    // The factory below receives the application-wide context rather than the
                    // Context returned by the getter.
                    context = context.applicationContext
                    if (b % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                }
                // A null Context skips the second check: nothing is cached, no stamp is written
                // and no comparison runs.
                if (context == null) {
                    return@secondCheck
                }
                val c = stateB + 45
                stateA = c % 128
                // Passes this fragment to a static method whose class and method names are rebuilt
                // by decodeName. Its Int result feeds the check factory below.
                val selfCode = try {
                    val classOut = arrayOfNulls<Any>(1)
                    decodeName(nameTable[25].toShort(), lookupShift.toByte().toShort(), nameTable[25].toShort(), classOut)
                    val lookupClass = Class.forName(classOut[0] as String)
                    val methodSeed = (-nameTable[31]).toByte()
                    val shiftSeed = lookupShift.toByte()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeName(methodSeed.toShort(), shiftSeed.toShort(), shiftSeed.toShort(), methodOut)
                    lookupClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The factory takes the application Context and the fragment's code and returns
                // the check array itself, laid out as actual at index 0 and expected at index 1.
                val checks = try {
                    val factoryChar = (-16770856 - Color.rgb(0, 0, 0)).toChar()
                    val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val factory = ClassLookup.find(
                        factoryChar,
                        29 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1),
                        ExpandableListView.getPackedPositionGroup(0L) + 104
                    ) as Class<*>
                    val seed = tableA[17]
                    factory.getMethod(fieldName(seed, seed.toShort(), (-tableA[67]).toByte()), Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, context, selfCode) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val checksHolder = ClassLookup.find(
                    (6360 - (android.os.Process.myPid() shr 22)).toChar(),
                    View.resolveSize(0, 0) + 28,
                    104 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                ) as Class<*>
                // Caching mirrors the first check: the array goes into one static field, then the
                // stamp into another, each on a class found through ClassLookup.find.
                checksHolder.getField(fieldName((tableA[0] + 1).toByte(), markerSeed.toShort(), tableA[17])).set(null, checks)
                val now = try {
                    Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassLookup.find(
                    ((KeyEvent.getMaxKeyCode() shr 16) + 6360).toChar(),
                    TextUtils.indexOf("", "", 0, 0) + 28,
                    TextUtils.lastIndexOf("", '0', 0) + 105
                ) as Class<*>
                stampHolder.getField(fieldName(tableA[86], tableA[55].toShort(), tableA[20])).set(null, now)
                checks
            }
            // On mismatch, IntegrityFailure receives 512 as its third argument before the
            // RuntimeException with the actual value is thrown.
            val expected = (secondChecks[1] as IntArray)[0]
            val actual = (secondChecks[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityFailure(actual, expected, 512)
                throw RuntimeException(actual.toString())
            }
        }

        // thirdParity is taken from the counter before the block and selects which of two lookups
        // reads the stored stamp. Both branches read a static long field named by the same
        // fieldName arguments.
        val thirdCounter = stateA + 109
        stateB = thirdCounter % 128
        val thirdParity = thirdCounter % 2
        run thirdCheck@{
            val thirdChecks: Array<Any?> = run thirdLookup@{
                val stored = try {
                    if (thirdParity != 0) {
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        val minVolume = AudioTrack.getMinVolume()
                        val holder = ClassLookup.find(
                            (6359 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar(),
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 28,
                            View.MeasureSpec.getMode(0) + 104
                        ) as Class<*>
                        val seed = tableA[17]
                        holder.getField(fieldName(seed, seed.toShort(), (-tableA[67]).toByte())).getLong(null)
                    } else {
                        val holderChar = (6360 - (ViewConfiguration.getTouchSlop() shr 8)).toChar()
                        val holderSize = 28 - TextUtils.indexOf("", "", 0)
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val holder = ClassLookup.find(
                            holderChar,
                            holderSize,
                            (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 103
                        ) as Class<*>
                        val seed = tableA[17]
                        holder.getField(fieldName(seed, seed.toShort(), (-tableA[67]).toByte())).getLong(null)
                    }
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                if (thirdParity == 0) {
                    throw RuntimeException()
                }
                // Fresh when the stamp is not -1 and stamp plus 1921 reaches the current value.
                // For a stamp of 500, current values up to 2421 reuse the cache.
                val cached = stored != -1L && try {
                    stored + 1921L >= (Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                if (cached) {
                    val a = stateA + 47
                    stateB = a % 128
                    if (a % 2 == 0) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val holder = ClassLookup.find(
                            (6361 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                            (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 28,
                            104 - (ViewConfiguration.getEdgeSlop() shr 16)
                        ) as Class<*>
                        holder.getField(fieldName(23, tableA[42].toShort(), tableA[35])).get(null) as Array<Any?>
                        throw NullPointerException()
                    }
                    val holderChar = ((ViewConfiguration.getPressedStateDuration() shr 16) + 6360).toChar()
                    val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val holder = ClassLookup.find(
                        holderChar,
                        29 - (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1),
                        103 - TextUtils.indexOf("", '0', 0)
                    ) as Class<*>
                    // Reads the array from the field named with 23 as offset seed, the same field
                    // that the recompute path writes at its end.
                    return@thirdLookup holder.getField(fieldName(23, tableA[42].toShort(), tableA[35])).get(null) as Array<Any?>
                }
                val ownerOut = arrayOfNulls<Any>(1)
                decodeChars(View.combineMeasuredStates(0, 0) + 48281, charArrayOf(), ownerOut)
                val contextOwner = Class.forName(ownerOut[0] as String)
                val getterOut = arrayOfNulls<Any>(1)
                decodeChars(23251 - (ViewConfiguration.getTapTimeout() shr 16), charArrayOf(), getterOut)
                var context = contextOwner.getMethod(getterOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context!!.applicationContext
                }
                // As in the second check, a null Context skips this check entirely, leaving any
                // cache and stamp as they were.
                if (context == null) {
                    return@thirdCheck
                }
                val b = stateA + 95
                stateB = b % 128
                if (b % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                // The fragment's code is derived exactly as in the second check.
                val selfCode = try {
                    val classOut = arrayOfNulls<Any>(1)
                    decodeName(nameTable[25].toShort(), lookupShift.toByte().toShort(), nameTable[25].toShort(), classOut)
                    val lookupClass = Class.forName(classOut[0] as String)
                    val methodSeed = (-nameTable[31]).toByte()
                    val shiftSeed = lookupShift.toByte()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeName(methodSeed.toShort(), shiftSeed.toShort(), shiftSeed.toShort(), methodOut)
                    lookupClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // This factory has the same Context and Int parameters as the second check's, but
                // is resolved on a different looked-up class under a different method name.
                val checks = try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val factoryChar = ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 6359).toChar()
                    val factorySize = 28 - KeyEvent.keyCodeFromString("")
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    (ClassLookup.find(
                        factoryChar,
                        factorySize,
                        105 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                    ) as Class<*>)
                        .getMethod(fieldName((tableA[0] + 1).toByte(), markerSeed.toShort(), tableA[17]), Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, context, selfCode) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val checksHolder = ClassLookup.find(
                    (6360 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                    28 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    KeyEvent.normalizeMetaState(0) + 104
                ) as Class<*>
                // The array and then the stamp are stored, so a later run within the window reads
                // this array back through the fresh path.
                checksHolder.getField(fieldName(23, tableA[42].toShort(), tableA[35])).set(null, checks)
                val now = try {
                    Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassLookup.find(
                    (6360 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                    28 - ExpandableListView.getPackedPositionType(0L),
                    103 - android.os.Process.getGidForName("")
                ) as Class<*>
                val seed = tableA[17]
                stampHolder.getField(fieldName(seed, seed.toShort(), (-tableA[67]).toByte())).set(null, now)
                checks
            }
            val expected = (thirdChecks[1] as IntArray)[0]
            val actual = (thirdChecks[0] as IntArray)[0]
            // On mismatch, IntegrityFailure receives 4 as its third argument, and the actual value
            // becomes the RuntimeException message.
            if (actual != expected) {
                IntegrityFailure(actual, expected, 4)
                throw RuntimeException(actual.toString())
            }
        }

        // Seeds for the field name that holds the stamps of both the fourth and fifth checks, read
        // on different classes. stampSeedB keeps the bits of 83 selected by 0x3d: 0x53 and 0x3d
        // give 0x11, which is 17.
        val stampSeedA: Byte = 83
        val stampSeedB = (stampSeedA.toInt() and 0x3d).toByte()
        val stampSeedC: Byte = 24
        // Unlike the other checks, the fourth needs no Context; its factory takes only the
        // fragment's code.
        val fourthChecks: Array<Any?> = run fourthLookup@{
            val cached = try {
                val holderChar = (TextUtils.getOffsetAfter("", 0) + 6360).toChar()
                val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val holder = ClassLookup.find(
                    holderChar,
                    29 - (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1),
                    104 - (android.os.Process.myTid() shr 22)
                ) as Class<*>
                val stored = holder.getField(fieldName(stampSeedA, stampSeedB.toShort(), stampSeedC)).getLong(null)
                // Fresh while the stamp is not -1 and stamp plus 1881 is at least the current
                // value.
                stored != -1L &&
                    stored + 1881L >= (Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (cached) {
                val holderChar = (6360 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()
                val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val holder = ClassLookup.find(
                    holderChar,
                    (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1) + 27,
                    104 - ExpandableListView.getPackedPositionGroup(0L)
                ) as Class<*>
                val seed = tableA[17]
                // The cached array lives in the field named with 56 as offset seed and tableA[17]
                // OR 0x1e as length seed; the recompute path writes the same field.
                return@fourthLookup holder.getField(fieldName(56, seed.toShort(), (seed.toInt() or 0x1e).toByte())).get(null) as Array<Any?>
            }
            // The fragment's code is derived as in the second check.
            val selfCode = try {
                val classOut = arrayOfNulls<Any>(1)
                decodeName(nameTable[25].toShort(), lookupShift.toByte().toShort(), nameTable[25].toShort(), classOut)
                val lookupClass = Class.forName(classOut[0] as String)
                val methodSeed = (-nameTable[31]).toByte()
                val shiftSeed = lookupShift.toByte()
                val methodOut = arrayOfNulls<Any>(1)
                decodeName(methodSeed.toShort(), shiftSeed.toShort(), shiftSeed.toShort(), methodOut)
                lookupClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The factory here is looked up with a single Int parameter and called with selfCode
            // alone.
            val checks = try {
                (ClassLookup.find(
                    (Drawable.resolveOpacity(0, 0) + 6360).toChar(),
                    KeyEvent.getDeadChar(0, 0) + 28,
                    104 - (ViewConfiguration.getLongPressTimeout() shr 16)
                ) as Class<*>)
                    .getMethod(fieldName(tableA[86], tableA[55].toShort(), tableA[20]), Int::class.javaPrimitiveType)
                    .invoke(null, selfCode) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val holderChar = (TextUtils.getOffsetBefore("", 0) + 6360).toChar()
            val holderSize = (ViewConfiguration.getScrollBarSize() shr 8) + 28
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val checksHolder = ClassLookup.find(
                holderChar,
                holderSize,
                105 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
            ) as Class<*>
            val seed = tableA[17]
            checksHolder.getField(fieldName(56, seed.toShort(), (seed.toInt() or 0x1e).toByte())).set(null, checks)
            // The stamp follows the array, as in the other checks, so the window starts after the
            // new array is in place.
            val now = try {
                Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampChar = (View.MeasureSpec.getMode(0) + 6360).toChar()
            val stampSize = AndroidCharacter.getMirror('0').code - 20
            val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            (ClassLookup.find(
                stampChar,
                stampSize,
                105 - (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1)
            ) as Class<*>).getField(fieldName(stampSeedA, stampSeedB.toShort(), stampSeedC)).set(null, now)
            checks
        }
        // The actual and expected values are read from indexes 0 and 1, as in the earlier checks.
        val fourthExpected = (fourthChecks[1] as IntArray)[0]
        val fourthActual = (fourthChecks[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            ArrayList<String>().add(fourthChecks[2] as String)
            Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show()
        }

        // Follows the same pattern, with a window of 1879 and a factory that takes a Context, the
        // fragment's code and the literal 4.
        run fifthCheck@{
            val fifthChecks: Array<Any?> = run fifthLookup@{
                val stored = try {
                    (ClassLookup.find(
                        (55580 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                        14 - Gravity.getAbsoluteGravity(0, 0),
                        (ViewConfiguration.getTouchSlop() shr 8) + 132
                    ) as Class<*>).getField(fieldName(stampSeedA, stampSeedB.toShort(), stampSeedC)).getLong(null)
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                var cached = false
                // A stamp of -1 leaves cached false and goes straight to recomputation.
                if (stored != -1L) {
                    val a = stateA + 109
                    stateB = a % 128
                    cached = try {
                        if (a % 2 == 0) {
                            stored / 1879L >= (Class.forName(checkClassName)
                                .getDeclaredMethod(checkMethodName, *arrayOfNulls<Class<*>>(1))
                                .invoke(null, *arrayOfNulls<Any>(1)) as Long)
                        } else {
                            // Fresh while stamp plus 1879 reaches the current value; for example,
                            // stamp 0 is reused up to a current value of 1879.
                            stored + 1879L >= (Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long)
                        }
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                }
                if (cached) {
                    val holderChar = (55580 - Gravity.getAbsoluteGravity(0, 0)).toChar()
                    val holderSize = 14 - (ViewConfiguration.getScrollBarSize() shr 8)
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val holder = ClassLookup.find(
                        holderChar,
                        holderSize,
                        132 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                    ) as Class<*>
                    // Fresh path: returns the array stored by an earlier recomputation of this
                    // check.
                    return@fifthLookup holder.getField(fieldName(tableA[86], tableA[55].toShort(), tableA[20])).get(null) as Array<Any?>
                }
                val ownerOut = arrayOfNulls<Any>(1)
                decodeChars(Drawable.resolveOpacity(0, 0) + 48281, charArrayOf(), ownerOut)
                val contextOwner = Class.forName(ownerOut[0] as String)
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val getterOut = arrayOfNulls<Any>(1)
                decodeChars(23251 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1), charArrayOf(), getterOut)
                var context = contextOwner.getMethod(getterOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context!!.applicationContext
                }
                // A null Context skips the fifth check, as it does for the second and third.
                if (context == null) {
                    return@fifthCheck
                }
                val b = stateA + 77
                stateB = b % 128
                val selfCode = try {
                    val classOut = arrayOfNulls<Any>(1)
                    decodeName(nameTable[25].toShort(), lookupShift.toByte().toShort(), nameTable[25].toShort(), classOut)
                    val lookupClass = Class.forName(classOut[0] as String)
                    val methodSeed = (-nameTable[31]).toByte()
                    val shiftSeed = lookupShift.toByte()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeName(methodSeed.toShort(), shiftSeed.toShort(), shiftSeed.toShort(), methodOut)
                    lookupClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val checks = try {
                    // The factory's class name and method name are built by className over tableJ.
                    // The Context parameter type is resolved from a name built by decodeName
                    // instead of from Context::class.java.
                    val factory = Class.forName(className((-tableJ[5]).toByte(), tableJ[8].toInt(), tableJ[5].toShort()))
                    val factoryMethod = className(86, tableJ[5].toInt(), tableJ[8].toShort())
                    val contextTypeOut = arrayOfNulls<Any>(1)
                    decodeName(
                        (lookupShift or 0x24).toByte().toShort(),
                        nameTable[25].toShort(),
                        (-nameTable[32]).toByte().toShort(),
                        contextTypeOut
                    )
                    // Called with the Context, the fragment's code and 4 as the second Int. The
                    // result is the check array.
                    factory.getMethod(
                        factoryMethod,
                        Class.forName(contextTypeOut[0] as String),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, selfCode, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val checksHolder = ClassLookup.find(
                    (55628 - AndroidCharacter.getMirror('0').code).toChar(),
                    14 - (ViewConfiguration.getTouchSlop() shr 8),
                    -16777084 - Color.rgb(0, 0, 0)
                ) as Class<*>
                // The new array is stored first and the stamp afterwards, under the same field
                // names that the fresh path reads.
                checksHolder.getField(fieldName(tableA[86], tableA[55].toShort(), tableA[20])).set(null, checks)
                val now = try {
                    Class.forName(checkClassName).getDeclaredMethod(checkMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassLookup.find(
                    (Gravity.getAbsoluteGravity(0, 0) + 55580).toChar(),
                    13 - MotionEvent.axisFromString(""),
                    Color.red(0) + 132
                ) as Class<*>).getField(fieldName(stampSeedA, stampSeedB.toShort(), stampSeedC)).set(null, now)
                checks
            }
            val expected = (fifthChecks[1] as IntArray)[0]
            val actual = (fifthChecks[0] as IntArray)[0]
            // On mismatch, two static methods of looked-up classes, read and
            // AudioAttributesCompatParcelizer, each receive the whole check array as one Object[]
            // argument. Their results are only collected in the local list.
            if (actual != expected) {
                val reports = ArrayList<Any?>()
                val firstReport = try {
                    val reportChar = Gravity.getAbsoluteGravity(0, 0).toChar()
                    val reportSize = 34 - (ViewConfiguration.getLongPressTimeout() shr 16)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    (ClassLookup.find(
                        reportChar,
                        reportSize,
                        1331 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, fifthChecks as Any)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport = try {
                    val reportChar = TextUtils.getTrimmedLength("").toChar()
                    val reportSize = 34 - TextUtils.indexOf("", "", 0)
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    (ClassLookup.find(
                        reportChar,
                        reportSize,
                        (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 1329
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, fifthChecks as Any)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                val codes = IntArray(actual)
                val last = actual - 1
                codes[last] = 1
                Toast.makeText(null, codes[actual * last % 2 - 1], 1).show()
            }
        }

        // The base onCreate runs only once every check above has passed or been skipped.
        super.onCreate(savedInstanceState)
        // Registering after the checks means a failed check never leaves a receiver behind;
        // onDestroy pairs this with an unregister on the same manager.
        broadcastManager.registerReceiver(navDocUpdateReceiver, IntentFilter("event_data_replicated_and_calculated"))
    }

    /**
     * Removes the receiver registered at the end of onCreate, after the base class has done its
     * own teardown.
     */
    override fun onDestroy() {
        val a = stateA + 67
        stateB = a % 128
        super.onDestroy()
        broadcastManager.unregisterReceiver(navDocUpdateReceiver)
        val b = stateA + 99
        stateB = b % 128
    }

    /**
     * Builds a ComposeView for the menu. The nav node for the current doc is adjusted before
     * composition. The view model is given this fragment's doc again, so rows reflect it even if
     * no broadcast has arrived yet.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())

        // Joda's DateTime.toString renders an ISO timestamp, so each new key is AVATAR_ followed
        // by the creation time of this view.
        cacheKeys = cacheKeys.copy(first = cacheKeys.second, second = "AVATAR_${DateTime.now()}")

        // The menu content reads its rows from profile_new_row_nav, a copy of profilerow_nav.
        val nav = themeHelper.navTheme().getNav(navDoc)
        (nav as ObjectNode).set<JsonNode>("profile_new_row_nav", nav.get("profilerow_nav"))

        // The composition is disposed when the view tree's lifecycle owner is destroyed, not when
        // the view detaches, so it survives detach and reattach.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // The view model builds the rows of this menu's doc; they are built again once their data has loaded.
        viewModel.updateNavDoc(navDoc, false)
        composeView.setContent {
            // collectAsState recomposes this content whenever the view model's isLoading flow
            // emits a new value.
            val isLoading by viewModel.isLoading.collectAsState()
            // remember is keyed on nav and isLoading. Rows are rebuilt on every change of loading
            // state in either direction and when a different nav instance is passed, but not on
            // unrelated recompositions.
            val rows = remember(nav, isLoading) { viewModel.buildRows(nav) }
            // Box stacks its children, so the progress indicator composed after the list is drawn
            // on top of it while loading.
            Box(modifier = Modifier.fillMaxSize()) {
                // rememberLazyListState keeps the scroll position across recompositions of this
                // content.
                SpotManList(rows, rememberLazyListState(), contrastModeHelper.isContrastModeEnabled(), isLoading)
                if (isLoading) {
                    CenteredProgressIndicator()
                }
            }
        }
        val a = stateA + 51
        stateB = a % 128
        return composeView
    }

    /**
     * Fills the available space and centres a circular indicator. The Int from
     * Themer.getThemeColor is read as an ARGB value by the Compose Color constructor.
     */
    @Composable
    fun CenteredProgressIndicator() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = ComposeColor(Themer.getThemeColor()))
        }
    }

    /**
     * Each row draws itself through its Content composable, using the contrast and loading flags.
     * items gets no key, so rows are identified by position and any per-item state follows the
     * index when the list changes.
     */
    @Composable
    fun SpotManList(rows: List<Row>, listState: LazyListState, isContrastMode: Boolean, isLoading: Boolean) {
        LazyColumn(
            modifier = Modifier.testTag("SpotMan Menu Content"),
            state = listState
        ) {
            items(rows) { row ->
                row.Content(isContrastMode, isLoading)
            }
        }
    }

    /**
     * Only a message equal to the translated sync.success text takes the second branch; every
     * other message keeps the Material default snackbar background.
     */
    @Composable
    fun SnackbarBackgroundColor(snackbarData: SnackbarData): ComposeColor =
        if (snackbarData.message != trHelper.translate("sync.success")) {
            SnackbarDefaults.backgroundColor
        } else {
            ComposeColor(Color.parseColor(""))
        }

    /**
     * Reports the fixed view name app-menu for this screen.
     */
    override fun getViewName(): String {
        val a = stateB + 57
        stateA = a % 128
        if (a % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        val b = stateB + 93
        stateA = b % 128
        return "app-menu"
    }

    /**
     * Holds the decode seeds, the tables walked by the name builders and the shared counters. The
     * init block sets the seeds and the character key when the companion is first initialised,
     * before any decode helper runs.
     */
    companion object {
        // 0xb9d6480a6c1cc881 as a signed long
        private const val MASK = -0x4629b7f593e3377fL

        /**
         * The key that decodeChars mixes into every character, set by initCharKey.
         */
        private var counterC = 0L
        /**
         * decodeSeedA and decodeSeedB are passed raw to the reflective resolver in decodeBytes,
         * and XORed with MASK wherever they shift a length or a position. decodeSeedC goes
         * unchanged to the call that produces the first character.
         */
        private var decodeSeedA = 0
        private var decodeSeedB = 0
        private var decodeSeedC = 0
        /**
         * The byte source for decodeBytes; when it is null, decodeBytes reads cipherShorts instead
         * for both the length and the characters.
         */
        private var encodedBytes: ByteArray? = null
        private var cipherShorts: ShortArray? = null

        /**
         * The delta table walked by methodName.
         */
        @JvmField
        val tableS = byteArrayOf()
        /**
         * shift - 5 gives the zero seed that decodeBytes passes to methodName, which yields
         * one-character names.
         */
        const val shift = 5
        /**
         * A second counter pair, used only inside decodeBytes; each stays between 0 and 127
         * because every update is a sum modulo 128.
         */
        private var counterD = 0
        private var counterE = 1
        /**
         * The delta table walked by className.
         */
        @JvmField
        val tableJ = byteArrayOf()
        const val tableJSize = 12
        /**
         * The delta table walked by fieldName; its entries also serve as seeds for the fieldName
         * calls in onCreate.
         */
        @JvmField
        val tableA = byteArrayOf()
        const val tableASize = 76
        /**
         * The counter pair shared by the fragment and the decode helpers, both starting below 128
         * and updated only by sums modulo 128.
         */
        internal var stateA = 0
        internal var stateB = 1
        /**
         * The delta table walked by decodeName; two of its entries also seed the decodeName calls
         * in onCreate.
         */
        private var nameTable = byteArrayOf()
        /**
         * Used as lengthSeed in the two decodeName calls of each code derivation, giving names of
         * 23 - 7 = 16 characters.
         */
        const val lookupShift = 1

        /**
         * Runs when the companion is first initialised, so the seeds and counterC are set before
         * the first instance method can call a decode helper.
         */
        init {
            initDecodeSeeds()
            initCharKey()
            val a = stateA + 49
            stateB = a % 128
            if (a % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        // Decodes an obfuscated string from a char array and a key.
        private fun decodeChars(key: Int, chars: CharArray, out: Array<Any?>) {
            // Each output character is the input code XOR index times key XOR (counterC XOR a
            // constant), truncated to 16 bits. At index 0 the key term is zero, so the first
            // character depends only on its input and counterC.
            val state = CharCipherState()
            state.key = key
            val length = chars.size
            // Works in two passes: the first stores the mixed values as longs, and the second
            // narrows them to chars, so the output has exactly as many characters as the input.
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                // For index 2 and key 5 the middle term is 10, so the character code is XORed with
                // 10 as well as with the counterC term.
                values[state.index] = chars[state.index].code.toLong() xor
                    (state.index.toLong() * state.key) xor
                    (counterC xor 0xd265ab9e52c8260L)
                state.index++
                val a = stateB + 115
                stateA = a % 128
            }
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val b = stateB + 13
                stateA = b % 128
                result[state.index] = values[state.index].toInt().toChar()
                state.index++
                val c = stateA + 1
                stateB = c % 128
            }
            out[0] = String(result)
        }

        // Decodes an obfuscated string from the encoded byte or short table.
        private fun decodeBytes(seed: Int, step: Short, lookupIndex: Int, offset: Int, mask: Byte, out: Array<Any?>) {
            // Decodes into builder in three steps: first a length, then one character from a
            // reflective call, then length - 1 further characters, each derived from the one
            // before. The finished string goes into out[0].
            val state = ByteCipherState()
            val builder = StringBuilder()
            val seedA = decodeSeedA
            // The length comes from a static method of a looked-up class, resolved by a
            // one-character name from methodName and called with lookupIndex and decodeSeedA.
            // Reflective failures rethrow their cause.
            var length: Int = try {
                val resolverChar = (56461 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toChar()
                val resolverSize = TextUtils.indexOf("", '0', 0) + 22
                val uptimeMillis = SystemClock.uptimeMillis()
                val resolver = ClassLookup.find(
                    resolverChar,
                    resolverSize,
                    465 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                ) as Class<*>
                val nameStart = (shift - 5).toByte()
                val nameStep = (nameStart + 1).toByte()
                resolver.getMethod(
                    methodName(nameStart.toInt(), nameStep, (nameStep - 1).toByte().toShort()),
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ).invoke(null, lookupIndex, seedA) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // A returned length of -1 means the length is stored in the tables and is read back
            // below.
            val fromTable = length == -1
            if (fromTable) {
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val converted = ByteArray(size)
                    var idx = 0
                    // Every byte of encodedBytes is passed through a static Int-to-Byte method of
                    // another looked-up class, giving a converted array of the same size.
                    while (idx < size) {
                        val a = counterE + 21
                        counterD = a % 128
                        val value = bytes[idx]
                        val convertedValue = try {
                            val converter = ClassLookup.find(
                                (Color.red(0) + 38857).toChar(),
                                34 - TextUtils.indexOf("", '0', 0),
                                573 - ImageFormat.getBitsPerPixel(0)
                            ) as Class<*>
                            val nameSeed = (shift - 5).toByte()
                            converter.getMethod(methodName(nameSeed.toInt(), nameSeed, nameSeed.toShort()), Int::class.javaPrimitiveType)
                                .invoke(null, value.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        converted[idx] = convertedValue
                        idx++
                        val b = counterE + 123
                        counterD = b % 128
                    }
                    bytes = converted
                }
                if (bytes != null) {
                    val c = counterD + 47
                    counterE = c % 128
                    val source = encodedBytes
                    val seedB = decodeSeedB
                    val index = try {
                        val resolverChar = (56461 - ExpandableListView.getPackedPositionGroup(0L)).toChar()
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val resolver = ClassLookup.find(
                            resolverChar,
                            21 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                            View.resolveSize(0, 0) + 464
                        ) as Class<*>
                        val nameStart = (shift - 5).toByte()
                        val nameStep = (nameStart + 1).toByte()
                        resolver.getMethod(
                            methodName(nameStart.toInt(), nameStep, (nameStep - 1).toByte().toShort()),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        ).invoke(null, offset, seedB) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The length byte is XORed with MASK, narrowed to a byte, offset by
                    // decodeSeedA XOR MASK and narrowed again, so it lies between -128 and 127. A
                    // result of zero or below skips character decoding entirely.
                    length = ((source!![index].toLong() xor MASK).toInt().toByte() +
                        (decodeSeedA.toLong() xor MASK).toInt()).toByte().toInt()
                } else {
                    // With no byte table, the length comes from cipherShorts at offset plus
                    // decodeSeedB XOR MASK, narrowed to 16 bits instead of 8.
                    length = ((cipherShorts!![offset + (decodeSeedB.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toShort() +
                        (decodeSeedA.toLong() xor MASK).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                // The walk starts near the end of the encoded span: offset + length - 2, shifted
                // by decodeSeedB XOR MASK, plus one more when the length came from the table. For
                // offset 100, length 5, a zero seed term and a table length, it starts at 104 and
                // reads down to 101.
                state.position = offset + length - 2 + (decodeSeedB.toLong() xor MASK).toInt() + (if (fromTable) 1 else 0)
                val seedC = decodeSeedC
                // The first character comes from a reflective call taking the state, seed,
                // decodeSeedC and builder. The call leaves that character in state.current, which
                // is appended to the StringBuilder it returns.
                val firstResult = try {
                    val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    (ClassLookup.find(
                        ((if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1) - 1).toChar(),
                        24 - View.MeasureSpec.getMode(0),
                        TextUtils.indexOf("", '0', 0) + 1
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java)
                        .invoke(null, state, seed, seedC, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (firstResult as StringBuilder).append(state.current)
                // Each later character is built from the previous one, so previous must hold the
                // first character before the loop starts.
                state.previous = state.current
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val converted = ByteArray(size)
                    for (k in 0 until size) {
                        converted[k] = (bytes[k].toLong() xor MASK).toInt().toByte()
                    }
                    bytes = converted
                }
                // useBytes is true exactly when encodedBytes is non-null, and it picks the byte or
                // the short source for every remaining character.
                val useBytes = bytes != null
                state.count = 1
                // Characters 2 to length are chained: each adds (value + step, narrowed, XOR mask)
                // to the previous character's code. With a previous code of 65, value 3, step 2
                // and mask 0, the next code is 70.
                while (state.count < length) {
                    val a = counterE + 99
                    counterD = a % 128
                    if (useBytes) {
                        val b = counterE + 99
                        counterD = b % 128
                        if (b % 2 != 0) {
                            val source = encodedBytes
                            val position = state.position
                            state.position = position * 1
                            val value = (source!![position].toLong() and MASK).toInt().toByte()
                            state.current = (state.previous.code * ((value * step).toByte().toInt() xor mask.toInt())).toChar()
                        } else {
                            // Reads at the current position and then moves it down by one, so the
                            // span is consumed from its end toward offset.
                            val value = (encodedBytes!![state.position--].toLong() xor MASK).toInt().toByte()
                            state.current = (state.previous.code + ((value + step).toByte().toInt() xor mask.toInt())).toChar()
                        }
                    } else {
                        // The short source applies the same rule, narrowing value + step to 16
                        // bits instead of 8.
                        val value = (cipherShorts!![state.position--].toLong() xor MASK).toInt().toShort()
                        state.current = (state.previous.code + ((value + step).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // out[0] always receives a String, even when no characters were decoded.
            out[0] = builder.toString()
        }

        /**
         * Builds a string of lengthSeed + 4 characters. The first byte is valueSeed + 65, and each
         * next byte subtracts table[index] + 1 from the previous one, with index starting at 90 -
         * offsetSeed. For lengthSeed 2, the name has 6 characters and reads five consecutive
         * entries of tableA. The String(byte[], hibyte) constructor with a zero high byte turns
         * each byte into a char between 0 and 255.
         */
        private fun fieldName(offsetSeed: Byte, valueSeed: Short, lengthSeed: Byte): String {
            val length = lengthSeed + 4
            val table = tableA
            var index = 89 - offsetSeed
            var value = valueSeed + 65
            val bytes = ByteArray(length)
            var pos = 0
            if (table == null) {
                value = length + -value - 1
            }
            while (true) {
                val next = pos + 1
                // toByte keeps only the low 8 bits, so only the running value modulo 256 reaches
                // the string.
                bytes[pos] = value.toByte()
                if (next == length) {
                    return java.lang.String(bytes, 0).toString()
                }
                index++
                value = value + -table[index] - 1
                pos = next
            }
        }

        /**
         * Builds a string of lengthSeed * 68 + 20 characters, starting from 99 - valueSeed * 26.
         * Each next byte adds table[index] - 3, with index starting at offsetSeed + 5. lengthSeed
         * 0 gives 20 characters from 19 table reads, and lengthSeed 1 gives 88. A negative
         * lengthSeed makes ByteArray throw on a negative size.
         */
        private fun className(offsetSeed: Byte, valueSeed: Int, lengthSeed: Short): String {
            val length = lengthSeed * 68 + 20
            var value = 99 - valueSeed * 26
            var index = offsetSeed + 4
            val table = tableJ
            val bytes = ByteArray(length)
            var pos = 0
            if (table == null) {
                value = index + length - 3
            }
            while (true) {
                bytes[pos] = value.toByte()
                if (++pos == length) {
                    return java.lang.String(bytes, 0).toString()
                }
                index++
                value = value + table[index] - 3
            }
        }

        /**
         * The length is 1 - lengthSeed * 3, so lengthSeed 0 gives one character, written before
         * the end check, with no table read. Each further byte subtracts table[index], with index
         * starting at offsetSeed * 4 + 4. Any positive lengthSeed gives a negative size, and
         * ByteArray throws.
         */
        private fun methodName(lengthSeed: Int, valueSeed: Byte, offsetSeed: Short): String {
            val length = 1 - lengthSeed * 3
            val table = tableS
            var index = offsetSeed * 4 + 4
            var value = valueSeed * 4 + 102
            val bytes = ByteArray(length)
            val last = length - 1
            var pos = 0
            if (table == null) {
                index++
                value = last + -value
            }
            while (true) {
                bytes[pos] = value.toByte()
                if (pos == last) {
                    return java.lang.String(bytes, 0).toString()
                }
                pos++
                val delta = table[index]
                index++
                value += -delta
            }
        }

        /**
         * Sets the three decode seeds and the byte source; called from the companion's init block,
         * before initCharKey.
         */
        internal fun initDecodeSeeds() {
            decodeSeedB = -1360760741
            decodeSeedC = 475252703
            encodedBytes = byteArrayOf()
            decodeSeedA = 1813825736
        }

        /**
         * The length is 23 - lengthSeed * 7, so lengthSeed 1 gives 16 characters and lengthSeed 0
         * gives 23. The first byte is 106 - valueSeed, and each next byte subtracts table[index] +
         * 4, with the first read at 41 - offsetSeed. A lengthSeed of 4 or more gives a negative
         * size, and ByteArray throws.
         */
        private fun decodeName(offsetSeed: Short, lengthSeed: Short, valueSeed: Short, out: Array<Any?>) {
            val a = stateB + 53
            stateA = a % 128
            val table = nameTable
            var index = 40 - offsetSeed
            val length = 23 - lengthSeed * 7
            var value = 106 - valueSeed
            val bytes = ByteArray(length)
            // pos starts at -1 because it is incremented before each write, which makes the first
            // write land at index 0.
            var pos = -1
            val last = length - 1
            if (table == null) {
                value = last - index - 4
                pos = -1
            }
            while (true) {
                pos++
                bytes[pos] = value.toByte()
                index++
                if (pos == last) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    val b = stateA + 5
                    stateB = b % 128
                    return
                }
                value = value - table[index] - 4
            }
        }

        /**
         * Sets counterC, the key that decodeChars XORs into every character. It must run before
         * the first decodeChars call, which the companion's init block ensures.
         */
        internal fun initCharKey() {
            val a = stateB + 43
            stateA = a % 128
            counterC = 4462778440519547201L
            val b = stateA + 7
            stateB = b % 128
            if (b % 2 != 0) {
                return
            }
            throw NullPointerException()
        }
    }
}
