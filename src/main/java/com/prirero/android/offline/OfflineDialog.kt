/*
 * Shows a non-cancelable offline notice as a dialog fragment, but only after onCreate has run five
 * integrity checks in a fixed order. Each check reads a timestamp from a static field on a class
 * found through ClassResolver. It reuses the cached result array when the timestamp is recent, and
 * otherwise recomputes the array, stores it and records a new timestamp. The class and method
 * names used for reflection are rebuilt at run time by the companion's decoders from byte tables,
 * and by decryptString from the key table that the companion's init block fills. onCreateView then
 * builds the Compose content: an icon and title row, a message, a retry button and a close button
 * that dismisses the dialog.
 */
package com.prirero.android.offline

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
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
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.fragment.app.DialogFragment
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import java.util.ArrayList
import shared.Alignments
import shared.AppLocals
import shared.Arrangements
import shared.Backgrounds
import shared.BlockCipherState
import shared.BorderLine
import shared.ButtonComposables
import shared.ButtonStyles
import shared.ClassResolver
import shared.ColumnLayout
import shared.ComposableLambdaHolder
import shared.ComposeSupport
import shared.ComposeView
import shared.Dimensions
import shared.Effects
import shared.FontWeights
import shared.IconComposables
import shared.IntegrityViolation
import shared.InteractionTracker
import shared.Interactions
import shared.Materializers
import shared.MutableValueState
import shared.NodeUpdater
import shared.Paddings
import shared.RowLayout
import shared.Shapes
import shared.Sizes
import shared.SkippableNodeUpdater
import shared.SolidFill
import shared.TextComposables
import shared.TextTranslator
import shared.TextUnits
import shared.ThemeValues
import shared.UiLocals
import shared.UiNode
import shared.ValueState
import shared.ViewCompositionStrategy

/**
 * Instances hold no state of their own. Every check result and timestamp lives in static fields
 * reached through reflection, so a result cached while one instance is created is reused by the
 * next instance in the same process until its window runs out.
 */
class OfflineDialog : DialogFragment() {

