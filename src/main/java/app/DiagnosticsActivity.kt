/*
 * Runs five integrity checks in onCreate and only then builds a Compose diagnostics screen driven
 * by DiagnosticsViewModel. Each check follows the same pattern. It reads a cached result and a
 * timestamp from static fields of classes returned by ProtectedClasses.load, and recomputes and
 * stores both when the timestamp is -1 or older than the check's window. It then compares two ints
 * inside the result array and stops the activity on a mismatch. The companion's name helpers
 * rebuild the class, method and field names every reflective call uses. The screen renders the
 * view model's pages as cards of rows, and toComposable turns row interactions into view model
 * intents.
 */
package app

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.prirero.android.helpers.Themer
import com.prirero.android.models.DeviceStatus
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prirero.android.ui.diagnostics.Destination
import com.prirero.android.ui.diagnostics.DiagnosticsKey
import java.util.ArrayList
import o.DiagnosticsRow

/**
 * An activity that shows an overview of available diagnostics.
 */
class DiagnosticsActivity : ComponentActivity() {

    /**
     * Order matters here: every check runs before super.onCreate, so a failing check throws before
     * the activity is set up or any content is composed. A check that skips itself with a labelled
     * return only leaves its own run block, so the later checks and the UI still follow.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Integrity checks: each result is cached in a protected class together with the time it
        // was computed and recomputed once that time is too old; a mismatch stops the activity.
        val timeClassLength = packageName.codePointAt(1) - 89
        // Gets the ApplicationInfo reflectively: memberName writes a class name and then a method
        // name into one-slot out arrays, and the no-argument method is invoked on this activity.
        // The catch rethrows the cause when there is one, so a failure inside the invoked method
        // surfaces as its own exception rather than a reflection wrapper.
        val appInfo = try {
            val classOut = arrayOfNulls<Any>(1)
            memberName(memberNameBytes[25], memberNameBytes[25], (memberNameBytes[25].toInt() or 0x34).toByte(), classOut)
            val ownerClass = Class.forName(classOut[0] as String)
            val methodOut = arrayOfNulls<Any>(1)
            memberName((-memberNameBytes[5]).toByte(), memberNameBytes[27], memberNameBytes[25], methodOut)
            ownerClass.getMethod(methodOut[0] as String).invoke(this) as ApplicationInfo
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // The offset depends on the app's targetSdkVersion, so changing the target SDK moves the
        // offset and changes the string that decodeChars rebuilds below.
        val timeClassOffset = appInfo.targetSdkVersion - 33
        val timeClassKey = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
        val timeClassOut = arrayOfNulls<Any>(1)
        // decodeChars writes its string into timeClassOut[0]; the result is later passed to
        // Class.forName in every check as the class that supplies the current time.
        decodeChars(timeClassLength, timeClassOffset, timeClassKey, timeClassOut)
        val timeClass = timeClassOut[0] as String

        val timeMethodLength = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 15
        val timeMethodOffset = View.MeasureSpec.getSize(0) + 22
        // Repeats the same reflective ApplicationInfo lookup as above; only its targetSdkVersion
        // is used, as the key for the method name.
        val methodAppInfo = try {
            val classOut = arrayOfNulls<Any>(1)
            memberName(memberNameBytes[25], memberNameBytes[25], (memberNameBytes[25].toInt() or 0x34).toByte(), classOut)
            val ownerClass = Class.forName(classOut[0] as String)
            val methodOut = arrayOfNulls<Any>(1)
            memberName((-memberNameBytes[5]).toByte(), memberNameBytes[27], memberNameBytes[25], methodOut)
            ownerClass.getMethod(methodOut[0] as String).invoke(this) as ApplicationInfo
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val timeMethodKey = (methodAppInfo.targetSdkVersion - 33).toChar()
        val timeMethodOut = arrayOfNulls<Any>(1)
        decodeChars(timeMethodLength, timeMethodOffset, timeMethodKey, timeMethodOut)
        // timeMethod names a static no-argument method on timeClass whose result is cast to Long;
        // each check calls it both to test the cache window and to stamp a fresh result.
        val timeMethod = timeMethodOut[0] as String

        // First check. The window is 1925, in whatever unit timeMethod returns. Example: with a
        // stored timestamp of 10000, a current time of 11000 reuses the cache (11925 >= 11000),
        // while 12000 forces a recompute (11925 < 12000).
        run {
            // cached is true only when the stored timestamp is not the -1 marker and is still
            // inside the window. Any exception while loading the holder, reading the field or
            // calling the time method becomes a bare RuntimeException, and its cause is dropped.
            val cached = try {
                val keyChar = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                // ProtectedClasses.load takes a char and two ints, and its result is cast to Class
                // so its static members can be read. The arguments are computed at runtime from
                // platform calls rather than written as constants.
                val holder = ProtectedClasses.load(
                    keyChar,
                    3 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 66
                ) as Class<*>
                // getLong(null) reads a static long field; the field name comes from lookupName.
                val timestamp = holder.getField(
                    lookupName((lookupNameBytes[53] + 1).toByte().toShort(), lookupNameBytes[17], lookupNameBytes[17].toShort())
                ).getLong(null)
                timestamp != -1L &&
                    timestamp + 1925L >= (Class.forName(timeClass).getDeclaredMethod(timeMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // On a cache hit the stored result array is read back from a static field. A null
            // there fails at the check!! dereference below.
            val check: Array<Any?>? = if (cached) {
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                val keyChar = (1 - java.lang.Long.signum(zoomTimeout)).toChar()
                val index = 3 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                val zoomTimeoutAgain = ViewConfiguration.getZoomControlsTimeout()
                val holder = ProtectedClasses.load(keyChar, index, 67 - java.lang.Long.signum(zoomTimeoutAgain)) as Class<*>
                holder.getField(lookupName((-lookupNameBytes[55]).toByte().toShort(), lookupNameBytes[40], 82))
                    .get(null) as Array<Any?>?
            } else {
                // On a miss, a fresh instance of a loaded class is created through its no-argument
                // constructor. It is passed as the single argument of the checksum method.
                val instance = try {
                    (ProtectedClasses.load(
                        ((ViewConfiguration.getJumpTapTimeout() shr 16) + 24192).toChar(),
                        16 - Color.green(0),
                        (android.os.Process.myTid() shr 22) + 146
                    ) as Class<*>).getDeclaredConstructor().newInstance()
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The checksum method is looked up with one parameter whose type is another loaded
                // class, invoked statically with the instance, and its result is cast to Int.
                val checksum = try {
                    val args = arrayOf<Any?>(instance)
                    val keyChar = (MotionEvent.axisFromString("") + 1).toChar()
                    val friction = ViewConfiguration.getScrollFriction()
                    val holder = ProtectedClasses.load(
                        keyChar,
                        (if (friction > 0f) 1 else if (friction == 0f) 0 else -1) + 2,
                        66 - View.MeasureSpec.getSize(0)
                    ) as Class<*>
                    holder.getMethod(
                        lookupName((-lookupNameBytes[55]).toByte().toShort(), lookupNameBytes[40], 82),
                        ProtectedClasses.load(
                            (48779 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                            35 - (ViewConfiguration.getTapTimeout() shr 16),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 70
                        ) as Class<*>
                    ).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The result array pairs a fixed 0 at index 0 with the checksum at index 1. This
                // check therefore passes only when the checksum is 0. Example: checksum 0 gives
                // actual 0 == expected 0; checksum 7 gives 0 != 7 and a violation.
                val result = arrayOf<Any?>(IntArray(1), IntArray(1))
                (result[0] as IntArray)[0] = 0
                (result[1] as IntArray)[0] = checksum
                // Stores the fresh result in a static field, so later calls inside the window read
                // it instead of recomputing.
                val resultHolder = ProtectedClasses.load(
                    (Color.rgb(0, 0, 0) + 16777216).toChar(),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 3,
                    66 - (ViewConfiguration.getTouchSlop() shr 8)
                ) as Class<*>
                resultHolder.getField(lookupName((-lookupNameBytes[55]).toByte().toShort(), lookupNameBytes[40], 82))
                    .set(null, result)
                // The time is taken after the result is computed and stored, and it becomes the
                // timestamp that starts the next window.
                val now = try {
                    Class.forName(timeClass).getDeclaredMethod(timeMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val keyChar = Color.red(0).toChar()
                val index = 3 - TextUtils.indexOf("", "", 0, 0)
                val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
                val timeHolder = ProtectedClasses.load(keyChar, index, java.lang.Long.signum(packedGroup) + 66) as Class<*>
                timeHolder.getField(
                    lookupName((lookupNameBytes[53] + 1).toByte().toShort(), lookupNameBytes[17], lookupNameBytes[17].toShort())
                ).set(null, now)
                result
            }
            // Both cache hits and fresh results are compared the same way: index 1 is expected and
            // index 0 is actual. Each element must be an IntArray with at least one slot, or the
            // casts and reads throw.
            val expected = (check!![1] as IntArray)[0]
            val actual = (check[0] as IntArray)[0]
            if (actual != expected) {
                // IntegrityViolation receives actual, expected and a per-check number (4096 here,
                // 512 and 4 in the next two checks), and the resulting object is discarded. The
                // throw that follows carries only the actual value as its message.
                IntegrityViolation(actual, expected, 4096)
                throw RuntimeException(actual.toString())
            }
        }

        // Second check, window 1965. The label lets it end early with return@secondCheck when no
        // Context can be found, skipping the comparison.
        run secondCheck@{
            val cached = try {
                val holder = ProtectedClasses.load(
                    (6360 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
                    ExpandableListView.getPackedPositionGroup(0L) + 28,
                    Gravity.getAbsoluteGravity(0, 0) + 104
                ) as Class<*>
                // This check reads its timestamp from the field name that the first check uses for
                // its result array, on a different holder class.
                val timestamp = holder.getField(lookupName((-lookupNameBytes[55]).toByte().toShort(), lookupNameBytes[40], 82))
                    .getLong(null)
                timestamp != -1L &&
                    timestamp + 1965L >= (Class.forName(timeClass).getDeclaredMethod(timeMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val check: Array<Any?>? = if (cached) {
                val keyChar = (6359 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                val index = Color.alpha(0) + 28
                val minVolume = AudioTrack.getMinVolume()
                val holder = ProtectedClasses.load(
                    keyChar,
                    index,
                    104 - (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1)
                ) as Class<*>
                holder.getField(
                    lookupName((lookupNameBytes[53] + 1).toByte().toShort(), lookupNameBytes[17], lookupNameBytes[17].toShort())
                ).get(null) as Array<Any?>?
            } else {
                // Uses baseContext when present. Otherwise it calls a static no-argument method,
                // found by reflection, that returns a Context, and then it switches to the
                // application context.
                var context: Context? = baseContext
                if (context == null) {
                    // The fallback class name is decoded with inputs taken from a string literal
                    // and from two string resources by id. Editing those resources changes the
                    // name that decodeChars rebuilds.
                    val classLength = "By Mixpanel".codePointAt(7) - 71
                    val classOffset = resources.getString(2132017680).substring(1, 2).codePointAt(0) - 16
                    val classKey = (resources.getString(2132017736).substring(2, 4).codePointAt(0) - 36).toChar()
                    val classOut = arrayOfNulls<Any>(1)
                    decodeChars(classLength, classOffset, classKey, classOut)
                    val contextClass = Class.forName(classOut[0] as String)
                    val nameLength = packageName.length
                    val ownAppInfo = try {
                        val infoClassOut = arrayOfNulls<Any>(1)
                        memberName(memberNameBytes[25], memberNameBytes[25], (memberNameBytes[25].toInt() or 0x34).toByte(), infoClassOut)
                        val ownerClass = Class.forName(infoClassOut[0] as String)
                        val infoMethodOut = arrayOfNulls<Any>(1)
                        memberName((-memberNameBytes[5]).toByte(), memberNameBytes[27], memberNameBytes[25], infoMethodOut)
                        ownerClass.getMethod(infoMethodOut[0] as String).invoke(this) as ApplicationInfo
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The method offset also depends on targetSdkVersion, just as the time-class
                    // offset above does.
                    val methodOffset = ownAppInfo.targetSdkVersion + 30
                    val cpuTime = android.os.Process.getElapsedCpuTime()
                    val methodKey = (java.lang.Long.signum(cpuTime) - 1).toChar()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeChars(nameLength, methodOffset, methodKey, methodOut)
                    context = contextClass.getMethod(methodOut[0] as String).invoke(null) as Context?
                }
                if (context != null) {
                    context = context.applicationContext
                }
                // With no context the check is abandoned. Nothing is stored and the timestamp is
                // not updated, so the next run tries again.
                if (context == null) {
                    return@secondCheck
                }
                // The checksum comes from a static method taking one Object parameter, looked up
                // by memberName names and called with this activity.
                val checksum = try {
                    val args = arrayOf<Any?>(this)
                    val classOut = arrayOfNulls<Any>(1)
                    memberName(memberNameBytes[32], (-memberNameBytes[30]).toByte(), memberNameBytes[31], classOut)
                    val checksumClass = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    memberName((memberNameBytes[32] - 1).toByte(), (-memberNameBytes[30]).toByte(), (memberNameBytes[34] + 1).toByte(), methodOut)
                    checksumClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The result comes from a static method with parameters (Context, int). The args
                // array is filled index by index, so slot 0 holds the context and slot 1 the
                // checksum, which matches that order.
                val result = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = checksum
                    args[0] = context
                    (ProtectedClasses.load(
                        (TextUtils.getCapsMode("", 0, 0) + 6360).toChar(),
                        Color.green(0) + 28,
                        104 - TextUtils.indexOf("", "")
                    ) as Class<*>).getMethod(
                        lookupName(lookupNameBytes[17].toShort(), lookupNameBytes[67], 86),
                        Context::class.java,
                        Int::class.java
                    ).invoke(null, *args) as Array<Any?>?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val slopChar = ((ViewConfiguration.getTouchSlop() shr 8) + 6360).toChar()
                val index = 28 - Color.red(0)
                val complex = TypedValue.complexToFloat(0)
                val resultHolder = ProtectedClasses.load(
                    slopChar,
                    index,
                    (if (complex > 0f) 1 else if (complex == 0f) 0 else -1) + 104
                ) as Class<*>
                // The fresh result and the time are stored in two separate static fields. A reader
                // inside the window relies on both being written.
                resultHolder.getField(
                    lookupName((lookupNameBytes[53] + 1).toByte().toShort(), lookupNameBytes[17], lookupNameBytes[17].toShort())
                ).set(null, result)
                val now = try {
                    Class.forName(timeClass).getDeclaredMethod(timeMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeHolder = ProtectedClasses.load(
                    ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 6360).toChar(),
                    28 - TextUtils.indexOf("", "", 0, 0),
                    Color.rgb(0, 0, 0) + 16777320
                ) as Class<*>
                timeHolder.getField(lookupName((-lookupNameBytes[55]).toByte().toShort(), lookupNameBytes[40], 82))
                    .set(null, now)
                result
            }
            // Same comparison as the first check: a mismatch reports with 512 and throws with the
            // actual value as the message.
            val expected = (check!![1] as IntArray)[0]
            val actual = (check[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityViolation(actual, expected, 512)
                throw RuntimeException(actual.toString())
            }
        }

        // Third check, window 1922. negated is computed once and reused in both the read and the
        // write of the result field name, so those two names stay identical.
        run thirdCheck@{
            val negated = (-lookupNameBytes[35]).toByte()
            val cached = try {
                val keyChar = (6360 - KeyEvent.keyCodeFromString("")).toChar()
                val index = 28 - Gravity.getAbsoluteGravity(0, 0)
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val holder = ProtectedClasses.load(
                    keyChar,
                    index,
                    104 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                ) as Class<*>
                val timestamp = holder.getField(lookupName(lookupNameBytes[17].toShort(), lookupNameBytes[67], 86))
                    .getLong(null)
                timestamp != -1L &&
                    timestamp + 1922L >= (Class.forName(timeClass).getDeclaredMethod(timeMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val check: Array<Any?>? = if (cached) {
                val keyChar = (6360 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
                val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
                val holder = ProtectedClasses.load(
                    keyChar,
                    java.lang.Long.signum(packedGroup) + 28,
                    104 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                ) as Class<*>
                holder.getField(
                    lookupName(lookupNameBytes[29].toShort(), negated, (negated.toInt() or 0x2f).toByte().toShort())
                ).get(null) as Array<Any?>?
            } else {
                // Same context fallback as the second check, except the method-name length is the
                // literal 18 and the class-name inputs come from packageName and the thread clock.
                var context: Context? = baseContext
                if (context == null) {
                    val classLength = packageName.codePointAt(7) - 74
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val classOffset = java.lang.Long.compare(threadTime, -1L) + 36
                    val classOut = arrayOfNulls<Any>(1)
                    decodeChars(classLength, classOffset, '\u0000', classOut)
                    val contextClass = Class.forName(classOut[0] as String)
                    val methodOffset = 111 - AndroidCharacter.getMirror('0').code
                    val methodKey = TextUtils.indexOf("", "", 0, 0).toChar()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeChars(18, methodOffset, methodKey, methodOut)
                    context = contextClass.getMethod(methodOut[0] as String).invoke(null) as Context?
                }
                if (context != null) {
                    context = context!!.applicationContext
                }
                if (context == null) {
                    return@thirdCheck
                }
                val checksum = try {
                    val args = arrayOf<Any?>(this)
                    val classOut = arrayOfNulls<Any>(1)
                    memberName(memberNameBytes[32], (-memberNameBytes[30]).toByte(), memberNameBytes[31], classOut)
                    val checksumClass = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    memberName((memberNameBytes[32] - 1).toByte(), (-memberNameBytes[30]).toByte(), (memberNameBytes[34] + 1).toByte(), methodOut)
                    checksumClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Like the second check, this calls a (Context, int) static method with the
                // context and the checksum. It is looked up on its own holder class, under a
                // different method name.
                val result = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = checksum
                    args[0] = context
                    val holder = ProtectedClasses.load(
                        (Drawable.resolveOpacity(0, 0) + 6360).toChar(),
                        28 - ExpandableListView.getPackedPositionType(0L),
                        View.resolveSize(0, 0) + 104
                    ) as Class<*>
                    holder.getMethod(
                        lookupName((lookupNameBytes[53] + 1).toByte().toShort(), lookupNameBytes[17], lookupNameBytes[17].toShort()),
                        Context::class.java,
                        Int::class.java
                    ).invoke(null, *args) as Array<Any?>?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val keyChar = (6360 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar()
                val index = 27 - TextUtils.lastIndexOf("", '0', 0, 0)
                val friction = ViewConfiguration.getScrollFriction()
                val resultHolder = ProtectedClasses.load(
                    keyChar,
                    index,
                    (if (friction > 0f) 1 else if (friction == 0f) 0 else -1) + 103
                ) as Class<*>
                // The result field name here must match the one read on the cache-hit path above,
                // which is why both use negated.
                resultHolder.getField(
                    lookupName(lookupNameBytes[29].toShort(), negated, (negated.toInt() or 0x2f).toByte().toShort())
                ).set(null, result)
                val now = try {
                    Class.forName(timeClass).getDeclaredMethod(timeMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeKey = (6360 - KeyEvent.getDeadChar(0, 0)).toChar()
                val timeIndex = TextUtils.lastIndexOf("", '0', 0, 0) + 29
                val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val timeHolder = ProtectedClasses.load(timeKey, timeIndex, java.lang.Long.signum(packedChild) + 105) as Class<*>
                timeHolder.getField(lookupName(lookupNameBytes[17].toShort(), lookupNameBytes[67], 86)).set(null, now)
                result
            }
            // A mismatch reports with 4 and throws with the actual value as the message.
            val expected = (check!![1] as IntArray)[0]
            val actual = (check[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityViolation(actual, expected, 4)
                throw RuntimeException(actual.toString())
            }
        }

        // Fourth check, window 2035. It needs no Context: the result is computed from the checksum
        // alone.
        run {
            val first = lookupNameBytes[17]
            // mixed is reused in both the read and the write of the result field name, so the two
            // lookups resolve to the same field.
            val mixed = (first.toInt() or 0x1e).toByte()
            val cached = try {
                val keyChar = (6359 - TextUtils.indexOf("", '0')).toChar()
                val threadTime = SystemClock.currentThreadTimeMillis()
                val holder = ProtectedClasses.load(
                    keyChar,
                    29 - java.lang.Long.compare(threadTime, -1L),
                    104 - ExpandableListView.getPackedPositionGroup(0L)
                ) as Class<*>
                val timestamp = holder.getField(
                    lookupName((lookupNameBytes[14] - 1).toByte().toShort(), 24, lookupNameBytes[9].toShort())
                ).getLong(null)
                timestamp != -1L &&
                    timestamp + 2035L >= (Class.forName(timeClass).getDeclaredMethod(timeMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val check: Array<Any?>? = if (cached) {
                val keyChar = (6360 - (ViewConfiguration.getTapTimeout() shr 16)).toChar()
                val threadTime = SystemClock.currentThreadTimeMillis()
                val holder = ProtectedClasses.load(
                    keyChar,
                    29 - java.lang.Long.compare(threadTime, -1L),
                    Color.alpha(0) + 104
                ) as Class<*>
                holder.getField(lookupName(first.toShort(), mixed, mixed.toShort())).get(null) as Array<Any?>?
            } else {
                val checksum = try {
                    val args = arrayOf<Any?>(this)
                    val classOut = arrayOfNulls<Any>(1)
                    memberName(memberNameBytes[32], (-memberNameBytes[30]).toByte(), memberNameBytes[31], classOut)
                    val checksumClass = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    memberName((memberNameBytes[32] - 1).toByte(), (-memberNameBytes[30]).toByte(), (memberNameBytes[34] + 1).toByte(), methodOut)
                    checksumClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The result comes from a static method with a single int parameter, called with
                // the checksum.
                val result = try {
                    val args = arrayOf<Any?>(checksum)
                    (ProtectedClasses.load(
                        (View.MeasureSpec.getMode(0) + 6360).toChar(),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 28,
                        (KeyEvent.getMaxKeyCode() shr 16) + 104
                    ) as Class<*>).getMethod(
                        lookupName((-lookupNameBytes[55]).toByte().toShort(), lookupNameBytes[40], 82),
                        Int::class.java
                    ).invoke(null, *args) as Array<Any?>?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val keyChar = (6360 - TextUtils.indexOf("", "", 0)).toChar()
                val index = 28 - TextUtils.getTrimmedLength("")
                val pointLength = PointF.length(0.0f, 0.0f)
                val resultHolder = ProtectedClasses.load(
                    keyChar,
                    index,
                    104 - (if (pointLength > 0f) 1 else if (pointLength == 0f) 0 else -1)
                ) as Class<*>
                resultHolder.getField(lookupName(first.toShort(), mixed, mixed.toShort())).set(null, result)
                val now = try {
                    Class.forName(timeClass).getDeclaredMethod(timeMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeKey = (6360 - TextUtils.getCapsMode("", 0, 0)).toChar()
                val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val timeHolder = ProtectedClasses.load(
                    timeKey,
                    27 - java.lang.Long.signum(packedChild),
                    103 - TextUtils.lastIndexOf("", '0')
                ) as Class<*>
                timeHolder.getField(
                    lookupName((lookupNameBytes[14] - 1).toByte().toShort(), 24, lookupNameBytes[9].toShort())
                ).set(null, now)
                result
            }
            // On a mismatch this path reads check[2], so here the result array must have at least
            // three elements or the read throws before the failing Toast.
            val expected = (check!![1] as IntArray)[0]
            val actual = (check[0] as IntArray)[0]
            if (actual != expected) {
                ArrayList<String?>().add(check[2] as String?)
                // Fails on purpose: the divisor is always zero.
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }

        // Fifth check, window 1895. Like the second and third, it skips itself through
        // return@fifthCheck when no Context is available.
        run fifthCheck@{
            val cached = try {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val keyChar = (55580 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar()
                val index = 14 - View.combineMeasuredStates(0, 0)
                val cpuTime = android.os.Process.getElapsedCpuTime()
                val timestamp = (ProtectedClasses.load(keyChar, index, java.lang.Long.signum(cpuTime) + 131) as Class<*>)
                    .getField(lookupName((lookupNameBytes[14] - 1).toByte().toShort(), 24, lookupNameBytes[9].toShort()))
                    .getLong(null)
                timestamp != -1L &&
                    timestamp + 1895L >= (Class.forName(timeClass).getDeclaredMethod(timeMethod).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val check: Array<Any?>? = if (cached) {
                val holder = ProtectedClasses.load(
                    (TextUtils.getOffsetAfter("", 0) + 55580).toChar(),
                    14 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                    132 - (ViewConfiguration.getScrollBarSize() shr 8)
                ) as Class<*>
                holder.getField(lookupName((-lookupNameBytes[55]).toByte().toShort(), lookupNameBytes[40], 82))
                    .get(null) as Array<Any?>?
            } else {
                var context: Context? = baseContext
                if (context == null) {
                    // The fallback class name is decoded with inputs from string resources read by
                    // id and from the thread id, so edits to those resources change the decoded
                    // name.
                    val classLength = resources.getString(2132017276).substring(0, 4).codePointAt(1) - 23
                    val classOffset = 37 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                    val classKey = (android.os.Process.myTid() shr 22).toChar()
                    val classOut = arrayOfNulls<Any>(1)
                    decodeChars(classLength, classOffset, classKey, classOut)
                    val contextClass = Class.forName(classOut[0] as String)
                    val cpuTime = android.os.Process.getElapsedCpuTime()
                    val methodLength = java.lang.Long.signum(cpuTime) + 17
                    val methodOffset = resources.getString(2132017672).substring(0, 4).codePointAt(3) - 52
                    val methodKey = (KeyEvent.getMaxKeyCode() shr 16).toChar()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeChars(methodLength, methodOffset, methodKey, methodOut)
                    context = contextClass.getMethod(methodOut[0] as String).invoke(null) as Context?
                }
                if (context != null) {
                    context = context!!.applicationContext
                }
                if (context == null) {
                    return@fifthCheck
                }
                val checksum = try {
                    val args = arrayOf<Any?>(this)
                    val classOut = arrayOfNulls<Any>(1)
                    memberName(memberNameBytes[32], (-memberNameBytes[30]).toByte(), memberNameBytes[31], classOut)
                    val checksumClass = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    memberName((memberNameBytes[32] - 1).toByte(), (-memberNameBytes[30]).toByte(), (memberNameBytes[34] + 1).toByte(), methodOut)
                    checksumClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The result method takes three parameters: a class resolved from the same
                // memberName inputs as the ApplicationInfo owner class above, then int, then int.
                // It is called with the context, the checksum and the literal 4, in that order.
                val result = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = checksum
                    args[0] = context
                    // The owner class and method name come from reflectionName, which reads the
                    // reflection byte table rather than the lookup or member tables.
                    val ownerClass = Class.forName(
                        reflectionName(reflectionNameBytes[83].toShort(), reflectionNameBytes[83].toShort(), reflectionNameBytes[83])
                    )
                    val methodName = reflectionName(
                        reflectionNameBytes[76].toShort(), reflectionNameBytes[76].toShort(), reflectionNameBytes[76]
                    )
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val classOut = arrayOfNulls<Any>(1)
                    memberName(memberNameBytes[25], memberNameBytes[25], (memberNameBytes[25].toInt() or 0x34).toByte(), classOut)
                    parameterTypes[0] = Class.forName(classOut[0] as String)
                    parameterTypes[1] = Int::class.java
                    parameterTypes[2] = Int::class.java
                    ownerClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val pointLength = PointF.length(0.0f, 0.0f)
                val keyChar = ((if (pointLength > 0f) 1 else if (pointLength == 0f) 0 else -1) + 55580).toChar()
                val index = View.resolveSizeAndState(0, 0, 0) + 14
                val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val resultHolder = ProtectedClasses.load(keyChar, index, java.lang.Long.signum(packedChild) + 133) as Class<*>
                resultHolder.getField(lookupName((-lookupNameBytes[55]).toByte().toShort(), lookupNameBytes[40], 82))
                    .set(null, result)
                val now = try {
                    Class.forName(timeClass).getDeclaredMethod(timeMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val timeHolder = ProtectedClasses.load(
                    (55580 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar(),
                    ExpandableListView.getPackedPositionChild(0L) + 15,
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 132
                ) as Class<*>
                timeHolder.getField(
                    lookupName((lookupNameBytes[14] - 1).toByte().toShort(), 24, lookupNameBytes[9].toShort())
                ).set(null, now)
                result
            }
            val expected = (check!![1] as IntArray)[0]
            val actual = (check[0] as IntArray)[0]
            // On a mismatch, two static methods named "read" and "AudioAttributesCompatParcelizer"
            // on loaded classes each receive the whole check array. Their results are collected
            // into a list that is not used afterwards.
            if (actual != expected) {
                val results = ArrayList<Any?>()
                val firstReport = try {
                    val args = arrayOf<Any?>(check)
                    val friction = ViewConfiguration.getScrollFriction()
                    (ProtectedClasses.load(
                        (1 - (if (friction > 0f) 1 else if (friction == 0f) 0 else -1)).toChar(),
                        33 - TextUtils.indexOf("", '0', 0),
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 1330
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(firstReport)
                val secondReport = try {
                    val args = arrayOf<Any?>(check)
                    val keyChar = View.resolveSize(0, 0).toChar()
                    val index = MotionEvent.axisFromString("") + 35
                    val uptime = SystemClock.uptimeMillis()
                    (ProtectedClasses.load(keyChar, index, java.lang.Long.signum(uptime) + 1329) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(secondReport)
                // values is sized by actual, so a negative actual throws at allocation and an
                // actual of 0 throws when writing index -1, before the Toast is reached.
                val values = IntArray(actual)
                val lastIndex = actual - 1
                values[lastIndex] = 1
                // Fails on purpose: the index is always out of range.
                Toast.makeText(null, values[actual * lastIndex % 2 - 1], 1).show()
            }
        }

        // Runs only after all five checks have either passed or skipped themselves.
        super.onCreate(savedInstanceState)

        // Composition starts after super.onCreate, so the lazily created view model is first
        // touched once the activity is set up.
        setContent {
            AppTheme {
                DiagnosticsScreen()
            }
        }
    }

    /**
     * viewModels() creates the view model lazily and keeps it across configuration changes; the
     * first access happens inside DiagnosticsScreen.
     */
    private val viewModel: DiagnosticsViewModel by viewModels()

