/*
 * Hosts the activation page where a user signs in through a third-party login form, and runs a
 * series of runtime checks before the page is created. onCreate runs several check blocks that
 * share one pattern: reuse a cached result array from a reflectively resolved static field unless
 * its timestamp is missing or stale, otherwise compute and store a fresh one, then compare its two
 * stored integers. After the checks it creates the presenter, which onCreateView starts once the
 * views are bound. The presenter then drives the page through the View callbacks: adding input
 * fields and policies, reading values by tag, showing errors and navigating on success.
 */
package com.prirero.android.activation.thirdpartylogin

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.honda.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import o.ActivationPresenterImpl
import o.ActivationSpinnerAdapter
import o.ClassDecoder
import o.DecodeState
import common.ErrorDialogs as ErrorDialogLauncher
import o.IntegrityViolation
import o.ThirdPartyLoginContract

class ActivationThirdPartyLoginFragment : ActivationPageFragment(), ThirdPartyLoginContract.View {

    /**
     * Created at the end of onCreate. It must exist before onCreateView runs, because onCreateView
     * calls start() on it, and the click listener from initListeners also calls into it.
     */
    private lateinit var presenter: ThirdPartyLoginContract.Presenter
    /**
     * Parent for the dynamically added text and spinner inputs. getValueFromViewWithTag and the
     * error helpers search only inside this view, so a field added anywhere else cannot be found
     * by its tag.
     */
    private lateinit var formContainer: LinearLayout
    /**
     * Receives the policy view built from the legal requirements list passed to
     * addPrireRoPolicies.
     */
    private lateinit var prireRoPolicyContainer: LinearLayout
    /**
     * Kept invisible until showNoticesHtml sets it to VISIBLE and fills it with parsed HTML.
     */
    private lateinit var noticesHtml: TextView