    /**
     * The five checks run strictly one after another, and any mismatch ends in an exception before
     * super.onCreate is reached. The only other way out is the early return in the fifth check
     * when no application context exists. That path still calls super.onCreate and setStyle, so
     * the fragment is created normally.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The timer class and method names are decrypted once here. Every staleness test and every
        // timestamp write below reuses them, so the same clock is compared and stored throughout.
        val timerClassOut = arrayOfNulls<Any>(1)
        decryptString(22 - ExpandableListView.getPackedPositionType(0L), intArrayOf(), timerClassOut)
        val timerClassName = timerClassOut[0] as String
        val timerMethodOut = arrayOfNulls<Any>(1)
        decryptString(PointF.length(0.0f, 0.0f).compareTo(0.0f) + 15, intArrayOf(), timerMethodOut)
        val timerMethodName = timerMethodOut[0] as String

        // Each check reuses the result cached in a static field unless its timestamp is unset or expired.
        val firstStale = try {
            // Each argument for ClassResolver is a literal combined with a platform call on
            // constant inputs. The resolved class is the one that holds this check's timestamp
            // field.
            val packed = ExpandableListView.getPackedPositionForChild(0, 0)
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val holder = ClassResolver.resolve(
                (packed.compareTo(0L) + 1).toChar(),
                3 - degrees.compareTo(0.0),
                66 - TextUtils.indexOf("", "", 0, 0)
            ) as Class<*>
            // The same table byte serves as the name size and, plus five, as the seed. That
            // pairing has to stay identical wherever the same field is named again in this check.
            val stampLength = memberNameTable[17]
            val stamp = holder.getField(
                decodeMemberName(memberNameTable[40], stampLength.toInt(), (stampLength + 5).toByte().toInt())
            ).getLong(null)
            // A stamp of -1 means the check has never run. Otherwise the check is stale once stamp
            // plus the window falls below the current reading. With stamp 10000 and window 1854, a
            // reading of 11855 gives 11854 < 11855, which is stale. A reading of 11854 is not
            // stale.
            stamp == -1L || stamp + 1854L <
                    (Class.forName(timerClassName).getDeclaredMethod(timerMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            // Any reflection failure while deciding staleness, such as a missing class or field,
            // is replaced by a RuntimeException that carries no message or cause.
            throw RuntimeException()
        }
        // A fresh check reuses the stored array as is. Element 0 must be an IntArray holding the
        // actual value and element 1 an IntArray holding the expected value, or the casts further
        // down fail.
        val firstCheck: Array<Any?> = if (!firstStale) {
            val holder = ClassResolver.resolve(
                ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                2 - TextUtils.lastIndexOf("", '0', 0, 0),
                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 66
            ) as Class<*>
            holder.getField(
                decodeMemberName(memberNameTable[3], memberNameTable[20].toInt(), memberNameTable[17].toInt())
            ).get(null) as Array<Any?>
        } else {
            // The verifier object is created through its no-argument constructor. Unwrapping the
            // cause makes a constructor's own exception surface instead of the reflective wrapper.
            val verifier = try {
                (ClassResolver.resolve(
                    (24192 - AudioTrack.getMinVolume().compareTo(0.0f)).toChar(),
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 16,
                    146 - KeyEvent.getDeadChar(0, 0)
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // When e has a cause, that cause is rethrown in its place. A failure without a
                // cause is rethrown unchanged.
                throw e.cause ?: e
            }
            // A static method on another resolved class takes the verifier instance and returns
            // the Int that this check expects. Its parameter type is resolved separately, so the
            // lookup fails if the two resolutions disagree.
            val verifierResult = try {
                (ClassResolver.resolve(
                    (android.os.Process.myPid() shr 22).toChar(),
                    3 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    Color.rgb(0, 0, 0) + 16777282
                ) as Class<*>).getMethod(
                    decodeMemberName(memberNameTable[3], memberNameTable[20].toInt(), memberNameTable[17].toInt()),
                    ClassResolver.resolve(
                        (TextUtils.getOffsetBefore("", 0) + 48779).toChar(),
                        AndroidCharacter.getMirror('0').code - 13,
                        69 - KeyEvent.getDeadChar(0, 0)
                    ) as Class<*>
                ).invoke(null, verifier) as Int
            } catch (e: Throwable) {
                // Unwrapping here keeps an exception thrown inside the invoked method from
                // arriving as an InvocationTargetException.
                throw e.cause ?: e
            }
            // The actual value is fixed at 0 and the expected value is the verifier's result. This
            // check therefore passes only when that method returns 0.
            val state = arrayOf<Any?>(IntArray(1), IntArray(1))
            (state[0] as IntArray)[0] = 0
            (state[1] as IntArray)[0] = verifierResult
            (ClassResolver.resolve(
                PointF.length(0.0f, 0.0f).compareTo(0.0f).toChar(),
                ImageFormat.getBitsPerPixel(0) + 4,
                Color.argb(0, 0, 0, 0) + 66
            ) as Class<*>).getField(
                decodeMemberName(memberNameTable[3], memberNameTable[20].toInt(), memberNameTable[17].toInt())
            ).set(null, state)
            // The clock is read after the result is stored. The reuse window therefore starts when
            // the computation finishes, not when it started.
            val now = try {
                Class.forName(timerClassName).getDeclaredMethod(timerMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampLength = memberNameTable[17]
            (ClassResolver.resolve(
                (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                2 - TextUtils.indexOf("", '0', 0),
                ExpandableListView.getPackedPositionType(0L) + 66
            ) as Class<*>).getField(
                decodeMemberName(memberNameTable[40], stampLength.toInt(), (stampLength + 5).toByte().toInt())
            ).set(null, now)
            // The fresh array becomes firstCheck and is compared below exactly like a cached one.
            state
        }
        // Both values are read out of single-element IntArrays. Replacing either array in the
        // cached field changes what the next comparison sees.
        val firstExpected = (firstCheck[1] as IntArray)[0]
        val firstActual = (firstCheck[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // The third argument differs for each check (4096, 512 and 4), so the constructed
            // object records which check failed.
            IntegrityViolation(firstActual, firstExpected, 4096)
            // The actual value becomes the exception message, and the exception stops onCreate
            // before the fragment is created.
            throw RuntimeException(firstActual.toString())
        }

        // The second check uses its own holder class and a window of 1880. The same -1 rule
        // applies as in the first check.
        val secondStale = try {
            val stamp = (ClassResolver.resolve(
                (6359 - TextUtils.indexOf("", '0')).toChar(),
                TextUtils.indexOf("", '0', 0) + 29,
                104 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
            ) as Class<*>).getField(
                decodeMemberName(memberNameTable[3], memberNameTable[20].toInt(), memberNameTable[17].toInt())
            ).getLong(null)
            // Any stamp value other than -1 goes through the window comparison. A stamp set in the
            // future stays fresh until the clock passes it.
            stamp == -1L || stamp + 1880L <
                    (Class.forName(timerClassName).getDeclaredMethod(timerMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // The check is skipped when no application context can be obtained.
        val secondCheck: Array<Any?>? = if (!secondStale) {
            // On this path the result array is read from the field whose name is built from
            // memberNameTable[40]. In the first check that name led to the timestamp, so the same
            // decoder arguments can name different fields on different holder classes.
            val stampLength = memberNameTable[17]
            (ClassResolver.resolve(
                (6360 - Color.red(0)).toChar(),
                (KeyEvent.getMaxKeyCode() shr 16) + 28,
                View.MeasureSpec.getSize(0) + 104
            ) as Class<*>).getField(
                decodeMemberName(memberNameTable[40], stampLength.toInt(), (stampLength + 5).toByte().toInt())
            ).get(null) as Array<Any?>
        } else run {
            // The class and getter that supply a Context are named by decrypted strings. The
            // getter is a static method with no arguments.
            val holderClassOut = arrayOfNulls<Any>(1)
            decryptString(ExpandableListView.getPackedPositionGroup(0L) + 26, intArrayOf(), holderClassOut)
            val contextHolder = Class.forName(holderClassOut[0] as String)
            val getterOut = arrayOfNulls<Any>(1)
            decryptString((ViewConfiguration.getFadingEdgeLength() shr 16) + 18, intArrayOf(), getterOut)
            var context = contextHolder.getMethod(getterOut[0] as String).invoke(null) as Context?
            if (context != null) {
                // The application context is used in place of the returned one, so nothing below
                // keeps a reference to a shorter-lived context.
                context = context.applicationContext
            }
            if (context == null) {
                // Leaving run early also skips the result and timestamp writes. The next onCreate
                // therefore finds the check still stale and tries again.
                return@run null
            }
            // The self checksum comes from a static method that takes Any and is given this
            // fragment. Both the class name and the method name come from reflectionNameTable.
            val selfChecksum = try {
                val checkerClassOut = arrayOfNulls<Any>(1)
                // The offset argument is constantF masked with 0x2c. For 247 that is 0xF7 and
                // 0x2C, which gives 36.
                decodeReflectionName(
                    (constantF and 0x2c).toByte(),
                    reflectionNameTable[9],
                    reflectionNameTable[25].toShort(),
                    checkerClassOut
                )
                val checkerClass = Class.forName(checkerClassOut[0] as String)
                val nameLength = reflectionNameTable[9]
                val checkerMethodOut = arrayOfNulls<Any>(1)
                // The method name reuses one table byte as both the length seed and the value
                // seed. The offset is constantF masked with 0x1d, which for 247 gives 21.
                decodeReflectionName((constantF and 0x1d).toByte(), nameLength, nameLength.toShort(), checkerMethodOut)
                checkerClass.getMethod(checkerMethodOut[0] as String, Any::class.java)
                    .invoke(null, this@OfflineDialog) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The check array is computed from the application context and the self checksum by a
            // static method with the parameters Context and int.
            val state = try {
                (ClassResolver.resolve(
                    (TextUtils.indexOf("", '0', 0) + 6361).toChar(),
                    KeyEvent.getDeadChar(0, 0) + 28,
                    104 - TextUtils.getTrimmedLength("")
                ) as Class<*>).getMethod(
                    decodeMemberName(85.toByte(), (-memberNameTable[67]).toByte().toInt(), memberNameTable[55].toInt()),
                    Context::class.java,
                    Int::class.javaPrimitiveType
                ).invoke(null, context, selfChecksum) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The result array is stored before the timestamp is written. A failure between the
            // two writes leaves the stamp unchanged, so the check stays stale.
            val stateLength = memberNameTable[17]
            (ClassResolver.resolve(
                (6360 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 28,
                105 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)
            ) as Class<*>).getField(
                decodeMemberName(memberNameTable[40], stateLength.toInt(), (stateLength + 5).toByte().toInt())
            ).set(null, state)
            // Timestamp reading and writing use the same decrypted timer as the staleness test, so
            // the stored value and later readings come from one clock.
            val now = try {
                Class.forName(timerClassName).getDeclaredMethod(timerMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassResolver.resolve(
                (Drawable.resolveOpacity(0, 0) + 6360).toChar(),
                AudioTrack.getMinVolume().compareTo(0.0f) + 28,
                TextUtils.lastIndexOf("", '0', 0) + 105
            ) as Class<*>).getField(
                decodeMemberName(memberNameTable[3], memberNameTable[20].toInt(), memberNameTable[17].toInt())
            ).set(null, now)
            state
        }
        // A null array means the context was missing. In that case this check is skipped entirely
        // rather than treated as a mismatch.
        if (secondCheck != null) {
            val secondExpected = (secondCheck[1] as IntArray)[0]
            val secondActual = (secondCheck[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                // This call is like the first check's handling, but with 512 as the tag for this
                // check.
                IntegrityViolation(secondActual, secondExpected, 512)
                throw RuntimeException(secondActual.toString())
            }
        }

        // The third check's window is 1964, and its timestamp field name is built from
        // memberNameTable[67] negated and memberNameTable[55].
        val thirdStale = try {
            val holder = ClassResolver.resolve(
                (Color.argb(0, 0, 0, 0) + 6360).toChar(),
                TextUtils.indexOf("", '0') + 29,
                104 - Color.green(0)
            ) as Class<*>
            val stamp = holder.getField(
                decodeMemberName(85.toByte(), (-memberNameTable[67]).toByte().toInt(), memberNameTable[55].toInt())
            ).getLong(null)
            stamp == -1L || stamp + 1964L <
                    (Class.forName(timerClassName).getDeclaredMethod(timerMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // The cached array for the third check comes from the field named with offset 62 and a
        // seed taken from memberNameTable[104] minus one.
        val thirdCheck: Array<Any?>? = if (!thirdStale) {
            (ClassResolver.resolve(
                (6361 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toChar(),
                (ViewConfiguration.getScrollBarSize() shr 8) + 28,
                104 - ExpandableListView.getPackedPositionType(0L)
            ) as Class<*>).getField(
                decodeMemberName(62.toByte(), memberNameTable[35].toInt(), (memberNameTable[104] - 1).toByte().toInt())
            ).get(null) as Array<Any?>
        } else run {
            val holderClassOut = arrayOfNulls<Any>(1)
            decryptString(PointF.length(0.0f, 0.0f).compareTo(0.0f) + 26, intArrayOf(), holderClassOut)
            val contextHolder = Class.forName(holderClassOut[0] as String)
            val getterOut = arrayOfNulls<Any>(1)
            decryptString(TextUtils.lastIndexOf("", '0') + 19, intArrayOf(), getterOut)
            // This repeats the context lookup of the second check, with different expressions that
            // feed decryptString.
            var context = contextHolder.getMethod(getterOut[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                // A missing context makes thirdCheck null, so the comparison below does not run
                // and nothing is cached.
                return@run null
            }
            val selfChecksum = try {
                val checkerClassOut = arrayOfNulls<Any>(1)
                decodeReflectionName(
                    (constantF and 0x2c).toByte(),
                    reflectionNameTable[9],
                    reflectionNameTable[25].toShort(),
                    checkerClassOut
                )
                val checkerClass = Class.forName(checkerClassOut[0] as String)
                val nameLength = reflectionNameTable[9]
                val checkerMethodOut = arrayOfNulls<Any>(1)
                decodeReflectionName((constantF and 0x1d).toByte(), nameLength, nameLength.toShort(), checkerMethodOut)
                checkerClass.getMethod(checkerMethodOut[0] as String, Any::class.java)
                    .invoke(null, this@OfflineDialog) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The method name is built with the arguments that name the timestamp field in the
            // first check. Its parameters are Context and int, as in the second check.
            val state = try {
                val holder = ClassResolver.resolve(
                    (6360 - View.MeasureSpec.getMode(0)).toChar(),
                    SystemClock.uptimeMillis().compareTo(0L) + 27,
                    104 - View.MeasureSpec.getSize(0)
                ) as Class<*>
                val stateLength = memberNameTable[17]
                holder.getMethod(
                    decodeMemberName(memberNameTable[40], stateLength.toInt(), (stateLength + 5).toByte().toInt()),
                    Context::class.java,
                    Int::class.javaPrimitiveType
                ).invoke(null, context, selfChecksum) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (ClassResolver.resolve(
                (KeyEvent.keyCodeFromString("") + 6360).toChar(),
                27 - TextUtils.indexOf("", '0', 0),
                View.getDefaultSize(0, 0) + 104
            ) as Class<*>).getField(
                decodeMemberName(62.toByte(), memberNameTable[35].toInt(), (memberNameTable[104] - 1).toByte().toInt())
            ).set(null, state)
            val now = try {
                Class.forName(timerClassName).getDeclaredMethod(timerMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassResolver.resolve(
                (TextUtils.indexOf("", "", 0) + 6360).toChar(),
                TextUtils.getOffsetAfter("", 0) + 28,
                Gravity.getAbsoluteGravity(0, 0) + 104
            ) as Class<*>).getField(
                decodeMemberName(85.toByte(), (-memberNameTable[67]).toByte().toInt(), memberNameTable[55].toInt())
            ).set(null, now)
            state
        }
        // The null test mirrors the second check and tolerates the missing-context case.
        if (thirdCheck != null) {
            val thirdExpected = (thirdCheck[1] as IntArray)[0]
            val thirdActual = (thirdCheck[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                IntegrityViolation(thirdActual, thirdExpected, 4)
                throw RuntimeException(thirdActual.toString())
            }
        }

        // The fourth check's window is 2039. Its stamp field name uses a fixed size of 24 together
        // with two table bytes.
        val fourthStale = try {
            val packed = ExpandableListView.getPackedPositionForChild(0, 0)
            val holder = ClassResolver.resolve(
                (6359 - packed.compareTo(0L)).toChar(),
                TextUtils.getCapsMode("", 0, 0) + 28,
                (ViewConfiguration.getLongPressTimeout() shr 16) + 104
            ) as Class<*>
            val stamp = holder.getField(
                decodeMemberName(memberNameTable[30], 24, memberNameTable[2].toInt())
            ).getLong(null)
            stamp == -1L || stamp + 2039L <
                    (Class.forName(timerClassName).getDeclaredMethod(timerMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Unlike checks two, three and five, this check never looks up a context, so it always
        // produces an array.
        val fourthCheck: Array<Any?> = if (!fourthStale) {
            (ClassResolver.resolve(
                (Color.rgb(0, 0, 0) + 16783576).toChar(),
                28 - TextUtils.indexOf("", ""),
                (ViewConfiguration.getEdgeSlop() shr 16) + 104
            ) as Class<*>).getField(
                decodeMemberName(29.toByte(), 30, memberNameTable[55].toInt())
            ).get(null) as Array<Any?>
        } else {
            // Here this refers to the fragment itself, just as this@OfflineDialog does in the run
            // blocks above.
            val selfChecksum = try {
                val checkerClassOut = arrayOfNulls<Any>(1)
                decodeReflectionName(
                    (constantF and 0x2c).toByte(),
                    reflectionNameTable[9],
                    reflectionNameTable[25].toShort(),
                    checkerClassOut
                )
                val checkerClass = Class.forName(checkerClassOut[0] as String)
                val nameLength = reflectionNameTable[9]
                val checkerMethodOut = arrayOfNulls<Any>(1)
                decodeReflectionName((constantF and 0x1d).toByte(), nameLength, nameLength.toShort(), checkerMethodOut)
                checkerClass.getMethod(checkerMethodOut[0] as String, Any::class.java)
                    .invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The computing method takes only the int checksum.
            val state = try {
                (ClassResolver.resolve(
                    (TextUtils.indexOf("", "", 0) + 6360).toChar(),
                    28 - Color.blue(0),
                    ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 104
                ) as Class<*>).getMethod(
                    decodeMemberName(memberNameTable[3], memberNameTable[20].toInt(), memberNameTable[17].toInt()),
                    Int::class.javaPrimitiveType
                ).invoke(null, selfChecksum) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (ClassResolver.resolve(
                (TextUtils.lastIndexOf("", '0', 0, 0) + 6361).toChar(),
                28 - Color.blue(0),
                103 - KeyEvent.getModifierMetaStateMask().toByte()
            ) as Class<*>).getField(
                decodeMemberName(29.toByte(), 30, memberNameTable[55].toInt())
            ).set(null, state)
            val now = try {
                Class.forName(timerClassName).getDeclaredMethod(timerMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassResolver.resolve(
                (6360 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar(),
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 28,
                (ViewConfiguration.getPressedStateDuration() shr 16) + 104
            ) as Class<*>).getField(
                decodeMemberName(memberNameTable[30], 24, memberNameTable[2].toInt())
            ).set(null, now)
            state
        }
        // On a mismatch, the fourth check's array must also carry a String at index 2, or the cast
        // on the next line throws ClassCastException first.
        val fourthExpected = (fourthCheck[1] as IntArray)[0]
        val fourthActual = (fourthCheck[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            ArrayList<Any?>().add(fourthCheck[2] as String)
            // Always divides by zero.
            Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show()
        }

        // The fifth check's window is 1993. Its holder class is resolved with arguments that
        // differ from those of checks two to four.
        val fifthStale = try {
            val stamp = (ClassResolver.resolve(
                (55580 - Color.argb(0, 0, 0, 0)).toChar(),
                SystemClock.uptimeMillis().compareTo(0L) + 13,
                132 - View.getDefaultSize(0, 0)
            ) as Class<*>).getField(
                decodeMemberName(memberNameTable[30], 24, memberNameTable[2].toInt())
            ).getLong(null)
            stamp == -1L || stamp + 1993L <
                    (Class.forName(timerClassName).getDeclaredMethod(timerMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // A fresh fifth result is read from the field named by the same decoder arguments as the
        // first check's result field.
        val fifthCheck: Array<Any?> = if (!fifthStale) {
            (ClassResolver.resolve(
                ((ViewConfiguration.getLongPressTimeout() shr 16) + 55580).toChar(),
                14 - Color.green(0),
                132 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
            ) as Class<*>).getField(
                decodeMemberName(memberNameTable[3], memberNameTable[20].toInt(), memberNameTable[17].toInt())
            ).get(null) as Array<Any?>
        } else {
            // The class and method names for the context come from the same decryptString lengths
            // as in checks two and three, computed with different expressions.
            val holderClassOut = arrayOfNulls<Any>(1)
            decryptString(26 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), intArrayOf(), holderClassOut)
            val contextHolder = Class.forName(holderClassOut[0] as String)
            val getterOut = arrayOfNulls<Any>(1)
            decryptString(19 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L), intArrayOf(), getterOut)
            var context = contextHolder.getMethod(getterOut[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                // Without a context, the fragment finishes creation and returns at once. The fifth
                // comparison is skipped and no result or timestamp is stored for it.
                super.onCreate(savedInstanceState)
                setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog)
                return
            }
            val selfChecksum = try {
                val checkerClassOut = arrayOfNulls<Any>(1)
                decodeReflectionName(
                    (constantF and 0x2c).toByte(),
                    reflectionNameTable[9],
                    reflectionNameTable[25].toShort(),
                    checkerClassOut
                )
                val checkerClass = Class.forName(checkerClassOut[0] as String)
                val nameLength = reflectionNameTable[9]
                val checkerMethodOut = arrayOfNulls<Any>(1)
                decodeReflectionName((constantF and 0x1d).toByte(), nameLength, nameLength.toShort(), checkerMethodOut)
                checkerClass.getMethod(checkerMethodOut[0] as String, Any::class.java)
                    .invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val state = try {
                // Both the reporter class name and its method name come from decodeClassName with
                // the same two table bytes in swapped roles, so one table entry change affects
                // both names.
                val reporterClass = Class.forName(
                    decodeClassName(classNameTable[8].toShort(), classNameTable[5], classNameTable[8].toInt())
                )
                val reporterMethod =
                    decodeClassName(classNameTable[5].toShort(), classNameTable[8], classNameTable[5].toInt())
                val argumentClassOut = arrayOfNulls<Any>(1)
                // The first parameter type is decoded from reflectionNameTable and loaded by name.
                // getMethod matches only when the loaded class is exactly the declared parameter
                // type.
                decodeReflectionName(
                    reflectionNameTable[7],
                    reflectionNameTable[25],
                    (-reflectionNameTable[32]).toByte().toShort(),
                    argumentClassOut
                )
                val parameterTypes = arrayOf<Class<*>?>(
                    Class.forName(argumentClassOut[0] as String),
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                // The call passes the application context, the self checksum and the constant 4,
                // which matches the two int parameters after the decoded type.
                reporterClass.getMethod(reporterMethod, *parameterTypes)
                    .invoke(null, context, selfChecksum, 4) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (ClassResolver.resolve(
                (TextUtils.getCapsMode("", 0, 0) + 55580).toChar(),
                14 - KeyEvent.keyCodeFromString(""),
                132 - (ViewConfiguration.getEdgeSlop() shr 16)
            ) as Class<*>).getField(
                decodeMemberName(memberNameTable[3], memberNameTable[20].toInt(), memberNameTable[17].toInt())
            ).set(null, state)
            val now = try {
                Class.forName(timerClassName).getDeclaredMethod(timerMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassResolver.resolve(
                (android.os.Process.getGidForName("") + 55581).toChar(),
                View.resolveSizeAndState(0, 0, 0) + 14,
                View.resolveSize(0, 0) + 132
            ) as Class<*>).getField(
                decodeMemberName(memberNameTable[30], 24, memberNameTable[2].toInt())
            ).set(null, now)
            state
        }
        val fifthExpected = (fifthCheck[1] as IntArray)[0]
        val fifthActual = (fifthCheck[0] as IntArray)[0]
        // On a mismatch, two static methods on another resolved class are called with the whole
        // check array. Their results are collected into a local list before the array access
        // below.
        if (fifthActual != fifthExpected) {
            val reports = ArrayList<Any?>()
            // These methods are looked up by fixed literal names rather than decoded ones, and
            // each takes an Array of Any.
            val firstReport = try {
                (ClassResolver.resolve(
                    (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                    TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 34,
                    TextUtils.indexOf("", "", 0, 0) + 1330
                ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, fifthCheck)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            reports.add(firstReport)
            val secondReport = try {
                (ClassResolver.resolve(
                    (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                    KeyEvent.getDeadChar(0, 0) + 34,
                    KeyEvent.keyCodeFromString("") + 1330
                ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, fifthCheck)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            reports.add(secondReport)
            // Always reads outside the array.
            val trap = IntArray(fifthActual)
            val lastIndex = fifthActual - 1
            trap[lastIndex] = 1
            Toast.makeText(null, trap[fifthActual * lastIndex % 2 - 1], 1).show()
        }

        // This line runs only after every applicable check has matched. setStyle comes before the
        // dialog itself is built, which DialogFragment does later.
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog)
    }

    /**
     * Builds the whole dialog body in Compose and returns it as the fragment's view. Nothing here
     * reads the check results from onCreate.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Turning off cancelation here and again in the start effect means back presses and
        // outside touches do not close the dialog. The close button is the only way out.
        isCancelable = false
        // The title bar must be removed before the dialog window gets its content. DialogFragment
        // sets that content from the view returned here, after this method has finished.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val composeView = ComposeView(requireContext())
        // The composition is disposed when the view tree's lifecycle owner is destroyed. For a
        // fragment that owner is its view lifecycle, so the composition ends with the view and not
        // with the fragment.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // The lambda holder is created with a fixed key and with tracking on. Its update call
        // installs the composable body that setContent later runs.
        val content = ComposableLambdaHolder(-1441507327, true)
        content.update { composer: Composer, changed: Int ->
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val offlineDialog = this@OfflineDialog
                // This remember group rebuilds the effect block only when the dialog reference
                // changes, so recomposition does not allocate new lambdas.
                composer.startReplaceableGroup(1157296644)
                val dialogChanged = composer.changed(offlineDialog)
                var startEffect = composer.rememberedValue()
                if (dialogChanged || startEffect === Composer.Companion.empty()) {
                    val block: suspend (Any?) -> Unit = { offlineDialog.isCancelable = false }
                    startEffect = block
                    composer.updateRememberedValue(startEffect)
                }
                composer.endReplaceableGroup()
                // The effect is keyed on Unit, so it runs once when the content enters
                // composition.
                Effects.launchedEffect(Unit, startEffect as suspend (Any?) -> Unit, composer, 64)

                // The retry flag is remembered with no key. It starts false and keeps its value
                // across recompositions.
                composer.startReplaceableGroup(-492369756)
                var retryingState = composer.rememberedValue()
                if (retryingState === Composer.Companion.empty()) {
                    retryingState = ComposeSupport.createState(false, null)
                    composer.updateRememberedValue(retryingState)
                }
                composer.endReplaceableGroup()
                val retrying = retryingState as MutableValueState
                // The flag is read during composition, so a change to it recomposes this body and
                // restarts the effect keyed on it.
                val isRetrying = (retrying as ValueState).currentValue() as Boolean
                composer.startReplaceableGroup(1157296644)
                val retryingChanged = composer.changed(retrying)
                var retryEffect = composer.rememberedValue()
                if (retryingChanged || retryEffect === Composer.Companion.empty()) {
                    // Pressing retry sets the flag to true. The restarted effect sees true and
                    // sets it back to false, so the flag is true only until the effect runs.
                    val block: suspend (Any?) -> Unit = {
                        if ((retrying as ValueState).currentValue() as Boolean) {
                            retrying.updateValue(false)
                        }
                    }
                    retryEffect = block
                    composer.updateRememberedValue(retryEffect)
                }
                composer.endReplaceableGroup()
                // The effect is keyed on the flag's current value, so each change from false to
                // true cancels the old effect and launches this block again.
                Effects.launchedEffect(isRetrying, retryEffect as suspend (Any?) -> Unit, composer, 64)

                // Text comes from the app's translator, read from a composition local, so every
                // label below follows the current locale's table.
                val translator = composer.consume(AppLocals.translator()) as TextTranslator
                val themeHelper = ThemeHelper.getInstance()
                // The theme color at navigation_bar, background_color is parsed with -1 as the
                // fallback. It is then placed in the upper 32 bits of the Compose color value,
                // where an ARGB int goes in that packing.
                val navigationColor = androidx.compose.ui.graphics.Color.of(
                    themeHelper.parseColor(
                        themeHelper.themeConfig().getDefault().path("navigation_bar").path("background_color").asText(),
                        -1
                    ).toULong() shl 32
                )
                val brandColor = androidx.compose.ui.graphics.Color.of(ThemeHelper.getInstance().brandColor().toULong() shl 32)
                // Dark mode is taken from the contrast-mode helper's appearance, not from the
                // system. Every color choice below branches on this one flag.
                val isDark = (composer.consume(AppLocals.contrastMode()) as ContrastModeHelper).appearance ==
                        ContrastModeHelper.Appearance.Dark
                val surfaceColor = if (isDark) {
                    androidx.compose.ui.graphics.Color.of((4282928465uL and 0xffffffffuL) shl 32)
                } else {
                    androidx.compose.ui.graphics.Color.lightBackground()
                }
                // The background is applied before the padding in the modifier chain, so the 16 dp
                // padding sits inside the colored rectangle.
                val columnModifier = Paddings.paddingAll(
                    Backgrounds.background(Modifier.Companion, surfaceColor, Shapes.rectangle()),
                    Dimensions.dp(16.0f)
                )

                // The replaceable groups opened from here on must be closed in reverse order. The
                // column's groups and node are closed only at the very end of the body.
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnLayout.measurePolicy(
                    Arrangements.verticalDefault(),
                    Alignments.Companion.horizontalDefault(),
                    composer,
                    0
                )
                composer.startReplaceableGroup(-1323940314)
                val columnDensity = composer.consume(UiLocals.density())
                val columnLayoutDirection = composer.consume(UiLocals.layoutDirection())
                val columnViewConfiguration = composer.consume(UiLocals.viewConfiguration())
                val columnFactory = UiNode.Companion.factory()
                val columnContent = Materializers.of(columnModifier)
                // Nodes can be emitted only through an Applier, so any other applier stops
                // composition with this message.
                if (composer.currentApplier() !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startNode()
                // A new node is created on first insertion. On later passes the existing node is
                // reused and only its properties are updated.
                if (composer.inserting) {
                    composer.createNode(columnFactory)
                } else {
                    composer.useNode()
                }
                composer.beginNodeUpdate()
                // The measure policy, density, layout direction and view configuration are set on
                // the node through setters. NodeUpdater only writes a value that has changed.
                NodeUpdater.set(composer, columnPolicy, UiNode.Companion.measurePolicySetter())
                NodeUpdater.set(composer, columnDensity, UiNode.Companion.densitySetter())
                NodeUpdater.set(composer, columnLayoutDirection, UiNode.Companion.layoutDirectionSetter())
                NodeUpdater.set(composer, columnViewConfiguration, UiNode.Companion.viewConfigurationSetter())
                composer.endNodeUpdate()
                // The materialized modifier is applied to the node through a skippable updater,
                // after the basic properties are set.
                columnContent.invoke(SkippableNodeUpdater<UiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)

                // The 12 dp bottom padding on the row separates the icon and title from the
                // message below.
                val rowModifier = Paddings.padding(Modifier.Companion, bottom = Dimensions.dp(12.0f))
                composer.startReplaceableGroup(693286680)
                // The value 48 is the changed-flags argument passed to the row's measure policy,
                // in place of the column's 0.
                val rowPolicy = RowLayout.measurePolicy(
                    Arrangements.horizontalDefault(),
                    Alignments.Companion.verticalDefault(),
                    composer,
                    48
                )
                composer.startReplaceableGroup(-1323940314)
                val rowDensity = composer.consume(UiLocals.density())
                val rowLayoutDirection = composer.consume(UiLocals.layoutDirection())
                val rowViewConfiguration = composer.consume(UiLocals.viewConfiguration())
                val rowFactory = UiNode.Companion.factory()
                val rowContent = Materializers.of(rowModifier)
                if (composer.currentApplier() !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                composer.beginNodeUpdate()
                NodeUpdater.set(composer, rowPolicy, UiNode.Companion.measurePolicySetter())
                NodeUpdater.set(composer, rowDensity, UiNode.Companion.densitySetter())
                NodeUpdater.set(composer, rowLayoutDirection, UiNode.Companion.layoutDirectionSetter())
                NodeUpdater.set(composer, rowViewConfiguration, UiNode.Companion.viewConfigurationSetter())
                composer.endNodeUpdate()
                rowContent.invoke(SkippableNodeUpdater<UiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-678309503)

                // The offline drawable is loaded as a painter from the app's resources inside
                // composition.
                val offlinePainter = ComposeSupport.loadPainter(com.honda.travelhq.R.drawable.ic_offline, composer)
                val iconTint = if (isDark) {
                    androidx.compose.ui.graphics.Color.of((4293191403uL and 0xffffffffuL) shl 32)
                } else {
                    androidx.compose.ui.graphics.Color.of((4290691009uL and 0xffffffffuL) shl 32)
                }
                // The icon is 36 dp square, with 12 dp of end padding before the title. It has no
                // content description.
                IconComposables.icon(
                    offlinePainter,
                    null,
                    Sizes.size(
                        Paddings.padding(Modifier.Companion, end = Dimensions.dp(12.0f)),
                        Dimensions.dp(36.0f)
                    ),
                    iconTint,
                    composer,
                    440,
                    0
                )
                val title = translator.translate("offline.notification.title")
                // The low 32 bits hold the float 17 and the bit above them marks the unit, as
                // Compose's TextUnit packing does for sp.
                val titleSize = TextUnits.pack((17.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
                val titleColor = if (isDark) {
                    androidx.compose.ui.graphics.Color.of((4293191403uL and 0xffffffffuL) shl 32)
                } else {
                    androidx.compose.ui.graphics.Color.of((4279835162uL and 0xffffffffuL) shl 32)
                }
                // The trailing integers are the changed and default masks for the many optional
                // text parameters. They must stay consistent with which arguments are given.
                TextComposables.text(
                    title, null, titleColor, titleSize, null, FontWeights.titleWeight(), null, 0L, null, null,
                    0L, 0, false, 0, null, null, composer, 199680, 0, 65490
                )
                // These four calls close the row's two inner groups, then its node, then its
                // layout group and its outer group, in reverse order of opening.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()

                val message = translator.translate("offline.notification.message")
                // The message uses the same packing as the title, with 14 in place of 17.
                val messageSize = TextUnits.pack((14.0f.toBits().toLong() and 0xffffffffL) or 0x100000000L)
                val messageColor = if (isDark) {
                    androidx.compose.ui.graphics.Color.of((4289835960uL and 0xffffffffuL) shl 32)
                } else {
                    androidx.compose.ui.graphics.Color.of((4283124814uL and 0xffffffffuL) shl 32)
                }
                TextComposables.text(
                    message,
                    Paddings.padding(Modifier.Companion, bottom = Dimensions.dp(12.0f)),
                    messageColor, messageSize, null, null, null, 0L, null, null,
                    0L, 0, false, 0, null, null, composer, 3120, 0, 65520
                )

                // The retry colors pair the parsed navigation color with the brand color. The
                // brand color also tints the label.
                val retryColors = ButtonStyles.colors(
                    navigationColor, brandColor, androidx.compose.ui.graphics.Color.transparent(), brandColor, composer, 33152, 0
                )
                val retryModifier = Sizes.fillMaxWidth(Modifier.Companion)
                composer.startReplaceableGroup(1157296644)
                val retryStateChanged = composer.changed(retrying)
                var onRetry = composer.rememberedValue()
                if (retryStateChanged || onRetry === Composer.Companion.empty()) {
                    // The click handler only sets the retry flag. The effect above clears it
                    // again, and the label below is hidden while it is true.
                    onRetry = { retrying.updateValue(true) }
                    composer.updateRememberedValue(onRetry)
                }
                composer.endReplaceableGroup()
                // This call passes false where the close button's call passes true, and leaves the
                // interaction source, shape, border and padding unset.
                ButtonComposables.button(
                    onRetry as () -> Unit, retryModifier, false, null, null, null, null, retryColors, null,
                    ComposeSupport.composableLambda(composer, 1998311015) { _: Any?, labelComposer: Composer, _: Int ->
                        if (!((retrying as ValueState).currentValue() as Boolean)) {
                            TextComposables.text(
                                translator.translate("offline.notification.retry"), null, brandColor, 0L, null,
                                null, null, 0L, null, null, 0L, 0, false, 0, null, null, labelComposer, 0, 0, 65530
                            )
                        }
                    },
                    composer, 805306416, 380
                )

                // The close button's 1 dp border uses the navigation color, the same color as its
                // label, over a transparent background.
                val border = BorderLine(Dimensions.dp(1.0f), SolidFill(navigationColor))
                val closeColors = ButtonStyles.colors(
                    androidx.compose.ui.graphics.Color.transparent(), navigationColor, androidx.compose.ui.graphics.Color.transparent(), navigationColor,
                    composer, 33158, 0
                )
                val closeModifier = Sizes.fillMaxWidth(Modifier.Companion)
                composer.startReplaceableGroup(1157296644)
                val closeDialogChanged = composer.changed(offlineDialog)
                var onClose = composer.rememberedValue()
                if (closeDialogChanged || onClose === Composer.Companion.empty()) {
                    // dismiss is the only exit, because cancelation is turned off.
                    onClose = { offlineDialog.dismiss() }
                    composer.updateRememberedValue(onClose)
                }
                composer.endReplaceableGroup()
                val closeAction = onClose as () -> Unit
                val closeLabel = ComposeSupport.composableLambda(composer, -2079305751) { _: Any?, labelComposer: Composer, _: Int ->
                    TextComposables.text(
                        translator.translate("offline.notification.close"), null, navigationColor, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, null, null, labelComposer, 0, 0, 65530
                    )
                }
                composer.startReplaceableGroup(-1776134358)
                composer.startReplaceableGroup(-492369756)
                // The interaction source is remembered once and shared by every recomposition of
                // the close button.
                var interaction = composer.rememberedValue()
                if (interaction === Composer.Companion.empty()) {
                    interaction = InteractionTracker()
                    composer.updateRememberedValue(interaction)
                }
                composer.endReplaceableGroup()
                val interactionSource = interaction as Interactions.MutableSource
                // The close button's shape comes from the theme's small shape. Its content padding
                // is the button style's default.
                val buttonShape = ThemeValues.shapes(composer, 6).smallShape
                val contentPadding = ButtonStyles.contentPadding()
                ButtonComposables.button(
                    closeAction, closeModifier, true, interactionSource, null, buttonShape, border, closeColors,
                    contentPadding, closeLabel, composer, 805306416, 0
                )
                composer.endReplaceableGroup()
                // These calls close the groups opened for the column's content, then the column
                // node, then its layout groups, which balances the groups opened at the start of
                // the body.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        }
        // setContent receives the holder itself, so the body installed above runs on every
        // composition of this view.
        composeView.setContent(content)
        return composeView
    }

    companion object {

        /**
         * The value of each table byte is a difference between neighboring characters, not a
         * character. Changing one byte shifts every later character of each name that reads it.
         */
        @JvmField
        val classNameTable = byteArrayOf()

