/*
 * Hosts the live video call screen. Before any setup, onCreate runs a series of checks: each one
 * caches a pair of values in static fields of classes found by reflection, compares the pair, and
 * stops startup on a mismatch. Afterwards the activity inflates its layout and restores the
 * session and conversation ids from saved state or intent extras. It then starts the navigation
 * graph with those ids and finishes the call when the picture-in-picture bus reports a VideoCall
 * event. Lifecycle callbacks move the call into picture-in-picture when the user leaves and end
 * the session once the activity stops.
 */
package o

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Rational
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.Injection
import com.honda.travelhq.R
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.ui.videocall.OnBoardingDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Also reports a fixed screen name through ViewNameProvider.
 */
class VideoCallActivity : BaseActivity(), ViewNameProvider {
    /**
     * Set in onCreate and used by showFullVideoCall, so navigating before onCreate throws for an
     * uninitialised lateinit.
     */
    private lateinit var navController: NavController
    private lateinit var contentLayout: ConstraintLayout
    /**
     * True from onStop until the next onResume, and tells the picture-in-picture callback whether
     * the activity is already stopped.
     */
    private var shouldFinishOnStop = false
    /**
     * Becomes the empty string when neither saved state nor the intent carries a conversation id.
     */
    private lateinit var conversationId: String
    private lateinit var sessionId: String