    /** The screen: a top bar with a back arrow, the sections as cards, and the view model's events. */
    @Composable
    fun DiagnosticsScreen() {
        // Collecting pages as state makes the list recompose whenever the view model emits new
        // pages.
        val pages by viewModel.pages.collectAsState()
        // The host state survives recompositions and is passed into the scaffold state, so
        // showSnackbar displays inside this Scaffold.
        val snackbarHostState = remember { SnackbarHostState() }
        // Keyed on the view model, so events are collected once per view model and the collector
        // is cancelled when the screen leaves composition. showSnackbar suspends, so events are
        // handled one at a time, and each waits for the snackbar before it.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event ->
                when (event) {
                    is MessageEvent -> snackbarHostState.showSnackbar(event.message)
                    is NavigationEvent -> navigate(this@DiagnosticsActivity, event.destination)
                    // The document-update and notification-refresh events are handled outside the
                    // UI, and nothing on screen shows their outcome.
                    CreateDeviceStatusDocEvent -> DeviceStatus.updateDeviceStatusDocument()
                    ReloadNotificationsEvent -> NotificationScheduler.getInstance().refreshNotifications()
                }
            }
        }
        // The Scaffold's content padding is applied to the list so that rows do not sit under the
        // top bar.
        Scaffold(
            scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
            topBar = {
                TopAppBar(backgroundColor = androidx.compose.ui.graphics.Color(Themer.getThemeColor())) {
                    // The back arrow closes the activity through finish() instead of navigating
                    // within the screen.
                    Icon(
                        Icons.Filled.ArrowBack, "Back",
                        Modifier.clickable { finish() }.padding(16.dp)
                    )
                    Text(text = "Diagnostics")
                }
            }
        ) { padding ->
            LazyColumn(modifier = Modifier.padding(padding)) {
                // One item per page: a header line appears only when the page header is non-empty,
                // and the card follows it.
                items(pages) { page ->
                    if (page.header.isNotEmpty()) {
                        Text(text = page.header, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
                    }
                    DiagnosticsSectionView(page, viewModel)
                }
            }
        }
    }

    @Composable
    fun DiagnosticsSectionView(provider: DiagnosticsPage, viewModel: DiagnosticsViewModel) {
        // Each page becomes one full-width elevated card with its rows stacked in page order.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            elevation = 4.dp
        ) {
            Column {
                // Each row is mapped to its view by toComposable; row types it does not match
                // render nothing.
                provider.rows.forEach { row ->
                    toComposable(this@DiagnosticsActivity, row, viewModel)
                }
            }
        }
    }

    /**
     * Shared row frame. Click handling is enabled only when onClick is non-null, so data rows are
     * not clickable. Because clickable comes before padding, the touch area includes the padding.
     */
    @Composable
    fun BaseDiagnosticsRow(
        onClick: (() -> Unit)? = null,
        content: @Composable RowScope.() -> Unit
    ) {
        Row(
            modifier = Modifier
                .clickable(enabled = onClick != null) { onClick?.invoke() }
                .padding(8.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }

    @Composable
    fun ClickableRowView(
        row: DiagnosticsRow.ClickableRow,
        onSelect: (DiagnosticsKey) -> Unit = {}
    ) {
        // Clicking anywhere on the row sends the row's key to onSelect.
        BaseDiagnosticsRow(onClick = { onSelect(row.key) }) {
            Text(text = row.value)
        }
    }

    @Composable
    fun DataRowView(row: DiagnosticsRow.DataRow) {
        BaseDiagnosticsRow {
            Text(text = row.title)
            Text(text = row.value)
        }
    }

    @Composable
    fun CheckableRowView(
        row: DiagnosticsRow.CheckableRow,
        onToggle: (Boolean) -> Unit = {}
    ) {
        // The whole row toggles, sending the inverse of row.isChecked. The Switch has no handler
        // of its own, so it changes only when the view model emits a row with a new isChecked.
        BaseDiagnosticsRow(onClick = { onToggle(!row.isChecked) }) {
            Text(text = row.value)
            Switch(
                checked = row.isChecked,
                onCheckedChange = null
            )
        }
    }

    @Composable
    fun DropdownRowView(
        row: DiagnosticsRow.DropdownRow,
        onSelect: (String) -> Unit
    ) {
        // remember is keyed on row.key, so the open state resets when the row is replaced by one
        // with a different key.
        var expanded by remember(row.key) { mutableStateOf(false) }

        BaseDiagnosticsRow(onClick = { expanded = !expanded }) {
            Text(text = row.title)
            // The menu closes on a dismiss request or a second tap on the row. Picking an option
            // only calls onSelect.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                row.possibleValues.forEach { option ->
                    DropdownItem(option, onSelect)
                }
            }
        }
    }

    @Composable
    fun DropdownItem(
        text: String,
        onSelect: (String) -> Unit
    ) {
        // Each option is a padded clickable text that passes its own text to onSelect.
        Text(
            text = text,
            modifier = Modifier
                .clickable { onSelect(text) }
                .padding(8.dp)
        )
    }

    /**
     * These lifecycle and context overrides only delegate to super. The nullable return types on
     * the context getters are what the shown callers, such as the baseContext fallback in
     * onCreate, check against.
     */
    public override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
    }

    override fun getApplicationContext(): Context? = super.getApplicationContext()

    override fun getBaseContext(): Context? = super.getBaseContext()

    override fun getResources(): Resources = super.getResources()

    public override fun onPause() {
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
    }

    /**
     * The byte tables and encodedChars feed the name helpers below; charSeed is part of the
     * per-character mask in decodeChars.
     */
    companion object {
        @JvmField
        val reflectionNameBytes = byteArrayOf()
        const val REFLECTION_NAME_KEY = 192
        @JvmField
        val lookupNameBytes = byteArrayOf()
        const val LOOKUP_NAME_KEY = 65
        private var memberNameBytes = byteArrayOf()
        const val MEMBER_NAME_KEY = 135
        private var charSeed = -2396700191377617562L
        private var encodedChars = charArrayOf()

        /**
         * Maps a destination to an outgoing intent. Destinations other than Settings and LatestApp
         * are ignored.
         */
        @JvmStatic
        fun navigate(activity: DiagnosticsActivity, destination: Destination) {
            when (destination) {
                Destination.Settings -> {
                    val intent = Intent()
                    // Opens the system app-details screen for this package, built as a "package"
                    // scheme Uri with the package name from AppContextProvider.
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", AppContextProvider.get().packageName, null)
                    activity.startActivityForResult(intent, 27083)
                }
                // Opens a fixed URL with ACTION_VIEW, using the same request code as the settings
                // screen.
                Destination.LatestApp -> activity.startActivityForResult(
                    Intent(Intent.ACTION_VIEW, Uri.parse("http://install.example/dev")),
                    27083
                )
                else -> {}
            }
        }

        @JvmStatic
        @Composable
        fun toComposable(activity: DiagnosticsActivity, row: DiagnosticsRow, viewModel: DiagnosticsViewModel) {
            // Chooses the view by row subtype and wraps each callback into the matching view model
            // intent, using the row's key. Data rows get no callback, and unknown subtypes render
            // nothing.
            when (row) {
                is DiagnosticsRow.ClickableRow -> activity.ClickableRowView(
                    row,
                    onSelect = { viewModel.dispatch(ElementClickedIntent(row.key)) }
                )
                is DiagnosticsRow.DataRow -> activity.DataRowView(row)
                is DiagnosticsRow.DropdownRow -> activity.DropdownRowView(
                    row,
                    onSelect = { value -> viewModel.dispatch(SettingChangedIntent(row.key, value)) }
                )
                is DiagnosticsRow.CheckableRow -> activity.CheckableRowView(
                    row,
                    onToggle = { checked -> viewModel.dispatch(SwitchToggledIntent(row.key, checked)) }
                )
                else -> {}
            }
        }

        // Rebuilds a string from the encoded characters, starting at the given offset.
        private fun decodeChars(length: Int, offset: Int, key: Char, out: Array<Any?>) {
            // IndexHolder serves as the loop counter for both passes. Characters are read from
            // encodedChars starting at offset, so offset + length must not exceed the array size.
            val holder = IndexHolder()
            val values = LongArray(length)
            holder.index = 0
            while (holder.index < length) {
                // For character i, the encoded char is XORed with the constant and cut to 16 bits,
                // then XORed with i times (constant XOR charSeed), then with the key. At i = 0 the
                // middle term is 0, so the first character depends only on the encoded char, the
                // constant and the key.
                values[holder.index] =
                    (encodedChars[holder.index + offset].code.toLong() xor 0xa1460f7d1c368daaUL.toLong()).toInt().toChar().code.toLong() xor
                        (holder.index * (0xa1460f7d1c368daaUL.toLong() xor charSeed)) xor
                        key.code.toLong()
                holder.index++
            }
            val chars = CharArray(length)
            holder.index = 0
            while (holder.index < length) {
                // The second pass cuts each long back to a 16-bit char, so only the low bits of
                // the mixed value survive.
                chars[holder.index] = values[holder.index].toInt().toChar()
                holder.index++
            }
            // The string is returned through out[0] instead of a return value, matching how
            // memberName hands back its result.
            out[0] = String(chars)
        }

        // Rebuilds a name from the packed lookup bytes.
        private fun lookupName(start: Short, length: Byte, position: Short): String {
            val data: ByteArray? = lookupNameBytes
            // The result is always length + 4 bytes long; the first byte is start + 65. Example:
            // start 1 and length -3 give a single byte of 66, which is "B", without reading the
            // table.
            val size = length + 4
            var value = start + 65
            var index = position + 4
            val bytes = ByteArray(size)
            var count = 0
            if (data == null) {
                index++
                value = value + size - 1
            }
            // Each following byte is the previous value plus the next table byte minus 1, reading
            // from position + 4 onward. Values are truncated to a byte, and ISO_8859_1 maps each
            // byte to exactly one char.
            while (true) {
                val next = count + 1
                bytes[count] = value.toByte()
                if (next == size) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val step = data!![index]
                index++
                value = value + step - 1
                count = next
            }
        }

        // Rebuilds a class or method name from the packed reflection bytes.
        private fun reflectionName(lengthSeed: Short, startSeed: Short, positionSeed: Byte): String {
            // The first byte is startSeed * 34 + 65 and the length is lengthSeed * 25 + 31.
            // Example: both seeds at 0 give 31 bytes starting with 65.
            var value = startSeed * 34 + 65
            val size = lengthSeed * 25 + 31
            val data: ByteArray? = reflectionNameBytes
            var index = 59 - positionSeed * 55
            val bytes = ByteArray(size)
            val last = size - 1
            var count = 0
            if (data == null) {
                value = index + -last + 3
                index++
            }
            // Each following byte is the previous value minus the next table byte plus 3, reading
            // from 59 - positionSeed * 55 onward.
            while (true) {
                bytes[count] = value.toByte()
                if (count == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                count++
                val step = data!![index]
                index++
                value = value + -step + 3
            }
        }

        // Rebuilds a class or method name from the packed member bytes.
        private fun memberName(startSeed: Byte, lengthSeed: Byte, positionSeed: Byte, out: Array<Any?>) {
            // The first byte is startSeed + 97 and the length is 23 - lengthSeed. Example:
            // startSeed 0 and lengthSeed 22 give the single byte 97, which is "a".
            var value = startSeed + 97
            val data: ByteArray? = memberNameBytes
            val size = 23 - lengthSeed
            var index = 56 - positionSeed
            val bytes = ByteArray(size)
            val last = size - 1
            var count = 0
            if (data == null) {
                val shifted = last + index
                index++
                value = shifted - 4
            }
            // Each following byte is the previous value plus the next table byte minus 4, reading
            // from 56 - positionSeed onward. The finished string is written to out[0].
            while (true) {
                bytes[count] = value.toByte()
                if (count == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val step = data!![index]
                count++
                index++
                value = value + step - 4
            }
        }
    }
}