    /**
     * The checks run before super.onCreate, and presenter creation comes last. A failed check
     * therefore throws before the fragment's base setup happens or any presenter exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runtime integrity checks: each one compares a cached result with a freshly computed one and fails on a mismatch.
        val minVolume = AudioTrack.getMinVolume()
        // decodeCharsToString writes its output into slot 0 of a one-element array instead of
        // returning it. This result and the one below name the class and no-argument static method
        // that every later staleness test calls reflectively for the current clock value.
        val clockClassResult = arrayOfNulls<Any>(1)
        decodeCharsToString(charArrayOf(), charArrayOf(), if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1,
                (KeyEvent.getMaxKeyCode() shr 16).toChar(), charArrayOf(), clockClassResult)
        val clockClassName = clockClassResult[0] as String
        // Offset passed to the decoder. It is derived from the thread priority shifted right by 6,
        // so the decoded name depends on that runtime value.
        val clockOffset = -506137731 - ((Process.getThreadPriority(0) + 20) shr 6)
        val clockMask = (ExpandableListView.getPackedPositionType(0L) + 34388).toChar()
        val clockMethodResult = arrayOfNulls<Any>(1)
        decodeCharsToString(charArrayOf(), charArrayOf(), clockOffset, clockMask, charArrayOf(), clockMethodResult)
        val clockMethodName = clockMethodResult[0] as String
        // These two keys are set inside the first try block and reused by later blocks to rebuild
        // the same field name. Any later use sees 86 and 30 only because this block assigned them
        // first.
        var nameKeyA: Byte = 0
        var nameKeyB: Byte = 0
        // Holds the two-element result array [IntArray, IntArray]. It is either read from a static
        // field or rebuilt below, and the comparison after the loops reads it.
        var runtimeCheck: Array<Any?> = emptyArray()
        // Labeled do-while(false) blocks act as gotos here. break@refresh skips the cached read
        // and recomputes the result, and break@cached skips the recompute and keeps the cached
        // array.
        cached@ do {
            refresh@ do {
                try {
                    // Resolves a holder class through ClassDecoder and reads a static long
                    // timestamp from it. The field name comes from decodeTableStringA with cursor
                    // key 86, length key 30 and the start byte derived from encodedTableA[53].
                    val holder = ClassDecoder.decode(TextUtils.getOffsetBefore("", 0).toChar(), Color.green(0) + 3,
                            Color.green(0) + 66) as Class<*>
                    nameKeyA = 86
                    nameKeyB = 30
                    val timestamp = holder.getField(decodeTableStringA(nameKeyA.toInt(), nameKeyB.toShort(),
                            (encodedTableA[53] + 1).toByte().toShort())).getLong(null)
                    // A timestamp of -1 means no result has been stored yet, so the block falls
                    // through to recompute.
                    if (timestamp == -1L) {
                        break@refresh
                    }
                    // The cached result counts as stale once the stored timestamp plus 1947 falls
                    // below the current clock value. For example, a stored value of 10000 is
                    // reused only while the clock reads 11947 or less.
                    if (timestamp + 1947L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)) {
                        break@refresh
                    }
                } catch (e: Exception) {
                    // Any reflective failure during the staleness test becomes a bare
                    // RuntimeException with no message and no cause.
                    throw RuntimeException()
                }
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val holder = ClassDecoder.decode(((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar(),
                        TextUtils.getOffsetAfter("", 0) + 3, View.MeasureSpec.makeMeasureSpec(0, 0) + 66) as Class<*>
                // Cache hit: the stored result array is read from a static field whose name is
                // decoded from encodedTableA[6], that value OR 0x19, and the negated
                // encodedTableA[55].
                val table = encodedTableA
                val stateKey = table[6]
                runtimeCheck = holder.getField(decodeTableStringA(stateKey.toInt(), (stateKey.toInt() or 0x19).toByte().toShort(),
                        (-table[55]).toByte().toShort())).get(null) as Array<Any?>
                break@cached
            } while (false)
            // Recompute path, first step: reflectively instantiate a class through its no-argument
            // constructor.
            val instance = try {
                (ClassDecoder.decode(((ViewConfiguration.getScrollDefaultDelay() shr 16) + 24192).toChar(),
                        ImageFormat.getBitsPerPixel(0) + 17, Color.argb(0, 0, 0, 0) + 146) as Class<*>)
                        .getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the target, so the cause is rethrown when
                // there is one. Otherwise the original throwable propagates unchanged.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The new instance is passed to a resolved static method whose parameter type is
            // another decoded class. The method's int result becomes the value to check.
            val freshValue = try {
                val args = arrayOf<Any?>(instance)
                val decoderKey = Color.alpha(0).toChar()
                val decoderLength = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 3
                val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val holder = ClassDecoder.decode(decoderKey, decoderLength,
                        67 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1)) as Class<*>
                val stateKey = encodedTableA[6]
                holder.getMethod(decodeTableStringA(stateKey.toInt(), (stateKey.toInt() or 0x19).toByte().toShort(),
                        (-encodedTableA[55]).toByte().toShort()),
                        ClassDecoder.decode((48779 - TextUtils.indexOf("", "")).toChar(), Color.argb(0, 0, 0, 0) + 35,
                                69 - TextUtils.getOffsetBefore("", 0)) as Class<*>).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The rebuilt array always stores 0 as the base and the fresh value as the stored one.
            // So the comparison after the loops passes on this path only when the method above
            // returned 0.
            runtimeCheck = arrayOf<Any?>(IntArray(1), IntArray(1))
            (runtimeCheck[0] as IntArray)[0] = 0
            (runtimeCheck[1] as IntArray)[0] = freshValue
            // Publishes the rebuilt array into the same static field the cache-hit path reads, so
            // later calls within the freshness window reuse it.
            val stateHolder = ClassDecoder.decode(KeyEvent.normalizeMetaState(0).toChar(),
                    2 - TextUtils.indexOf("", '0', 0, 0), 66 - (ViewConfiguration.getTapTimeout() shr 16)) as Class<*>
            val table = encodedTableA
            val stateKey = table[6]
            stateHolder.getField(decodeTableStringA(stateKey.toInt(), (stateKey.toInt() or 0x19).toByte().toShort(),
                    (-table[55]).toByte().toShort())).set(null, runtimeCheck)
            // Records the current clock value as the new timestamp. The next staleness test
            // compares against it, and until this is written the timestamp stays at whatever value
            // it held before.
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassDecoder.decode((ViewConfiguration.getTapTimeout() shr 16).toChar(),
                    3 - ((Process.getThreadPriority(0) + 20) shr 6), TextUtils.getOffsetBefore("", 0) + 66) as Class<*>)
                    .getField(decodeTableStringA(nameKeyA.toInt(), nameKeyB.toShort(), (encodedTableA[53] + 1).toByte().toShort()))
                    .set(null, now)
        } while (false)
        // Each result array keeps the reference value in element 0 and the measured value in
        // element 1, each in a one-element IntArray.
        val runtimeStored = (runtimeCheck[1] as IntArray)[0]
        val runtimeBase = (runtimeCheck[0] as IntArray)[0]
        // On a mismatch an IntegrityViolation is constructed with both values and the constant
        // 4096, then a RuntimeException carrying the base value as its message aborts onCreate.
        if (runtimeBase != runtimeStored) {
            IntegrityViolation(runtimeBase, runtimeStored, 4096)
            throw RuntimeException(runtimeBase.toString())
        }
        // Second check. It follows the same cache-or-recompute pattern, but the fresh result
        // depends on an application Context and on a hash of this fragment, and the check is
        // skipped entirely when no Context can be obtained.
        check@ do {
            var checkResult: Array<Any?> = emptyArray()
            cached@ do {
                refresh@ do {
                    try {
                        val holder = ClassDecoder.decode((6360 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                                (KeyEvent.getMaxKeyCode() shr 16) + 28, (ViewConfiguration.getEdgeSlop() shr 16) + 104) as Class<*>
                        val stateKey = encodedTableA[6]
                        val timestamp = holder.getField(decodeTableStringA(stateKey.toInt(), (stateKey.toInt() or 0x19).toByte().toShort(),
                                (-encodedTableA[55]).toByte().toShort())).getLong(null)
                        if (timestamp == -1L) {
                            break@refresh
                        }
                        // Here the freshness window is 2038 units past the stored timestamp. Each
                        // block uses its own window.
                        if (timestamp + 2038L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)) {
                            break@refresh
                        }
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    // The cache-hit read reuses the field name built from nameKeyA and nameKeyB,
                    // the same name the first block used for its timestamp field, but on a
                    // different decoded holder class.
                    checkResult = (ClassDecoder.decode((6360 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                            28 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            104 - ExpandableListView.getPackedPositionType(0L)) as Class<*>)
                            .getField(decodeTableStringA(nameKeyA.toInt(), nameKeyB.toShort(), (encodedTableA[53] + 1).toByte().toShort()))
                            .get(null) as Array<Any?>
                    break@cached
                } while (false)
                // Two names are decoded: a class, then a no-argument static method on it. The
                // method is invoked to obtain a Context.
                val contextClassOffset = Color.argb(0, 0, 0, 0)
                val contextClassMask = (20456 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                val contextClassResult = arrayOfNulls<Any>(1)
                decodeCharsToString(charArrayOf(), charArrayOf(), contextClassOffset, contextClassMask, charArrayOf(), contextClassResult)
                val contextClass = Class.forName(contextClassResult[0] as String)
                val volume = AudioTrack.getMinVolume()
                val contextMethodOffset = if (volume > 0.0f) 1 else if (volume == 0.0f) 0 else -1
                val contextMethodMask = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 34416).toChar()
                val contextMethodResult = arrayOfNulls<Any>(1)
                decodeCharsToString(charArrayOf(), charArrayOf(), contextMethodOffset, contextMethodMask, charArrayOf(), contextMethodResult)
                // The returned Context is replaced by its application context. If either one is
                // null, break@check leaves the whole block, so neither the recompute nor the
                // comparison runs.
                var context = contextClass.getMethod(contextMethodResult[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    break@check
                }
                // The integer passed to the check is a hash of this fragment. It comes from a
                // static method taking one Object, on a class whose name is decoded from
                // encodedTableC.
                val objectHash = try {
                    val args = arrayOf<Any?>(this)
                    val classKey = encodedTableC[25]
                    val classLength = encodedTableC[7]
                    val classValue = encodedTableC[25]
                    val classNameResult = arrayOfNulls<Any>(1)
                    // The class name uses encodedTableC[25] as both the cursor and the value key
                    // and encodedTableC[7] as the length key. The method name below uses
                    // encodedTableC[31] as the cursor key and encodedTableC[7] for both the length
                    // and the value keys.
                    decodeByteTableString(classKey.toInt(), classLength, classValue.toInt(), classNameResult)
                    val hashClass = Class.forName(classNameResult[0] as String)
                    val methodKey = encodedTableC[31]
                    val methodLength = encodedTableC[7]
                    val methodNameResult = arrayOfNulls<Any>(1)
                    decodeByteTableString(methodKey.toInt(), methodLength, methodLength.toInt(), methodNameResult)
                    hashClass.getMethod(methodNameResult[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The fresh result comes from a static method with the signature (Context, int),
                // called with the application context and the hash. It returns the two-slot array
                // compared below.
                checkResult = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = objectHash
                    args[0] = context
                    val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val decoderKey = ((if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1) + 6359).toChar()
                    val decoderLength = 28 - Gravity.getAbsoluteGravity(0, 0)
                    val uptime = SystemClock.uptimeMillis()
                    (ClassDecoder.decode(decoderKey, decoderLength, 105 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)) as Class<*>)
                            .getMethod(decodeTableStringA(encodedTableA[17].toInt(), encodedTableA[9].toShort(), encodedTableA[17].toShort()),
                                    Context::class.java, Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The new array goes into the static field named by nameKeyA and nameKeyB. The
                // clock value then goes into the field named from encodedTableA[6], which is where
                // this block's staleness test read its timestamp.
                val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                (ClassDecoder.decode((6361 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1)).toChar(),
                        28 - KeyEvent.keyCodeFromString(""), ExpandableListView.getPackedPositionType(0L) + 104) as Class<*>)
                        .getField(decodeTableStringA(nameKeyA.toInt(), nameKeyB.toShort(), (encodedTableA[53] + 1).toByte().toShort()))
                        .set(null, checkResult)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeHolder = ClassDecoder.decode((6359 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                        View.MeasureSpec.getMode(0) + 28, 104 - TextUtils.indexOf("", "", 0)) as Class<*>
                val table = encodedTableA
                val stateKey = table[6]
                timeHolder.getField(decodeTableStringA(stateKey.toInt(), (stateKey.toInt() or 0x19).toByte().toShort(),
                        (-table[55]).toByte().toShort())).set(null, now)
            } while (false)
            // Same comparison as the first block. A mismatch here passes the constant 512 instead
            // of 4096.
            val storedValue = (checkResult[1] as IntArray)[0]
            val baseValue = (checkResult[0] as IntArray)[0]
            if (baseValue != storedValue) {
                IntegrityViolation(baseValue, storedValue, 512)
                throw RuntimeException(baseValue.toString())
            }
        } while (false)
        // Third check. It has the same context-and-hash structure as the second, with a freshness
        // window of 1920 units and the field names swapped into different roles.
        check@ do {
            var checkResult: Array<Any?> = emptyArray()
            cached@ do {
                refresh@ do {
                    try {
                        val decoderKey = (ExpandableListView.getPackedPositionChild(0L) + 6361).toChar()
                        val decoderLength = 28 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        // The timestamp field here is named from encodedTableA[17] and
                        // encodedTableA[9]. The same name is used for the (Context, int) method in
                        // the second block.
                        val timestamp = (ClassDecoder.decode(decoderKey, decoderLength,
                                105 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)) as Class<*>)
                                .getField(decodeTableStringA(encodedTableA[17].toInt(), encodedTableA[9].toShort(), encodedTableA[17].toShort()))
                                .getLong(null)
                        if (timestamp == -1L) {
                            break@refresh
                        }
                        if (timestamp + 1920L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)) {
                            break@refresh
                        }
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val decoderKey = (6360 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                    val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    val holder = ClassDecoder.decode(decoderKey,
                            (if (childPosition < 0L) -1 else if (childPosition == 0L) 0 else 1) + 29,
                            104 - (ViewConfiguration.getKeyRepeatDelay() shr 16)) as Class<*>
                    val table = encodedTableA
                    // Cached results for this block live in a field whose name uses the fixed
                    // cursor key 23 with encodedTableA[33] and encodedTableA[29].
                    checkResult = holder.getField(decodeTableStringA(23, table[33].toShort(), table[29].toShort())).get(null) as Array<Any?>
                    break@cached
                } while (false)
                // Same context lookup as the second block, with the decoder offset and mask
                // derived from different runtime calls.
                val contextClassOffset = ViewConfiguration.getJumpTapTimeout() shr 16
                val contextClassMask = (View.resolveSize(0, 0) + 20456).toChar()
                val contextClassResult = arrayOfNulls<Any>(1)
                decodeCharsToString(charArrayOf(), charArrayOf(), contextClassOffset, contextClassMask, charArrayOf(), contextClassResult)
                val contextClass = Class.forName(contextClassResult[0] as String)
                val threadTime = SystemClock.currentThreadTimeMillis()
                val contextMethodOffset = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1
                val contextMethodMask = (34416 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                val contextMethodResult = arrayOfNulls<Any>(1)
                decodeCharsToString(charArrayOf(), charArrayOf(), contextMethodOffset, contextMethodMask, charArrayOf(), contextMethodResult)
                var context = contextClass.getMethod(contextMethodResult[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    break@check
                }
                val objectHash = try {
                    val args = arrayOf<Any?>(this)
                    val classKey = encodedTableC[25]
                    val classLength = encodedTableC[7]
                    val classValue = encodedTableC[25]
                    val classNameResult = arrayOfNulls<Any>(1)
                    decodeByteTableString(classKey.toInt(), classLength, classValue.toInt(), classNameResult)
                    val hashClass = Class.forName(classNameResult[0] as String)
                    val methodKey = encodedTableC[31]
                    val methodLength = encodedTableC[7]
                    val methodNameResult = arrayOfNulls<Any>(1)
                    decodeByteTableString(methodKey.toInt(), methodLength, methodLength.toInt(), methodNameResult)
                    hashClass.getMethod(methodNameResult[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Here the (Context, int) method is the one named by nameKeyA and nameKeyB, which
                // the second block used as a field name.
                checkResult = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = objectHash
                    args[0] = context
                    (ClassDecoder.decode((Color.blue(0) + 6360).toChar(), (ViewConfiguration.getEdgeSlop() shr 16) + 28,
                            104 - (ViewConfiguration.getEdgeSlop() shr 16)) as Class<*>)
                            .getMethod(decodeTableStringA(nameKeyA.toInt(), nameKeyB.toShort(), (encodedTableA[53] + 1).toByte().toShort()),
                                    Context::class.java, Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val stateHolder = ClassDecoder.decode((ExpandableListView.getPackedPositionType(0L) + 6360).toChar(),
                        28 - Color.green(0), 104 - TextUtils.getCapsMode("", 0, 0)) as Class<*>
                val table = encodedTableA
                stateHolder.getField(decodeTableStringA(23, table[33].toShort(), table[29].toShort())).set(null, checkResult)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeKey = (6360 - KeyEvent.getDeadChar(0, 0)).toChar()
                val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                val timeHolder = ClassDecoder.decode(timeKey,
                        28 - (if (groupPosition < 0L) -1 else if (groupPosition == 0L) 0 else 1),
                        (ViewConfiguration.getScrollBarSize() shr 8) + 104) as Class<*>
                val timeTable = encodedTableA
                // Stores the new timestamp under the field name this block's staleness test reads,
                // so the next call can reuse the array stored just above.
                timeHolder.getField(decodeTableStringA(timeTable[17].toInt(), timeTable[9].toShort(), timeTable[17].toShort())).set(null, now)
            } while (false)
            val storedValue = (checkResult[1] as IntArray)[0]
            val baseValue = (checkResult[0] as IntArray)[0]
            // Mismatch handling matches the earlier blocks, passing the constant 4 to
            // IntegrityViolation.
            if (baseValue != storedValue) {
                IntegrityViolation(baseValue, storedValue, 4)
                throw RuntimeException(baseValue.toString())
            }
        } while (false)
        // Key set inside the next block's try, then reused by the fourth block to rebuild the same
        // timestamp field name.
        var nameKeyC: Byte = 0
        var instanceCheck: Array<Any?> = emptyArray()
        // Fourth check. It needs no Context: the fresh result comes from a static method taking
        // only the fragment's hash. The freshness window is 1924 units.
        cached@ do {
            refresh@ do {
                try {
                    val decoderKey = (TextUtils.lastIndexOf("", '0', 0, 0) + 6361).toChar()
                    val complexValue = TypedValue.complexToFloat(0)
                    val holder = ClassDecoder.decode(decoderKey,
                            28 - (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1),
                            ExpandableListView.getPackedPositionType(0L) + 104) as Class<*>
                    nameKeyC = 83
                    // The timestamp field name is decoded with cursor key 83, the length key
                    // encodedTableA[10] and the start byte from encodedTableA[14] minus 1.
                    val timestamp = holder.getField(decodeTableStringA(nameKeyC.toInt(), encodedTableA[10].toShort(),
                            (encodedTableA[14] - 1).toByte().toShort())).getLong(null)
                    if (timestamp == -1L) {
                        break@refresh
                    }
                    if (timestamp + 1924L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)) {
                        break@refresh
                    }
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val decoderKey = (6360 - View.getDefaultSize(0, 0)).toChar()
                val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                val holder = ClassDecoder.decode(decoderKey,
                        (if (groupPosition < 0L) -1 else if (groupPosition == 0L) 0 else 1) + 28,
                        104 - View.MeasureSpec.getSize(0)) as Class<*>
                // The field name for the cached array uses encodedTableKeyB masked with 0x7c as
                // the cursor key. encodedTableA[17] serves as both the length key and the start
                // key.
                val fieldKey = (encodedTableKeyB and 0x7c).toByte()
                val fieldLength = encodedTableA[17]
                instanceCheck = holder.getField(decodeTableStringA(fieldKey.toInt(), fieldLength.toShort(), fieldLength.toShort()))
                        .get(null) as Array<Any?>
                break@cached
            } while (false)
            // The hash is computed the same way as in the context-based blocks, with the fragment
            // as the single argument.
            val objectHash = try {
                val args = arrayOf<Any?>(this)
                val classKey = encodedTableC[25]
                val classLength = encodedTableC[7]
                val classValue = encodedTableC[25]
                val classNameResult = arrayOfNulls<Any>(1)
                decodeByteTableString(classKey.toInt(), classLength, classValue.toInt(), classNameResult)
                val hashClass = Class.forName(classNameResult[0] as String)
                val methodKey = encodedTableC[31]
                val methodLength = encodedTableC[7]
                val methodNameResult = arrayOfNulls<Any>(1)
                decodeByteTableString(methodKey.toInt(), methodLength, methodLength.toInt(), methodNameResult)
                hashClass.getMethod(methodNameResult[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The fresh result comes from a static method with a single int parameter, invoked
            // with the hash.
            instanceCheck = try {
                val args = arrayOf<Any?>(objectHash)
                val threadTime = SystemClock.currentThreadTimeMillis()
                val length = PointF.length(0.0f, 0.0f)
                val holder = ClassDecoder.decode((6361 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar(),
                        28 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                        KeyEvent.getModifierMetaStateMask().toByte() + 105) as Class<*>
                val stateKey = encodedTableA[6]
                holder.getMethod(decodeTableStringA(stateKey.toInt(), (stateKey.toInt() or 0x19).toByte().toShort(),
                        (-encodedTableA[55]).toByte().toShort()), Int::class.javaPrimitiveType)
                        .invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val stateHolder = ClassDecoder.decode((View.resolveSize(0, 0) + 6360).toChar(),
                    28 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 104) as Class<*>
            // Stores the new array under the field name the cache-hit path just read, then stores
            // the clock value under the name built from nameKeyC.
            val fieldKey = (encodedTableKeyB and 0x7c).toByte()
            val fieldLength = encodedTableA[17]
            stateHolder.getField(decodeTableStringA(fieldKey.toInt(), fieldLength.toShort(), fieldLength.toShort()))
                    .set(null, instanceCheck)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeHolder = ClassDecoder.decode(((ViewConfiguration.getTapTimeout() shr 16) + 6360).toChar(),
                    (Process.myPid() shr 22) + 28, View.MeasureSpec.getSize(0) + 104) as Class<*>
            val table = encodedTableA
            timeHolder.getField(decodeTableStringA(nameKeyC.toInt(), table[10].toShort(), (table[14] - 1).toByte().toShort()))
                    .set(null, now)
        } while (false)
        // Unlike the other blocks, a mismatch here does not construct an IntegrityViolation or
        // throw a RuntimeException with the base value.
        val instanceStored = (instanceCheck[1] as IntArray)[0]
        val instanceBase = (instanceCheck[0] as IntArray)[0]
        if (instanceBase != instanceStored) {
            ArrayList<Any?>().add(instanceCheck[2] as String?)
            Toast.makeText(null, instanceBase / ((instanceBase - 1) * instanceBase % 2), 0).show()
        }
        // Fifth check. Its timestamp field name reuses nameKeyC from the fourth block, so this
        // block depends on that one having run first. The freshness window is 1871 units.
        check@ do {
            var checkResult: Array<Any?> = emptyArray()
            cached@ do {
                refresh@ do {
                    try {
                        val timestamp = (ClassDecoder.decode((55580 - View.MeasureSpec.getMode(0)).toChar(),
                                Color.argb(0, 0, 0, 0) + 14, 132 - View.MeasureSpec.getSize(0)) as Class<*>)
                                .getField(decodeTableStringA(nameKeyC.toInt(), encodedTableA[10].toShort(),
                                        (encodedTableA[14] - 1).toByte().toShort()))
                                .getLong(null)
                        if (timestamp == -1L) {
                            break@refresh
                        }
                        if (timestamp + 1871L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)) {
                            break@refresh
                        }
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val holder = ClassDecoder.decode((Color.alpha(0) + 55580).toChar(), View.resolveSize(0, 0) + 14,
                            132 - (ViewConfiguration.getJumpTapTimeout() shr 16)) as Class<*>
                    val table = encodedTableA
                    val stateKey = table[6]
                    checkResult = holder.getField(decodeTableStringA(stateKey.toInt(), (stateKey.toInt() or 0x19).toByte().toShort(),
                            (-table[55]).toByte().toShort())).get(null) as Array<Any?>
                    break@cached
                } while (false)
                // Context lookup as before. The decoder mask is derived from the sign of
                // elapsedRealtimeNanos.
                val contextClassOffset = ViewConfiguration.getWindowTouchSlop() shr 8
                val realtime = SystemClock.elapsedRealtimeNanos()
                val contextClassMask = ((if (realtime < 0L) -1 else if (realtime == 0L) 0 else 1) + 20455).toChar()
                val contextClassResult = arrayOfNulls<Any>(1)
                decodeCharsToString(charArrayOf(), charArrayOf(), contextClassOffset, contextClassMask, charArrayOf(), contextClassResult)
                val contextClass = Class.forName(contextClassResult[0] as String)
                val maxVolume = AudioTrack.getMaxVolume()
                val contextMethodOffset = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1
                val contextMethodMask = (View.combineMeasuredStates(0, 0) + 34416).toChar()
                val contextMethodResult = arrayOfNulls<Any>(1)
                decodeCharsToString(charArrayOf(), charArrayOf(), contextMethodOffset, contextMethodMask, charArrayOf(), contextMethodResult)
                var context = contextClass.getMethod(contextMethodResult[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    break@check
                }
                val objectHash = try {
                    val args = arrayOf<Any?>(this)
                    val classKey = encodedTableC[25]
                    val classLength = encodedTableC[7]
                    val classValue = encodedTableC[25]
                    val classNameResult = arrayOfNulls<Any>(1)
                    decodeByteTableString(classKey.toInt(), classLength, classValue.toInt(), classNameResult)
                    val hashClass = Class.forName(classNameResult[0] as String)
                    val methodKey = encodedTableC[31]
                    val methodLength = encodedTableC[7]
                    val methodNameResult = arrayOfNulls<Any>(1)
                    decodeByteTableString(methodKey.toInt(), methodLength, methodLength.toInt(), methodNameResult)
                    hashClass.getMethod(methodNameResult[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The fresh result comes from a three-argument static method called with (context,
                // hash, 4). Its owner class and method name are decoded from encodedTableJ through
                // decodeTableStringB.
                checkResult = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = objectHash
                    args[0] = context
                    val ownerKey = encodedTableJ[14]
                    val ownerClass = Class.forName(decodeTableStringB(ownerKey.toShort(), ownerKey, encodedTableJ[17].toShort()))
                    val methodKey = encodedTableJ[17]
                    val methodName = decodeTableStringB(methodKey.toShort(), methodKey, encodedTableJ[14].toShort())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeLength = encodedTableC[25]
                    val typeValue = encodedTableC[32]
                    val typeNameResult = arrayOfNulls<Any>(1)
                    // The first parameter type is a class whose name is decoded from encodedTableC
                    // with the fixed cursor key 37. The other two parameters are primitive ints.
                    decodeByteTableString(37, typeLength, typeValue.toInt(), typeNameResult)
                    parameterTypes[0] = Class.forName(typeNameResult[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    ownerClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The decoder length comes from the mirror character of '0' minus 34.
                // AndroidCharacter.getMirror returns the input unchanged for characters that have
                // no mirrored form.
                val decoderKey = (TextUtils.getOffsetBefore("", 0) + 55580).toChar()
                val decoderLength = AndroidCharacter.getMirror('0').code - 34
                val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val stateHolder = ClassDecoder.decode(decoderKey, decoderLength,
                        133 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1)) as Class<*>
                val table = encodedTableA
                val stateKey = table[6]
                // Publishes the array and then the timestamp. The timestamp field name is the same
                // one this block's staleness test read.
                stateHolder.getField(decodeTableStringA(stateKey.toInt(), (stateKey.toInt() or 0x19).toByte().toShort(),
                        (-table[55]).toByte().toShort())).set(null, checkResult)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeKey = (55580 - Color.green(0)).toChar()
                val length = PointF.length(0.0f, 0.0f)
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                val timeHolder = ClassDecoder.decode(timeKey,
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 14,
                        133 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1)) as Class<*>
                val timeTable = encodedTableA
                timeHolder.getField(decodeTableStringA(nameKeyC.toInt(), timeTable[10].toShort(), (timeTable[14] - 1).toByte().toShort()))
                        .set(null, now)
            } while (false)
            // On a mismatch, two static methods on one decoded class receive the result array, and
            // their return values are collected into a list.
            val storedValue = (checkResult[1] as IntArray)[0]
            val baseValue = (checkResult[0] as IntArray)[0]
            if (baseValue != storedValue) {
                val results = ArrayList<Any?>()
                val first = try {
                    val args = arrayOf<Any?>(checkResult)
                    (ClassDecoder.decode(ExpandableListView.getPackedPositionType(0L).toChar(), 34 - Color.green(0),
                            Color.red(0) + 1330) as Class<*>)
                            .getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(first)
                val second = try {
                    val args = arrayOf<Any?>(checkResult)
                    val complexValue = TypedValue.complexToFloat(0)
                    (ClassDecoder.decode((if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1).toChar(),
                            TextUtils.getCapsMode("", 0, 0) + 34, View.getDefaultSize(0, 0) + 1330) as Class<*>)
                            .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(second)
                val values = IntArray(baseValue)
                val last = baseValue - 1
                values[last] = 1
                Toast.makeText(null, values[baseValue * last % 2 - 1], 1).show()
            }
        } while (false)

        // The base fragment's onCreate runs only after every check above has passed or been
        // skipped.
        super.onCreate(savedInstanceState)

        // The presenter gets this fragment as its View, and the presenter calls back into the View
        // methods below.
        presenter = ActivationPresenterImpl(this)
    }

    /**
     * Binds the static views, hands the shared button, title, description and progress bar to the
     * base page through its setters, and then starts the presenter. The form and policy containers
     * must be assigned before start(), since the presenter can add fields to them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_third_party_login, null)
        formContainer = view.findViewById(R.id.formContainer)
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        setButton(view.findViewById(R.id.continueButton))
        setTitleTextView(view.findViewById(R.id.title))
        setDescriptionTextView(view.findViewById(R.id.description))
        setProgressBar(view.findViewById(R.id.progressBar))
        noticesHtml = view.findViewById(R.id.noticesHtml)

        presenter.start()

        return view
    }

    override fun onStart() {
        super.onStart()
        // The click listener is set on every onStart. Setting it again replaces the previous
        // listener rather than adding a second one.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks are forwarded only while the base page reports the button as enabled, so a
            // visually disabled button cannot trigger a submit.
            if (isButtonEnabled) {
                presenter.onContinueClicked()
            }
        }
    }

    /**
     * Html.fromHtml with a mode flag exists only from API 24 (N). Older devices use the
     * single-argument form. LinkMovementMethod makes the links in the parsed text respond to taps.
     */
    public override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        noticesHtml.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(html)
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * All requirements become a single view appended to the policy container. Calling this twice
     * appends a second copy.
     */
    public override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val prireRoPoliciesView = createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(prireRoPoliciesView)
    }

    /**
     * Forwards the checkbox event from the policy view to the presenter, which decides what the
     * state change means.
     */
    public override fun onPolicyCheckBoxClicked() {
        presenter.onPolicyCheckBoxClicked()
    }

    /**
     * Each field is created by the base page and appended in call order. The id presumably serves
     * as the tag that getValueFromViewWithTag looks up later.
     */
    public override fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, placeholder: String) {
        val textInputLayout = createTextInputField(fieldType, id, placeholder)
        formContainer.addView(textInputLayout)
    }

    public override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) {
        formContainer.addView(createSpinnerInputField(id, values, label))
    }

    /**
     * Looks the view up by tag inside the form container and reads it by type. A text field yields
     * its current text, a spinner yields the identifier of the selected value, and any other view,
     * or no view at all, yields an empty string.
     */
    override fun getValueFromViewWithTag(id: String): String {
        val view = formContainer.findViewWithTag<View>(id)
        return when (view) {
            is TextInputLayout -> {
                // If the layout has no EditText, the safe call yields null, and toString on that
                // null gives the string "null" rather than an empty string.
                view.editText?.text.toString()
            }
            is Spinner -> {
                // Spinner values come from the adapter map kept by the base page under the same
                // id. With no adapter, or a null value at the selected position, the result is an
                // empty string, as it is for a null identifier.
                val adapter = getActivationSpinnerDataAdapters()[id]
                if (adapter == null) {
                    return ""
                }

                val value = adapter.values[view.selectedItemPosition]
                if (value == null) {
                    return ""
                }

                value.identifier ?: ""
            }
            else -> {
                return ""
            }
        }
    }

    /**
     * Both properties go through safe calls, so a tag with no matching TextInputLayout does
     * nothing.
     */
    public override fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String) {
        val textInputLayout = formContainer.findViewWithTag<TextInputLayout>(id)
        textInputLayout?.isErrorEnabled = true
        textInputLayout?.error = errorMessage
    }

    /**
     * Reverses showErrorOnTextInputFieldWithTag by disabling the error state and blanking the
     * message. An unknown tag is ignored.
     */
    fun clearErrorOnTextInputFieldWithId(id: String) {
        val textInputLayout = formContainer.findViewWithTag<TextInputLayout>(id)
        textInputLayout?.isErrorEnabled = false
        textInputLayout?.error = ""
    }

    /**
     * Only HTTP 401 gets the unauthorized dialog. Every other code, and the i18nKey argument, is
     * ignored in favour of one generic assistance dialog.
     */
    public override fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?) {
        if (errorCode == 401) {
            ErrorDialogLauncher.show(childFragmentManager, 1704, "account.tpl.unauthorized", null, null)
        } else {
            ErrorDialogLauncher.show(childFragmentManager, 1601, "instantiation.activation_assistance", null, null)
        }
    }

    /**
     * Navigates to the sync screen with the activation code, marking the entry as an invitation
     * opened from the event list.
     */
    public override fun installEvent(activationCode: String) {
        val syncParams = SyncParams.isAnInvitation(true)
                .openedFromEventList(true)
        // popUpTo on the graph id with inclusive set clears the whole back stack, so Back from the
        // sync screen does not return to this login page.
        findNavController()
                .navigate(SyncFragment.createDirection(activationCode, syncParams, null), NavOptions.Builder()
                        .setPopUpTo(R.id.nav_graph, true)
                        .build())
    }

    /**
     * Shared tables and cipher keys used by the name decoders. Each decoder reads one of
     * encodedTableA, encodedTableC or encodedTableJ, and decodeCharsToString mixes the three
     * cipher keys into every character it produces.
     */
    companion object {
        @JvmField
        val encodedTableJ: ByteArray = byteArrayOf()
        const val encodedTableKeyK: Int = 152
        @JvmField
        val encodedTableA: ByteArray = byteArrayOf()
        public const val encodedTableKeyB = 186
        private var encodedTableC: ByteArray = byteArrayOf()
        const val encodedTableKeyC: Int = 16
        private var cipherIntKey: Int = 0
        private var cipherCharKey: Char = '\u0000'
        private var cipherLongKey: Long = 0L

        /**
         * Runs when the companion is first used, so the cipher keys are set before any decoder
         * call from onCreate reads them.
         */
        init {
            initCipherKeys()
        }

        @JvmStatic
        internal fun initCipherKeys() {
            cipherCharKey = '\ub3a5'
            cipherLongKey = 3884263876608562329L
            cipherIntKey = 1786885029
        }

        // Decodes an obfuscated string from a character stream and stores it in result[0].
        private fun decodeCharsToString(encoded: CharArray, state: CharArray, stateOffset: Int, keyMask: Char, key: CharArray, result: Array<Any?>) {
            // A linear-congruential style stream cipher over four-slot key and state arrays. For
            // index i it computes the next character from key[i % 4] times 32718 plus state[(i +
            // 2) % 4], modulo 65535. It stores the quotient into state[(i + 3) % 4] and the new
            // character into key[(i + 3) % 4], then XORs that with the encoded character and the
            // cipher-key terms.
            val dst = DecodeState()
            // The input arrays are cloned so the in-place slot updates never change the caller's
            // arrays.
            val keyCopy = key.clone()
            val stateCopy = state.clone()
            // The caller's mask and offset perturb key slot 0 and state slot 2 before the loop
            // starts, so the same encoded input yields different output for different
            // runtime-derived arguments.
            keyCopy[0] = (keyMask.code xor keyCopy[0].code).toChar()
            stateCopy[2] = (stateCopy[2].code + stateOffset).toChar()
            val len = encoded.size
            val decChars = CharArray(len)
            dst.index = 0
            while (dst.index < len) {
                val mixSlot = (dst.index + 2) % 4
                val keySlot = (dst.index + 3) % 4
                dst.current = ((keyCopy[dst.index % 4].code * 32718 + stateCopy[mixSlot].code) % 65535).toChar()
                stateCopy[keySlot] = ((keyCopy[keySlot].code * 32718 + stateCopy[mixSlot].code) / 65535).toChar()
                keyCopy[keySlot] = dst.current
                val position = dst.index
                val encodedChar = encoded[dst.index]
                decChars[position] = ((keyCopy[keySlot].code xor encodedChar.code).toLong() xor
                        (cipherLongKey xor 0x65656576a81b3a5L) xor
                        (cipherIntKey.toLong() xor 0x65656576a81b3a5L).toInt().toLong() xor
                        (cipherCharKey.code.toLong() xor 0x65656576a81b3a5L).toInt().toChar().code.toLong()).toInt().toChar()
                dst.index++
            }
            // One output character per input character, so the result has the same length as the
            // encoded array.
            result[0] = String(decChars)
        }

        // Decodes an obfuscated name from encodedTableA.
        private fun decodeTableStringA(cursorKey: Int, lengthKey: Short, startKey: Short): String {
            // The output length is 34 minus lengthKey, the first table read is at index 90 minus
            // cursorKey, and the first byte is startKey plus 65. For example, the keys 86 and 30
            // give a four-byte name whose reads begin at index 4.
            var startPos = 34 - lengthKey
            var cursor = 90 - cursorKey
            var count = startKey + 65
            val srcTable = encodedTableA
            val buf = ByteArray(startPos)
            val max = startPos - 1
            if (srcTable == null) {
                startPos = 0
                count = cursor++ + max - 1
            } else {
                startPos = 0
            }
            // Each following byte is the previous byte plus the next table entry minus 1. The
            // bytes are truncated to 8 bits and decoded as ISO-8859-1, so each byte maps to
            // exactly one character.
            while (true) {
                buf[startPos] = count.toByte()
                if (startPos == max) {
                    return String(buf, Charsets.ISO_8859_1)
                }
                startPos++
                val step = srcTable[cursor]
                cursor++
                count = count + step - 1
            }
        }

        // Decodes an obfuscated name from encodedTableJ.
        private fun decodeTableStringB(cursorKey: Short, valueKey: Byte, lengthKey: Short): String {
            // The output length is lengthKey times 3 plus 28, and the first byte is 111 minus 29
            // times valueKey. The cursor starts at 30 minus 27 times cursorKey and is incremented
            // before each read, so the first table entry read is one past that start.
            val count = lengthKey * 3 + 28
            val srcTable = encodedTableJ
            var value = 111 - valueKey * 29
            var cursor = 30 - cursorKey * 27
            val buf = ByteArray(count)
            var startPos: Int
            if (srcTable == null) {
                startPos = 0
                value = cursor + -value - 1
            } else {
                startPos = 0
            }
            // Each following byte is the previous byte minus the table entry minus 1. The loop
            // returns once the last of the count bytes has been written.
            while (true) {
                cursor++
                val nextPos = startPos + 1
                buf[startPos] = value.toByte()
                if (nextPos == count) {
                    return String(buf, Charsets.ISO_8859_1)
                }
                val step = srcTable[cursor]
                startPos = nextPos
                value = value + -step - 1
            }
        }

        // Decodes an obfuscated name from encodedTableC and stores it in result[0].
        private fun decodeByteTableString(cursorKey: Int, lengthKey: Byte, valueKey: Int, result: Array<Any?>) {
            // The output length is 23 minus 7 times lengthKey, the first byte is 106 minus
            // valueKey, and table reads start at index 41 minus cursorKey. For example, a
            // lengthKey of 2 gives nine bytes.
            var srcCursor = 41 - cursorKey
            var writeCursor = 106 - valueKey
            val srcTable = encodedTableC
            val buf = ByteArray(23 - lengthKey * 7)
            val max = buf.size - 1
            var cursor: Int
            if (srcTable == null) {
                srcCursor++
                cursor = 0
                writeCursor += max - 4
            } else {
                cursor = 0
            }
            // Each following byte adds the next table entry minus 4 to the running value. The
            // finished buffer is stored in result[0] as an ISO-8859-1 string rather than returned.
            while (true) {
                buf[cursor] = writeCursor.toByte()
                if (cursor == max) {
                    break
                }
                ++cursor
                writeCursor += srcTable[srcCursor] - 4
                ++srcCursor
            }
            result[0] = String(buf, Charsets.ISO_8859_1)
        }
    }

}