    /**
     * All checks run before super.onCreate, so a failing check throws before any layout,
     * navigation or session observer is set up.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Integrity checks: each result is cached in a static field together with the time it was computed,
        // a mismatch between the expected and the computed value stops the activity
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // The clock class name is decoded from the char table, with length, offset and key taken
        // from platform values such as the sign of the boot clock, which stay fixed on an ordinary
        // device.
        val clockClassLength = elapsedRealtimeNanos.compareTo(0L) + 21
        val clockClassOffset = KeyEvent.getDeadChar(0, 0)
        val clockClassKey = (packageName.length + 56365).toChar()
        val clockClassOut = arrayOfNulls<Any>(1)
        decodeString(clockClassLength, clockClassOffset, clockClassKey, clockClassOut)
        val clockClassName = clockClassOut[0] as String
        val clockMethodLength = packageName.length - 3
        // Reads ApplicationInfo by calling a decoded getter reflectively on this activity; its
        // targetSdkVersion feeds the offset of the clock method name below.
        val appInfo = try {
            val hostOut = arrayOfNulls<Any>(1)
            decodeReflectionName(reflectionNameTable[25].toShort(), reflectionNameTable[9], reflectionNameTable[32], hostOut)
            val hostClass = Class.forName(hostOut[0] as String)
            val getterOut = arrayOfNulls<Any>(1)
            decodeReflectionName(reflectionNameTable[27].toShort(), reflectionNameTable[59], reflectionNameTable[13], getterOut)
            hostClass.getMethod(getterOut[0] as String).invoke(this) as ApplicationInfo
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
        val clockMethodOffset = appInfo.targetSdkVersion - 11
        val clockMethodKey = (resources.getString(2132017495).substring(0, 2).length + 42421).toChar()
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeString(clockMethodLength, clockMethodOffset, clockMethodKey, clockMethodOut)
        val clockMethodName = clockMethodOut[0] as String
        // Seeds shared by several decodeFieldName calls; the same seed triple always yields the
        // same name, which is how a field written in a stale branch is read back in a fresh one.
        val firstNameLength: Byte = 30
        val firstNameOffset: Byte = 86
        val secondNameLength: Byte = 29
        val thirdNameOffset: Byte = 83

        // The cached pair counts as stale when its stamp is -1 or when stamp plus 1886 is below
        // the current clock value; for example, a stamp of 1000 stays fresh up to a clock reading
        // of 2886.
        val instanceCheckExpired = try {
            val key = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val holderClass = ClassResolver.resolve(key, 4 - elapsedRealtime.compareTo(0L),
                    66 - TextUtils.getCapsMode("", 0, 0)) as Class<*>
            val stamp = holderClass.getField(decodeFieldName(firstNameLength, firstNameOffset.toInt(),
                    (fieldNameTable[43] - 1).toByte())).getLong(null)
            stamp == -1L || stamp + 1886L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Fresh path: reuses the pair cached in the holder's static field instead of recomputing
        // it.
        val instanceCheck: Array<Any?> = if (!instanceCheckExpired) {
            val key = Color.argb(0, 0, 0, 0).toChar()
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val holderClass = ClassResolver.resolve(key, zoomControlsTimeout.compareTo(0L) + 2,
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 66) as Class<*>
            val table = fieldNameTable
            holderClass.getField(decodeFieldName(29, table[86].toInt(), table[17])).get(null) as Array<Any?>
        } else {
            // Stale path: builds an instance of a resolved class with its no-argument constructor
            // and hands it to a static checker method, whose Int result becomes the actual value.
            val instance = try {
                val key = (24191 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                (ClassResolver.resolve(key, globalActionKeyTimeout.compareTo(0L) + 15,
                        TextUtils.indexOf("", '0') + 147) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val value = try {
                val args = arrayOf<Any?>(instance)
                val checkerClass = ClassResolver.resolve(ExpandableListView.getPackedPositionType(0L).toChar(),
                        TextUtils.indexOf("", '0') + 4, 66 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)) as Class<*>
                checkerClass.getMethod(decodeFieldName(secondNameLength, fieldNameTable[86].toInt(), fieldNameTable[17]),
                        ClassResolver.resolve((48779 - Color.red(0)).toChar(),
                                35 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                                (KeyEvent.getMaxKeyCode() shr 16) + 69) as Class<*>).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Slot 0 holds the expected value 0 and slot 1 the computed value, so this check
            // passes only when the checker returns 0.
            val result = arrayOf<Any?>(IntArray(1), IntArray(1))
            (result[0] as IntArray)[0] = 0
            (result[1] as IntArray)[0] = value
            val holderClass = ClassResolver.resolve(View.combineMeasuredStates(0, 0).toChar(),
                    KeyEvent.getDeadChar(0, 0) + 3, 65 - KeyEvent.getModifierMetaStateMask().toByte()) as Class<*>
            val table = fieldNameTable
            // Caches the new pair first, then writes the current clock reading into the stamp
            // field, so later runs inside the window take the fresh path.
            holderClass.getField(decodeFieldName(secondNameLength, table[86].toInt(), table[17])).set(null, result)
            val now = try {
                // The clock is read after the pair is stored, so the stamp marks when this result
                // was cached.
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val key = packedPositionForGroup.compareTo(0L).toChar()
            val length = 3 - KeyEvent.keyCodeFromString("")
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            (ClassResolver.resolve(key, length, globalActionKeyTimeout.compareTo(0L) + 65) as Class<*>)
                    .getField(decodeFieldName(firstNameLength, firstNameOffset.toInt(), (fieldNameTable[43] - 1).toByte()))
                    .set(null, now)
            result
        }
        // Both slots are single-element IntArrays, and a pair cached by an earlier run is compared
        // exactly like a fresh one.
        val instanceActual = (instanceCheck[1] as IntArray)[0]
        val instanceExpected = (instanceCheck[0] as IntArray)[0]
        if (instanceExpected != instanceActual) {
            // Constructs an IntegrityReport with both values and the code 4096 before throwing;
            // the thrown message carries only the expected value.
            IntegrityReport(instanceExpected, instanceActual, 4096)
            throw RuntimeException(instanceExpected.toString())
        }

        // run gives this check its own scope, so return@run can skip it when no Context is
        // available without leaving onCreate.
        run {
            // Same staleness rule as the first check, with a window of 2022 instead of 1886.
            val expired = try {
                val holderClass = ClassResolver.resolve(((android.os.Process.myPid() shr 22) + 6360).toChar(),
                        -16777188 - Color.rgb(0, 0, 0), 103 - TextUtils.lastIndexOf("", '0')) as Class<*>
                val stamp = holderClass.getField(decodeFieldName(secondNameLength, fieldNameTable[86].toInt(),
                        fieldNameTable[17])).getLong(null)
                stamp == -1L || stamp + 2022L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val check: Array<Any?> = if (!expired) {
                (ClassResolver.resolve((6360 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                        KeyEvent.normalizeMetaState(0) + 28, View.MeasureSpec.makeMeasureSpec(0, 0) + 104) as Class<*>)
                        .getField(decodeFieldName(firstNameLength, firstNameOffset.toInt(), (fieldNameTable[43] - 1).toByte()))
                        .get(null) as Array<Any?>
            } else {
                // The stale path needs a Context. It tries the base context first and otherwise
                // one returned by a static getter on a decoded class; whichever is found is
                // reduced to its application context.
                var context = getBaseContext()
                if (context == null) {
                    val providerLength = resources.getString(2132017679).substring(1, 2).codePointAt(0) - 26
                    val providerOffset = "".codePointAt(3) - 78
                    val providerKey = (resources.getString(2132017205).substring(0, 5).length + 27700).toChar()
                    val providerOut = arrayOfNulls<Any>(1)
                    decodeString(providerLength, providerOffset, providerKey, providerOut)
                    val providerClass = Class.forName(providerOut[0] as String)
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val getterLength = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 18
                    val getterOffset = (ViewConfiguration.getTouchSlop() shr 8) + 63
                    val info = try {
                        val hostOut = arrayOfNulls<Any>(1)
                        decodeReflectionName(reflectionNameTable[25].toShort(), reflectionNameTable[9], reflectionNameTable[32], hostOut)
                        val hostClass = Class.forName(hostOut[0] as String)
                        val infoGetterOut = arrayOfNulls<Any>(1)
                        decodeReflectionName(reflectionNameTable[27].toShort(), reflectionNameTable[59], reflectionNameTable[13], infoGetterOut)
                        hostClass.getMethod(infoGetterOut[0] as String).invoke(this) as ApplicationInfo
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // In this fallback the getter name's key depends on targetSdkVersion, read the
                    // same reflective way as at the start of onCreate.
                    val getterKey = (info.targetSdkVersion + 1216).toChar()
                    val getterOut = arrayOfNulls<Any>(1)
                    decodeString(getterLength, getterOffset, getterKey, getterOut)
                    context = providerClass.getMethod(getterOut[0] as String).invoke(null) as Context?
                }
                if (context != null) {
                    context = context.applicationContext
                }
                // With no Context at all the check is skipped rather than failed, and startup
                // continues with the next check.
                if (context == null) {
                    return@run
                }
                // Derives an Int from this activity through a static lookup method taking Any; the
                // later checks decode this lookup with the same arguments.
                val instanceKey = try {
                    val args = arrayOf<Any?>(this)
                    val lookupOut = arrayOfNulls<Any>(1)
                    decodeReflectionName((-reflectionNameTable[30]).toByte().toShort(), 36, reflectionNameTable[25], lookupOut)
                    val lookupClass = Class.forName(lookupOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeReflectionName((-reflectionNameTable[30]).toByte().toShort(), (reflectionNameTable[35] - 1).toByte(),
                            reflectionNameTable[7], methodOut)
                    lookupClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Calls a static method with the application context and the key; it returns the
                // pair array directly, and slots 0 and 1 are compared below.
                val result = try {
                    val args = arrayOfNulls<Any>(2)
                    // The args are filled by index to match the (Context, Int) parameter order
                    // given to getMethod.
                    args[1] = instanceKey
                    args[0] = context
                    val key = (TextUtils.indexOf("", '0', 0) + 6361).toChar()
                    val length = View.MeasureSpec.getSize(0) + 28
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    (ClassResolver.resolve(key, length, 105 - elapsedRealtime.compareTo(0L)) as Class<*>)
                            .getMethod(decodeFieldName(fieldNameTable[5], fieldNameTable[17].toInt(), fieldNameTable[55]),
                                    Context::class.java, Int::class.java)
                            .invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                (ClassResolver.resolve((6360 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 28, Color.rgb(0, 0, 0) + 16777320) as Class<*>)
                        .getField(decodeFieldName(firstNameLength, firstNameOffset.toInt(), (fieldNameTable[43] - 1).toByte()))
                        .set(null, result)
                // The stamp is written only after the pair is stored, so a failure while caching
                // leaves the previous stamp in place.
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val key = (TextUtils.getCapsMode("", 0, 0) + 6360).toChar()
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val holderClass = ClassResolver.resolve(key,
                        (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 28,
                        104 - (ViewConfiguration.getEdgeSlop() shr 16)) as Class<*>
                val table = fieldNameTable
                holderClass.getField(decodeFieldName(secondNameLength, table[86].toInt(), table[17])).set(null, now)
                result
            }
            val actual = (check[1] as IntArray)[0]
            val expected = (check[0] as IntArray)[0]
            if (expected != actual) {
                // The code 512 identifies this check in the report.
                IntegrityReport(expected, actual, 512)
                throw RuntimeException(expected.toString())
            }
        }

        // Third check, with a window of 1938; it repeats the second check's Context lookup and key
        // derivation but decodes the cache and method names from other seeds.
        run {
            val expired = try {
                val key = (6360 - KeyEvent.getDeadChar(0, 0)).toChar()
                val length = PointF.length(0.0f, 0.0f)
                val complexToFloat = TypedValue.complexToFloat(0)
                val stamp = (ClassResolver.resolve(key,
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 28,
                        (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 104) as Class<*>)
                        .getField(decodeFieldName(fieldNameTable[5], fieldNameTable[17].toInt(), fieldNameTable[55]))
                        .getLong(null)
                stamp == -1L || stamp + 1938L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val check: Array<Any?> = if (!expired) {
                val holderClass = ClassResolver.resolve((View.MeasureSpec.makeMeasureSpec(0, 0) + 6360).toChar(),
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 28, Color.rgb(0, 0, 0) + 16777320) as Class<*>
                val table = fieldNameTable
                val nameLength = table[11]
                val nameOffset = (table[1] + 1).toByte()
                holderClass.getField(decodeFieldName(nameLength, nameOffset.toInt(), (nameOffset.toInt() shl 1).toByte()))
                        .get(null) as Array<Any?>
            } else {
                // Same Context fallback as the second check, with the provider and getter names
                // built from other inputs.
                var context = getBaseContext()
                if (context == null) {
                    val providerLength = "By Mixpanel".codePointAt(1) - 95
                    val providerOffset = 37 - (ViewConfiguration.getEdgeSlop() shr 16)
                    val info = try {
                        val hostOut = arrayOfNulls<Any>(1)
                        decodeReflectionName(reflectionNameTable[25].toShort(), reflectionNameTable[9], reflectionNameTable[32], hostOut)
                        val hostClass = Class.forName(hostOut[0] as String)
                        val infoGetterOut = arrayOfNulls<Any>(1)
                        decodeReflectionName(reflectionNameTable[27].toShort(), reflectionNameTable[59], reflectionNameTable[13], infoGetterOut)
                        hostClass.getMethod(infoGetterOut[0] as String).invoke(this) as ApplicationInfo
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val providerKey = (info.targetSdkVersion + 27672).toChar()
                    val providerOut = arrayOfNulls<Any>(1)
                    decodeString(providerLength, providerOffset, providerKey, providerOut)
                    val providerClass = Class.forName(providerOut[0] as String)
                    val getterLength = packageName.length + 0
                    val getterOffset = resources.getString(2132017495).substring(0, 2).length + 61
                    val getterKey = ("By Mixpanel".codePointAt(2) + 1217).toChar()
                    val getterOut = arrayOfNulls<Any>(1)
                    decodeString(getterLength, getterOffset, getterKey, getterOut)
                    context = providerClass.getMethod(getterOut[0] as String).invoke(null) as Context?
                }
                if (context != null) {
                    context = context?.applicationContext
                }
                if (context == null) {
                    return@run
                }
                val instanceKey = try {
                    val args = arrayOf<Any?>(this)
                    val lookupOut = arrayOfNulls<Any>(1)
                    decodeReflectionName((-reflectionNameTable[30]).toByte().toShort(), 36, reflectionNameTable[25], lookupOut)
                    val lookupClass = Class.forName(lookupOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeReflectionName((-reflectionNameTable[30]).toByte().toShort(), (reflectionNameTable[35] - 1).toByte(),
                            reflectionNameTable[7], methodOut)
                    lookupClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Same (Context, Int) call shape as the second check, resolved through a different
                // holder and method name.
                val result = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = instanceKey
                    args[0] = context
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    (ClassResolver.resolve((6361 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                            27 - android.os.Process.getGidForName(""), -16777112 - Color.rgb(0, 0, 0)) as Class<*>)
                            .getMethod(decodeFieldName(firstNameLength, firstNameOffset.toInt(), (fieldNameTable[43] - 1).toByte()),
                                    Context::class.java, Int::class.java)
                            .invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val key = (6360 - TextUtils.indexOf("", "")).toChar()
                val length = TextUtils.getOffsetBefore("", 0) + 28
                val maxVolume = AudioTrack.getMaxVolume()
                val holderClass = ClassResolver.resolve(key, length,
                        105 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)) as Class<*>
                val table = fieldNameTable
                val nameLength = table[11]
                val nameOffset = (table[1] + 1).toByte()
                holderClass.getField(decodeFieldName(nameLength, nameOffset.toInt(), (nameOffset.toInt() shl 1).toByte()))
                        .set(null, result)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampKey = (TextUtils.indexOf("", '0', 0, 0) + 6361).toChar()
                val uptimeMillis = SystemClock.uptimeMillis()
                val stampClass = ClassResolver.resolve(stampKey, uptimeMillis.compareTo(0L) + 27,
                        103 - TextUtils.lastIndexOf("", '0')) as Class<*>
                val stampTable = fieldNameTable
                // Writes the stamp under the name that the staleness test of this check reads, so
                // the next run can find it.
                stampClass.getField(decodeFieldName(stampTable[5], stampTable[17].toInt(), stampTable[55])).set(null, now)
                result
            }
            val actual = (check[1] as IntArray)[0]
            val expected = (check[0] as IntArray)[0]
            if (expected != actual) {
                // The code 4 identifies this check in the report.
                IntegrityReport(expected, actual, 4)
                throw RuntimeException(expected.toString())
            }
        }

        // Fourth check, with a window of 2012; unlike the two before it, it needs no Context and
        // is never skipped.
        val keyCheckExpired = try {
            val holderClass = ClassResolver.resolve((6360 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                    28 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                    104 - (ViewConfiguration.getTouchSlop() shr 8)) as Class<*>
            val nameLength = fieldNameTable[43]
            val stamp = holderClass.getField(decodeFieldName(nameLength, thirdNameOffset.toInt(),
                    (-fieldNameTable[49]).toByte())).getLong(null)
            stamp == -1L || stamp + 2012L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Fresh path reads the cached pair; the field name uses table[17] as its length seed and
        // table[17] with 0x38 OR-ed in as its offset seed.
        val keyCheck: Array<Any?> = if (!keyCheckExpired) {
            val complexToFloat = TypedValue.complexToFloat(0)
            val holderClass = ClassResolver.resolve(
                    ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 6360).toChar(),
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 28,
                    104 - (ViewConfiguration.getTouchSlop() shr 8)) as Class<*>
            val table = fieldNameTable
            val nameLength = table[17]
            holderClass.getField(decodeFieldName(nameLength, (nameLength.toInt() or 0x38).toByte().toInt(), table[55]))
                    .get(null) as Array<Any?>
        } else {
            // Stale path derives the same Int key from this activity as the other checks.
            val instanceKey = try {
                val args = arrayOf<Any?>(this)
                val lookupOut = arrayOfNulls<Any>(1)
                decodeReflectionName((-reflectionNameTable[30]).toByte().toShort(), 36, reflectionNameTable[25], lookupOut)
                val lookupClass = Class.forName(lookupOut[0] as String)
                val methodOut = arrayOfNulls<Any>(1)
                decodeReflectionName((-reflectionNameTable[30]).toByte().toShort(), (reflectionNameTable[35] - 1).toByte(),
                        reflectionNameTable[7], methodOut)
                lookupClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Passes only the key to a static method taking one Int; on a mismatch, slot 2 of the
            // returned array is also read, as a String.
            val result = try {
                val args = arrayOf<Any?>(instanceKey)
                (ClassResolver.resolve((ExpandableListView.getPackedPositionType(0L) + 6360).toChar(),
                        28 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 104) as Class<*>)
                        .getMethod(decodeFieldName(secondNameLength, fieldNameTable[86].toInt(), fieldNameTable[17]), Int::class.java)
                        .invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val key = ((ViewConfiguration.getPressedStateDuration() shr 16) + 6360).toChar()
            val complexToFloat = TypedValue.complexToFloat(0)
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val holderClass = ClassResolver.resolve(key,
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 28,
                    105 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)) as Class<*>
            val table = fieldNameTable
            val nameLength = table[17]
            holderClass.getField(decodeFieldName(nameLength, (nameLength.toInt() or 0x38).toByte().toInt(), table[55]))
                    .set(null, result)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val length = PointF.length(0.0f, 0.0f)
            val stampClass = ClassResolver.resolve((packedPositionForGroup.compareTo(0L) + 6360).toChar(),
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 28,
                    KeyEvent.normalizeMetaState(0) + 104) as Class<*>
            val stampTable = fieldNameTable
            // The stamp field name matches the one read by the staleness test at the top of this
            // check.
            stampClass.getField(decodeFieldName(stampTable[43], thirdNameOffset.toInt(), (-stampTable[49]).toByte()))
                    .set(null, now)
            result
        }
        val keyActual = (keyCheck[1] as IntArray)[0]
        val keyExpected = (keyCheck[0] as IntArray)[0]
        if (keyExpected != keyActual) {
            ArrayList<String?>().add(keyCheck[2] as String?)
            // Fails with a division by zero
            Toast.makeText(null, keyExpected / ((keyExpected - 1) * keyExpected % 2), 0).show()
        }

        // Fifth check, with a window of 1937; like the second and third, it is skipped when no
        // Context can be found.
        run {
            val expired = try {
                val stamp = (ClassResolver.resolve((55579 - MotionEvent.axisFromString("")).toChar(),
                        14 - TextUtils.indexOf("", "", 0), 132 - Color.argb(0, 0, 0, 0)) as Class<*>)
                        .getField(decodeFieldName(fieldNameTable[43], thirdNameOffset.toInt(), (-fieldNameTable[49]).toByte()))
                        .getLong(null)
                stamp == -1L || stamp + 1937L < (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // Fresh path reads the pair from a holder resolved with other arguments than the
            // stamp's holder.
            val check: Array<Any?> = if (!expired) {
                val key = (55580 - (ViewConfiguration.getTouchSlop() shr 8)).toChar()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val holderClass = ClassResolver.resolve(key, 15 - elapsedRealtime.compareTo(0L),
                        TextUtils.getOffsetBefore("", 0) + 132) as Class<*>
                val table = fieldNameTable
                holderClass.getField(decodeFieldName(secondNameLength, table[86].toInt(), table[17])).get(null) as Array<Any?>
            } else {
                var context = getBaseContext()
                if (context == null) {
                    val providerLength = resources.getString(2132017789).substring(0, 4).codePointAt(3) - 89
                    val providerOffset = packageName.codePointAt(9) - 9
                    val info = try {
                        val hostOut = arrayOfNulls<Any>(1)
                        decodeReflectionName(reflectionNameTable[25].toShort(), reflectionNameTable[9], reflectionNameTable[32], hostOut)
                        val hostClass = Class.forName(hostOut[0] as String)
                        val infoGetterOut = arrayOfNulls<Any>(1)
                        decodeReflectionName(reflectionNameTable[27].toShort(), reflectionNameTable[59], reflectionNameTable[13], infoGetterOut)
                        hostClass.getMethod(infoGetterOut[0] as String).invoke(this) as ApplicationInfo
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val providerKey = (info.targetSdkVersion + 27672).toChar()
                    val providerOut = arrayOfNulls<Any>(1)
                    decodeString(providerLength, providerOffset, providerKey, providerOut)
                    val providerClass = Class.forName(providerOut[0] as String)
                    val getterLength = "".codePointAt(0) - 19
                    val getterOffset = 63 - TextUtils.indexOf("", "")
                    val getterKey = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 1249).toChar()
                    val getterOut = arrayOfNulls<Any>(1)
                    decodeString(getterLength, getterOffset, getterKey, getterOut)
                    context = providerClass.getMethod(getterOut[0] as String).invoke(null) as Context?
                }
                if (context != null) {
                    context = context?.applicationContext
                }
                if (context == null) {
                    return@run
                }
                val instanceKey = try {
                    val args = arrayOf<Any?>(this)
                    val lookupOut = arrayOfNulls<Any>(1)
                    decodeReflectionName((-reflectionNameTable[30]).toByte().toShort(), 36, reflectionNameTable[25], lookupOut)
                    val lookupClass = Class.forName(lookupOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeReflectionName((-reflectionNameTable[30]).toByte().toShort(), (reflectionNameTable[35] - 1).toByte(),
                            reflectionNameTable[7], methodOut)
                    lookupClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Calls a static method named from the class-name table with three arguments: the
                // context, the key and the constant 4. Its first parameter type is the decoded
                // host class that was used to fetch ApplicationInfo.
                val result = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = instanceKey
                    args[0] = context
                    val nameSeed = classNameTable[24]
                    val targetClass = Class.forName(decodeClassName(nameSeed.toShort(), (-nameSeed).toByte().toInt(),
                            classNameTable[20].toInt()))
                    val methodName = decodeClassName((-classNameTable[37]).toByte().toShort(), classNameTable[20].toInt(),
                            (-classNameTable[24]).toByte().toInt())
                    val hostOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(reflectionNameTable[25].toShort(), reflectionNameTable[9], reflectionNameTable[32], hostOut)
                    val parameterTypes = arrayOf<Class<*>>(Class.forName(hostOut[0] as String), Int::class.java, Int::class.java)
                    targetClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val holderClass = ClassResolver.resolve((55580 - Color.argb(0, 0, 0, 0)).toChar(),
                        MotionEvent.axisFromString("") + 15, 132 - (ViewConfiguration.getDoubleTapTimeout() shr 16)) as Class<*>
                val table = fieldNameTable
                holderClass.getField(decodeFieldName(secondNameLength, table[86].toInt(), table[17])).set(null, result)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampClass = ClassResolver.resolve((55580 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toChar(),
                        14 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                        ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 132) as Class<*>
                val stampTable = fieldNameTable
                stampClass.getField(decodeFieldName(stampTable[43], thirdNameOffset.toInt(), (-stampTable[49]).toByte()))
                        .set(null, now)
                result
            }
            // Slot 0 is the expected value and slot 1 the actual one, as in every check.
            val actual = (check[1] as IntArray)[0]
            val expected = (check[0] as IntArray)[0]
            if (expected != actual) {
                // On a mismatch the pair is handed to two static methods of a resolved class
                // before startup stops; their results are only collected in this local list.
                val results: MutableList<Any?> = ArrayList()
                val first = try {
                    val args = arrayOf<Any?>(check)
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    (ClassResolver.resolve(
                            (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar(),
                            globalActionKeyTimeout.compareTo(0L) + 33,
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1330) as Class<*>)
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
                    val args = arrayOf<Any?>(check)
                    val key = View.MeasureSpec.getMode(0).toChar()
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    (ClassResolver.resolve(key,
                            (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 34,
                            packedPositionForGroup.compareTo(0L) + 1330) as Class<*>)
                            .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(second)
                // Fails with an index out of bounds
                val crash = IntArray(expected)
                val last = expected - 1
                crash[last] = 1
                Toast.makeText(null, crash[expected * last % 2 - 1], 1).show()
            }
        }

        // Normal setup starts only after every check has passed or been skipped.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_call_activity)
        // Announces the live session on the picture-in-picture bus.
        Injection.pictureInPictureEventBus().emit(PictureInPictureActivities.LiveSession)
        val extras = intent.extras
        // Saved state wins over the intent extras, so a recreated activity keeps its ids; with
        // neither, the id is the empty string. The keys match those written by onSaveInstanceState
        // and start.
        sessionId = savedInstanceState?.getString("VideoCallActivity.SESSION_ID_KEY")
                ?: extras?.getString("VideoCallActivity.SESSION_ID_KEY") ?: ""
        conversationId = savedInstanceState?.getString("VideoCallActivity.CONVERSATION_ID_KEY")
                ?: extras?.getString("VideoCallActivity.CONVERSATION_ID_KEY") ?: ""
        contentLayout = findViewById<View>(R.id.video_call_container) as ConstraintLayout
        val navHost = findViewById<View>(R.id.video_call_nav_host_fragment) as FragmentContainerView
        navController = navHost.getFragment<NavHostFragment>().navController
        // Starts the navigation graph with onboarding arguments built from both ids; from here on
        // showFullVideoCall can navigate.
        navController.setGraph(2131820545, OnBoardingDialogFragment.createArguments(sessionId, conversationId))
        // Only VideoCall events from the bus reach onEach, and each one finishes the call;
        // collection ends with the lifecycle scope.
        VideoCallFlow(Injection.pictureInPictureEventBus().activityEvents)
                .onEach { finishVideoCall() }
                .launchIn(lifecycleScope)
        // Session events are observed with this activity as the lifecycle owner, so delivery
        // follows its lifecycle.
        VideoCallRegistry.currentSession().events.observe(this, VideoCallEventObserver(this))
    }

    public override fun onResume() {
        super.onResume()
        // Clearing the flag on resume keeps a picture-in-picture change while visible from ending
        // the call.
        shouldFinishOnStop = false
    }

    /**
     * Sizes the picture-in-picture window from the content layout and uses its on-screen bounds as
     * the source hint for the transition.
     */
    fun enterPictureInPicture() {
        val rect = Rect()
        contentLayout.getGlobalVisibleRect(rect)
        val builder = PictureInPictureParams.Builder()
        val width = contentLayout.width
        // The ratio is clamped to between 100/239 and 239/100 because PictureInPictureParams
        // rejects ratios outside roughly 1:2.39 to 2.39:1. For example, a 1080x2700 layout gives
        // 0.40, which is below 0.418, so 100/239 is used.
        var ratio = Rational(width, contentLayout.height)
        val minRatio = Rational(100, 239)
        val maxRatio = Rational(239, 100)
        if (ratio.compareTo(minRatio) < 0) {
            ratio = minRatio
        } else if (ratio.compareTo(maxRatio) > 0) {
            ratio = maxRatio
        }
        val params = builder.setAspectRatio(ratio).setSourceRectHint(rect).build()
        // Stores the params on the activity as well as entering with them, so later
        // picture-in-picture changes keep the same ratio and hint.
        setPictureInPictureParams(params)
        enterPictureInPictureMode(params)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Ends the call only when the mode changes after onStop with no onResume since.
        if (shouldFinishOnStop) {
            finishVideoCall()
        }
    }