        @JvmField
        val constantE: Int = 227

        @JvmField
        val memberNameTable = byteArrayOf()

        @JvmField
        val constantB: Int = 209

        /**
         * This table is read only by decodeReflectionName, which subtracts each byte plus 4 from
         * the running value.
         */
        private val reflectionNameTable = byteArrayOf()

        /**
         * Masked with 0x2c this gives 36, and masked with 0x1d it gives 21. These are the offsets
         * of the checksum class and method names.
         */
        @JvmField
        val constantF: Int = 247

        /**
         * decryptString needs the table to be non-null, since it applies !! after unmasking. The
         * companion's init block fills it when the class loads, before onCreate can run.
         */
        private var keyTable: IntArray? = null

        /**
         * Returns a new fragment each time with no arguments bundle attached.
         */
        fun newInstance(): OfflineDialog = OfflineDialog()

        private fun init() {
            // The stored ints are masked. decryptString XORs each one with a fixed long and keeps
            // the low 32 bits before using it.
            keyTable = intArrayOf()
        }

        // Decrypts pairs of ints with the unmasked key table and keeps the first length chars.
        private fun decryptString(length: Int, data: IntArray, out: Array<Any?>) {
            // Each pass reads two ints from data and writes four chars. With four ints, chars
            // holds eight characters and a length of 5 keeps the first five. data must have an
            // even size, and length must not exceed twice that size.
            val state = BlockCipherState()
            val block = CharArray(4)
            val chars = CharArray(data.size shl 1)
            var keys = keyTable
            if (keys != null) {
                val keyCount = keys.size
                val unmasked = IntArray(keyCount)
                for (i in 0 until keyCount) {
                    unmasked[i] = (keys[i].toLong() xor 0x3A8BD0F99A39E15FL).toInt()
                }
                keys = unmasked
            }
            // The round keys are a copy, so the permutations below change only this call's keys.
            // Every call therefore starts from the same unmasked table.
            val roundKeys = keys!!.clone()
            state.index = 0
            while (state.index < data.size) {
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The keys are permuted before and after each block. Later blocks therefore use a
                // different key order than earlier ones, and the result depends on each block's
                // position.
                BlockCipherState.permuteKeys(roundKeys)
                // The sixteen rounds XOR the left word with a round key, mix it into the right
                // word through the round function, and swap the two words. At least 18 keys are
                // required, because indices 16 and 17 are read after the loop.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    state.right = BlockCipherState.roundFunction(state.left) xor state.right
                    val swap = state.left
                    state.left = state.right
                    state.right = swap
                }
                // This swap undoes the swap at the end of the sixteenth round before the last two
                // keys are applied.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                // Each 32-bit word is split back into two 16-bit chars, high half first, in the
                // same order it was read.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockCipherState.permuteKeys(roundKeys)
                chars[state.index shl 1] = block[0]
                chars[(state.index shl 1) + 1] = block[1]
                chars[(state.index shl 1) + 2] = block[2]
                chars[(state.index shl 1) + 3] = block[3]
                state.index += 2
            }
            // Only the first length chars are kept, which drops any padding from the last block.
            out[0] = String(chars, 0, length)
        }

        // Builds a field or method name from the differences stored in memberNameTable.
        private fun decodeMemberName(offset: Byte, size: Int, seed: Int): String {
            // The output has size plus 4 bytes. The first byte is 119 minus the seed, and each
            // later byte is the previous one minus the next table byte minus 1. With seed 19 the
            // name starts with byte 100. If table[5] is 2, the next byte is 97.
            var value = 119 - seed
            // The index is moved forward before each read, so the first table byte used is offset
            // plus 5. A negative offset byte moves the start toward the front of the table.
            var index = offset + 4
            val table = memberNameTable
            val length = size + 4
            val bytes = ByteArray(length)
            val last = length - 1
            var position = -1
            if (table == null) {
                value = value - index - 1
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                index++
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value = value - table[index] - 1
            }
        }

        // Builds a class or method name from the differences stored in classNameTable.
        private fun decodeClassName(lengthSeed: Short, indexSeed: Byte, valueSeed: Int): String {
            // With a lengthSeed of 1 the name has 20 bytes. A lengthSeed of 2 gives a negative
            // size and the array allocation throws.
            val length = 88 - lengthSeed * 68
            // A valueSeed of 1 starts at 73. An indexSeed of 1 starts at 3, so the first table
            // read is at index 4.
            var value = 99 - valueSeed * 26
            var index = 90 - indexSeed * 87
            val table = classNameTable
            val bytes = ByteArray(length)
            val last = length - 1
            var position = 0
            if (table == null) {
                value = index + last - 3
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Unlike the other two decoders, this one adds the table byte and subtracts 3.
                value = value + table[index] - 3
                position = next
            }
        }

        // Builds a name from the differences stored in reflectionNameTable and returns it through out.
        private fun decodeReflectionName(offset: Byte, lengthSeed: Byte, valueSeed: Short, out: Array<Any?>) {
            // With a valueSeed of 6 the first byte is 100. Each later byte subtracts the next
            // table byte plus 4.
            var value = 106 - valueSeed
            val table = reflectionNameTable
            // A lengthSeed of 2 yields 9 bytes. Seeds of 4 or more give a negative size and the
            // array allocation throws.
            val length = 23 - lengthSeed * 7
            var index = offset + 4
            val bytes = ByteArray(length)
            val last = length - 1
            var position = 0
            if (table == null) {
                value = index - value - 4
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    // The result is passed back through out[0] rather than returned, like
                    // decryptString and unlike the other two decoders.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                position++
                value = value - table[index] - 4
            }
        }

        /**
         * This block runs when the companion is first initialized, so keyTable is set before any
         * decryptString call made by onCreate.
         */
        init {
            init()
        }
    }
}