    /**
     * Called when the user navigates away, for example by pressing Home, and moves the call into
     * picture-in-picture instead of leaving it.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        enterPictureInPicture()
    }

    public override fun onStop() {
        super.onStop()
        // Any stop that isn't a configuration change ends the call; during rotation the activity
        // is recreated and the call continues.
        shouldFinishOnStop = true
        if (!isChangingConfigurations) {
            finishVideoCall()
        }
    }

    /**
     * Marks the session inactive at once, then launches end on the session's own scope and
     * dispatcher, so ending isn't tied to this activity's lifetime; finishAndRemoveTask also
     * removes the task.
     */
    fun finishVideoCall() {
        val session = VideoCallRegistry.currentSession()
        session.active = false
        session.scope.launch(session.dispatcher) { session.end() }
        finishAndRemoveTask()
    }

    /**
     * Keeps both ids across recreation under the keys that onCreate reads first.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("VideoCallActivity.SESSION_ID_KEY", sessionId)
        outState.putString("VideoCallActivity.CONVERSATION_ID_KEY", conversationId)
    }

    public override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
    }

    override fun getApplicationContext(): Context? {
        return super.getApplicationContext()
    }

    /**
     * Declared nullable here, which is why the checks test the base context for null before
     * falling back.
     */
    override fun getBaseContext(): Context? {
        return super.getBaseContext()
    }

    override fun getResources(): Resources {
        return super.getResources()
    }

    override fun getViewName(): String {
        return "video-call-screen"
    }

    public override fun onPause() {
        super.onPause()
    }

    companion object {
        /**
         * Mixed into every position term of decodeString; initCharTable sets it, together with
         * encodedChars, when the companion is first initialised.
         */
        private var charKey = 0L
        private lateinit var encodedChars: CharArray

        @JvmField
        val classNameTable = byteArrayOf()
        const val CLASS_NAME_TABLE_SEED = 64

        /**
         * Byte table read by decodeFieldName and also indexed directly in onCreate for seed
         * arguments.
         */
        @JvmField
        val fieldNameTable = byteArrayOf()
        const val FIELD_NAME_TABLE_SEED = 140
        /**
         * Read by decodeReflectionName and indexed in onCreate for its seeds.
         */
        private var reflectionNameTable = byteArrayOf()
        const val REFLECTION_NAME_TABLE_SEED = 99

        /**
         * Runs once when the companion loads, so decodeString has its table and key before
         * onCreate uses them.
         */
        init {
            initCharTable()
        }

        /**
         * Opens the full call dialog through this activity's navController, which exists only
         * after onCreate.
         */
        @JvmStatic
        fun showFullVideoCall(activity: VideoCallActivity) {
            activity.navController.navigate(R.id.to_dialog_video_call_full, null, null, null)
        }

        // Rebuilds a string from the encoded char table
        private fun decodeString(length: Int, offset: Int, key: Char, out: Array<Any?>) {
            // Each output char combines three parts: the table char at index plus offset, a term
            // growing with the index from the fixed constant and charKey, and the key. The table
            // must hold at least offset plus length chars.
            val holder = IndexHolder()
            val values = LongArray(length)
            holder.index = 0
            while (holder.index < length) {
                values[holder.index] = (encodedChars[holder.index + offset].code.toLong() xor 0xa1460f7d1c368daaUL.toLong())
                        .toInt().toChar().code.toLong() xor
                        (holder.index * (0xa1460f7d1c368daaUL.toLong() xor charKey)) xor
                        key.code.toLong()
                holder.index++
            }
            val chars = CharArray(length)
            holder.index = 0
            while (holder.index < length) {
                // Converting to Int and then Char keeps only the low 16 bits of each mixed value.
                chars[holder.index] = values[holder.index].toInt().toChar()
                holder.index++
            }
            // The result comes back through out[0] rather than as a return value.
            out[0] = String(chars)
        }

        // Rebuilds a member name from fieldNameTable
        private fun decodeFieldName(lengthSeed: Byte, offsetSeed: Int, startSeed: Byte): String {
            // The length is 34 minus lengthSeed and the first byte is 119 minus startSeed. Each
            // later byte is the previous one minus table[position] minus 1, with position starting
            // at 90 minus offsetSeed. For example, startSeed 19 gives a first byte of 100, and a
            // table byte of 3 makes the next byte 96.
            val table = fieldNameTable
            var value = 119 - startSeed
            val length = 34 - lengthSeed
            var position = 89 - offsetSeed
            val bytes = ByteArray(length)
            val last = length - 1
            var index: Int
            if (table == null) {
                index = -1
                value = position + -value - 1
            } else {
                index = -1
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    // The String(bytes, 0) constructor maps each byte's unsigned value to a char
                    // with a zero high byte, so no charset is involved.
                    return java.lang.String(bytes, 0).toString()
                }
                position++
                value = value + -table[position] - 1
            }
        }

        // Rebuilds a class or method name from classNameTable
        private fun decodeClassName(offsetSeed: Short, startSeed: Int, lengthSeed: Int): String {
            // The length is 43 minus 12 times lengthSeed and the first byte is 46 times startSeed
            // plus 65. Each later byte subtracts table[position] plus 13, reading from offsetSeed
            // plus 5 onward. With lengthSeed 3 the name is 7 bytes long.
            val length = 43 - lengthSeed * 12
            var value = startSeed * 46 + 65
            var position = offsetSeed + 4
            val table = classNameTable
            val bytes = ByteArray(length)
            val last = length - 1
            var index: Int
            if (table == null) {
                index = 0
                value = value + -position - 13
            } else {
                index = 0
            }
            while (true) {
                position++
                bytes[index] = value.toByte()
                if (index == last) {
                    return java.lang.String(bytes, 0).toString()
                }
                index++
                value = value + -table[position] - 13
            }
        }

        @JvmStatic
        internal fun initCharTable() {
            charKey = 6581057626741178576L
            encodedChars = charArrayOf()
        }

        // Rebuilds a class or method name from reflectionNameTable
        private fun decodeReflectionName(lengthSeed: Short, offsetSeed: Byte, startSeed: Byte, out: Array<Any?>) {
            // The length is 23 minus lengthSeed and the first byte is 106 minus startSeed. Unlike
            // the other decoders, each later byte adds table[position] and subtracts 4, reading
            // from offsetSeed plus 5 onward.
            var value = 106 - startSeed
            var position = offsetSeed + 4
            val table = reflectionNameTable
            val length = 23 - lengthSeed
            val bytes = ByteArray(length)
            val last = length - 1
            var index: Int
            if (table == null) {
                index = 0
                value = value + position - 4
            } else {
                index = 0
            }
            while (true) {
                position++
                bytes[index] = value.toByte()
                if (index == last) {
                    // Writes the name into out[0], the same output convention as decodeString.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                index++
                value = value + table[position] - 4
            }
        }

        /**
         * Puts both ids into one Bundle under the keys onCreate reads; a null sessionId is stored
         * as null and read back as the empty-string fallback.
         */
        private fun start(sessionId: String?, conversationId: String): Bundle {
            return bundleOf("VideoCallActivity.SESSION_ID_KEY" to sessionId,
                    "VideoCallActivity.CONVERSATION_ID_KEY" to conversationId)
        }

        /**
         * Returns an Intent for this activity that carries both ids; callers start it themselves.
         */
        @JvmStatic
        fun start(context: Context, sessionId: String?, conversationId: String): Intent {
            return Intent(context, VideoCallActivity::class.java).putExtras(start(sessionId, conversationId))
        }
    }
}
