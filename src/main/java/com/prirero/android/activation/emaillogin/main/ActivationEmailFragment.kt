/*
 * Runs five integrity checks in onCreate before the fragment is set up, then serves as the
 * email-activation page's view for an ActivationEmailContract presenter. Each check finds a holder
 * class at run time through ClassResolver and decoded names, and reads or rebuilds a pair of int
 * counters held in one of its static fields. It refreshes them when a stored timestamp is older
 * than its window, and stops the app when the two counters differ. After the checks, onCreate
 * builds the presenter, onCreateView binds the widgets and starts the presenter, onStart attaches
 * the listeners, and onDestroyView detaches the text watcher. The companion object holds byte and
 * char tables and the decoders that turn numeric seeds into the class, method and field names used
 * by the checks.
 */
package com.prirero.android.activation.emaillogin.main

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.textfield.TextInputLayout
import com.honda.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement

import common.ActivationEmailContract
import common.ActivationEmailPresenter
import common.ChecksumMismatch
import common.CipherState
import common.ClassResolver

/**
 * Plays the View side of ActivationEmailContract. The button, progressBar, isButtonEnabled,
 * showFragment and createPrireRoPolicyView members used below are not declared here, so they come
 * from ActivationPageFragment.
 */
class ActivationEmailFragment : ActivationPageFragment(), ActivationEmailContract.View {

    /**
     * Assigned only at the very end of onCreate, after every integrity check has passed.
     * onCreateView calls presenter.start(), so it relies on onCreate having completed, which the
     * fragment lifecycle guarantees.
     */
    private lateinit var presenter: ActivationEmailContract.Presenter

    /**
     * The four widget references are lateinit and are bound in onCreateView before
     * presenter.start() runs. The presenter's first callbacks can therefore touch them without
     * hitting an uninitialized property.
     */
    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var emailTextInput: TextInputLayout
    private lateinit var emailInputDescriptionTextView: TextView
    private lateinit var noticesHtml: TextView

    /**
     * The checks run before super.onCreate and before the presenter exists. A failed check
     * therefore leaves the fragment without a presenter and with no view ever created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Integrity checks run before the fragment is set up; a failed check throws or crashes on purpose.
        val clockClassShift = (KeyEvent.getModifierMetaStateMask().toByte() + 68).toByte()
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val clockClassOut = arrayOfNulls<Any>(1)
        decodeString(
            clockClassShift,
            charArrayOf(),
            23 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
            clockClassOut
        )
        // The class name decoded here and the method name decoded next are paired in every
        // freshness test below. The code invokes them with
        // Class.forName(...).getDeclaredMethod(...).invoke(null) and casts the result to Long, so
        // they must name a static no-argument method returning a long. That value is the "now"
        // used for all timestamps.
        val clockClassName = clockClassOut[0] as String
        val clockMethodShift = (96 - View.MeasureSpec.makeMeasureSpec(0, 0)).toByte()
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeString(
            clockMethodShift,
            charArrayOf(),
            14 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
            clockMethodOut
        )
        val clockMethodName = clockMethodOut[0] as String

        // Each check keeps a pair of counters in a static field and refreshes it once its time window has passed.
        val firstFieldByte: Byte = 86
        val firstCounters: Array<Any?>
        // The cached counters count as fresh only when the stored timestamp is not the -1 sentinel
        // and timestamp + 2035 is at least the current clock value. For example, a stamp of 10000
        // stays fresh up to a clock of 12035 and is stale at 12036. Any reflection failure here is
        // replaced by a bare RuntimeException with no cause.
        val firstCountersFresh = try {
            val uptimeMillis = SystemClock.uptimeMillis()
            val minVolume = AudioTrack.getMinVolume()
            // TextUtils.indexOf on an empty string finds nothing and returns -1, so the char
            // argument is -1 - (-1) = 0. AudioTrack.getMinVolume returns 0.0, so the third
            // argument is 66.
            val holder = ClassResolver.resolve(
                (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
                4 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                66 - (if (minVolume > 0.0F) 1 else if (minVolume == 0.0F) 0 else -1)
            ) as Class<*>
            val timestamp = holder.getField(
                decodeName(firstFieldByte, (cipherBytes[43] - 1).toByte().toInt(), cipherBytes[17].toShort())
            ).getLong(null)
            timestamp != -1L &&
                timestamp + 2035L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // On the fresh path the cached counter array is read back from a second static field. The
        // resolver arguments here evaluate to the same triple as the freshness test (0, 3, 66 with
        // a positive uptime), so the timestamp and the counters live on one holder class.
        if (firstCountersFresh) {
            val holder = ClassResolver.resolve(
                (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                TextUtils.lastIndexOf("", '0', 0, 0) + 4,
                View.resolveSizeAndState(0, 0, 0) + 66
            ) as Class<*>
            firstCounters = holder.getField(
                decodeName(cipherBytes[86], cipherBytes[17].toInt(), cipherBytes[20].toShort())
            ).get(null) as Array<Any?>
        } else {
            // The stale path creates an instance of a resolved class with its no-argument
            // constructor. The catch rethrows e.cause when present, so the reflection wrapper is
            // stripped and the underlying exception propagates.
            val instance: Any? = try {
                (ClassResolver.resolve(
                    (24192 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                    16 - View.MeasureSpec.getMode(0),
                    KeyEvent.getModifierMetaStateMask().toByte() + 147
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // A static method of another resolved class takes that instance and returns the
            // expected value for this check. The parameter type of the method is itself a resolved
            // class.
            val checksum: Int = try {
                (ClassResolver.resolve(
                    TextUtils.indexOf("", "", 0).toChar(),
                    3 - Color.red(0),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 66
                ) as Class<*>).getMethod(
                    decodeName(cipherBytes[86], cipherBytes[17].toInt(), cipherBytes[20].toShort()),
                    ClassResolver.resolve(
                        (48778 - MotionEvent.axisFromString("")).toChar(),
                        35 - (ViewConfiguration.getTapTimeout() shr 16),
                        68 - ExpandableListView.getPackedPositionChild(0L)
                    ) as Class<*>
                ).invoke(null, instance) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The counters are two one-element IntArray cells. Slot 0 is the observed value and
            // starts at 0; slot 1 is the expected value. Holding them in arrays lets any code
            // sharing the reference update them in place.
            firstCounters = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstCounters[0] as IntArray)[0] = 0
            (firstCounters[1] as IntArray)[0] = checksum
            val length = PointF.length(0.0F, 0.0F)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
            (ClassResolver.resolve(
                (if (length > 0.0F) 1 else if (length == 0.0F) 0 else -1).toChar(),
                (KeyEvent.getMaxKeyCode() shr 16) + 3,
                66 - (if (complexToFraction > 0.0F) 1 else if (complexToFraction == 0.0F) 0 else -1)
            ) as Class<*>).getField(
                decodeName(cipherBytes[86], cipherBytes[17].toInt(), cipherBytes[20].toShort())
            ).set(null, firstCounters)
            // The counters are stored first and the timestamp second. Any later run inside the
            // 2035 window then takes the fresh branch and reuses this same array.
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassResolver.resolve(
                View.MeasureSpec.getMode(0).toChar(),
                View.MeasureSpec.getMode(0) + 3,
                (KeyEvent.getMaxKeyCode() shr 16) + 66
            ) as Class<*>).getField(
                decodeName(firstFieldByte, (cipherBytes[43] - 1).toByte().toInt(), cipherBytes[17].toShort())
            ).set(null, now)
        }
        // The check passes only when slot 0 equals slot 1. A freshly rebuilt array holds 0 and the
        // computed checksum, so right after a rebuild it passes exactly when that checksum is 0.
        val firstExpected = (firstCounters[1] as IntArray)[0]
        val firstActual = (firstCounters[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // A ChecksumMismatch is built from the two values and 4096, then a RuntimeException
            // whose message is the observed value ends onCreate.
            ChecksumMismatch(firstActual, firstExpected, 4096)
            throw RuntimeException(firstActual.toString())
        }

        // The labelled run block lets return@secondCheck skip only this check when no Context can
        // be obtained. Execution then continues with the third check.
        run secondCheck@{
            val secondCounters: Array<Any?>
            // Same freshness rule as the first check, but with a 1929 window. Here the timestamp
            // is read through the field name that the first check used for its counters, on a
            // different holder class.
            val secondCountersFresh = try {
                val timestamp = (ClassResolver.resolve(
                    (6360 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                    28 - TextUtils.getOffsetBefore("", 0),
                    104 - Color.argb(0, 0, 0, 0)
                ) as Class<*>).getField(
                    decodeName(cipherBytes[86], cipherBytes[17].toInt(), cipherBytes[20].toShort())
                ).getLong(null)
                timestamp != -1L &&
                    timestamp + 1929L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (secondCountersFresh) {
                val holder = ClassResolver.resolve(
                    ((ViewConfiguration.getScrollBarSize() shr 8) + 6360).toChar(),
                    KeyEvent.keyCodeFromString("") + 28,
                    KeyEvent.normalizeMetaState(0) + 104
                ) as Class<*>
                secondCounters = holder.getField(
                    decodeName(firstFieldByte, (cipherBytes[43] - 1).toByte().toInt(), cipherBytes[17].toShort())
                ).get(null) as Array<Any?>
            } else {
                // On the stale path a class name and a static no-argument method name are decoded.
                // The method's result is cast to Context, so it must return one or null.
                val classNameOut = arrayOfNulls<Any>(1)
                decodeString(
                    (Gravity.getAbsoluteGravity(0, 0) + 78).toByte(),
                    charArrayOf(),
                    26 - ExpandableListView.getPackedPositionType(0L),
                    classNameOut
                )
                val contextClass = Class.forName(classNameOut[0] as String)
                val uptimeMillis = SystemClock.uptimeMillis()
                val methodShift = (71 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toByte()
                val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val methodNameOut = arrayOfNulls<Any>(1)
                decodeString(
                    methodShift,
                    charArrayOf(),
                    (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) + 18,
                    methodNameOut
                )
                // The application context is taken when one is returned. A null result means this
                // check is skipped entirely: no counters are read, stored or compared.
                var context = contextClass.getMethod(methodNameOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@secondCheck
                }
                // Decodes a class and a method name from writeBytes and calls that static method
                // with this fragment as an Any argument, getting an Int. The same block is
                // repeated unchanged in the third, fourth and fifth checks, so all of them feed
                // the same value to their counter factories.
                val fragmentCode: Int = try {
                    val classOut = arrayOfNulls<Any>(1)
                    val classSeed = writeBytes[25]
                    decodeBytes(37, classSeed.toInt(), classSeed.toInt(), classOut)
                    val codeClass = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeBytes(writeBytes[35].toShort(), writeBytes[7].toInt(), writeBytes[25].toInt(), methodOut)
                    codeClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The counters come from a static factory taking (Context, int), called with the
                // application context and the fragment value. Whatever array it returns must hold
                // IntArray cells at indexes 0 and 1 for the comparison below.
                secondCounters = try {
                    val maxVolume = AudioTrack.getMaxVolume()
                    (ClassResolver.resolve(
                        ((ViewConfiguration.getFadingEdgeLength() shr 16) + 6360).toChar(),
                        TextUtils.lastIndexOf("", '0', 0) + 29,
                        105 - (if (maxVolume > 0.0F) 1 else if (maxVolume == 0.0F) 0 else -1)
                    ) as Class<*>).getMethod(
                        decodeName(cipherBytes[17], cipherBytes[55].toInt(), (-cipherBytes[67]).toByte().toShort()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, fragmentCode) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The counters are stored and then the current clock value is written as the
                // timestamp. The order matters: a timestamp written first could mark a field fresh
                // while it still holds older counters.
                val pressedStateChar = (6360 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar()
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                (ClassResolver.resolve(
                    pressedStateChar,
                    (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 27,
                    103 - TextUtils.indexOf("", '0', 0, 0)
                ) as Class<*>).getField(
                    decodeName(firstFieldByte, (cipherBytes[43] - 1).toByte().toInt(), cipherBytes[17].toShort())
                ).set(null, secondCounters)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(
                    (Color.green(0) + 6360).toChar(),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 28,
                    103 - TextUtils.lastIndexOf("", '0')
                ) as Class<*>).getField(
                    decodeName(cipherBytes[86], cipherBytes[17].toInt(), cipherBytes[20].toShort())
                ).set(null, now)
            }
            // Same comparison as the first check. On a mismatch ChecksumMismatch is given 512, and
            // the RuntimeException carries the observed value.
            val secondExpected = (secondCounters[1] as IntArray)[0]
            val secondActual = (secondCounters[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                ChecksumMismatch(secondActual, secondExpected, 512)
                throw RuntimeException(secondActual.toString())
            }
        }

        // Third check, with a 1868 window and the same context-or-skip rule through
        // return@thirdCheck.
        run thirdCheck@{
            val thirdFieldByte: Byte = 23
            val thirdCounters: Array<Any?>
            val thirdCountersFresh = try {
                val uptimeMillis = SystemClock.uptimeMillis()
                val timestamp = (ClassResolver.resolve(
                    (6361 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar(),
                    28 - TextUtils.indexOf("", "", 0),
                    104 - ExpandableListView.getPackedPositionType(0L)
                ) as Class<*>).getField(
                    decodeName(cipherBytes[17], cipherBytes[55].toInt(), (-cipherBytes[67]).toByte().toShort())
                ).getLong(null)
                timestamp != -1L &&
                    timestamp + 1868L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (thirdCountersFresh) {
                val holder = ClassResolver.resolve(
                    (6360 - KeyEvent.normalizeMetaState(0)).toChar(),
                    Color.argb(0, 0, 0, 0) + 28,
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 104
                ) as Class<*>
                // The counter field name is decoded with a value seed of 23 shl 1 = 46. That fits
                // in a byte, so toByte leaves it unchanged.
                thirdCounters = holder.getField(
                    decodeName(thirdFieldByte, (thirdFieldByte.toInt() shl 1).toByte().toInt(), cipherBytes[35].toShort())
                ).get(null) as Array<Any?>
            } else {
                val classNameOut = arrayOfNulls<Any>(1)
                // MotionEvent.axisFromString("") returns -1 for an unknown label, so the decoded
                // class name is asked for 26 characters, the same length the second check
                // requests.
                decodeString(
                    ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 78).toByte(),
                    charArrayOf(),
                    MotionEvent.axisFromString("") + 27,
                    classNameOut
                )
                val contextClass = Class.forName(classNameOut[0] as String)
                val methodNameOut = arrayOfNulls<Any>(1)
                decodeString(
                    (69 - TextUtils.lastIndexOf("", '0')).toByte(),
                    charArrayOf(),
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 18,
                    methodNameOut
                )
                var context = contextClass.getMethod(methodNameOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context!!.applicationContext
                }
                if (context == null) {
                    return@thirdCheck
                }
                val fragmentCode: Int = try {
                    val classOut = arrayOfNulls<Any>(1)
                    val classSeed = writeBytes[25]
                    decodeBytes(37, classSeed.toInt(), classSeed.toInt(), classOut)
                    val codeClass = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeBytes(writeBytes[35].toShort(), writeBytes[7].toInt(), writeBytes[25].toInt(), methodOut)
                    codeClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The factory here takes (Context, int) like the second check's, but is named with
                // the seeds the first check used for its timestamp field.
                thirdCounters = try {
                    (ClassResolver.resolve(
                        (6359 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                        TextUtils.getOffsetAfter("", 0) + 28,
                        104 - Color.alpha(0)
                    ) as Class<*>).getMethod(
                        decodeName(firstFieldByte, (cipherBytes[43] - 1).toByte().toInt(), cipherBytes[17].toShort()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, fragmentCode) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                (ClassResolver.resolve(
                    (Color.argb(0, 0, 0, 0) + 6360).toChar(),
                    (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 27,
                    104 - TextUtils.indexOf("", "")
                ) as Class<*>).getField(
                    decodeName(thirdFieldByte, (thirdFieldByte.toInt() shl 1).toByte().toInt(), cipherBytes[35].toShort())
                ).set(null, thirdCounters)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(
                    (6360 - Color.blue(0)).toChar(),
                    28 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    104 - (ViewConfiguration.getTapTimeout() shr 16)
                ) as Class<*>).getField(
                    decodeName(cipherBytes[17], cipherBytes[55].toInt(), (-cipherBytes[67]).toByte().toShort())
                ).set(null, now)
            }
            // The same slot-0 against slot-1 rule; on a mismatch ChecksumMismatch receives 4.
            val thirdExpected = (thirdCounters[1] as IntArray)[0]
            val thirdActual = (thirdCounters[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                ChecksumMismatch(thirdActual, thirdExpected, 4)
                throw RuntimeException(thirdActual.toString())
            }
        }

        // The fourth check is not wrapped in a labelled block and needs no Context, so it always
        // runs its comparison. Its timestamp field name is 24 + 4 = 28 characters long, because
        // decodeName adds 4 to the length seed.
        val timestampFieldByte: Byte = 83
        val timestampLengthByte: Byte = 24
        val fourthCounters: Array<Any?>
        // Freshness window of 1953, tested the same way as in the earlier checks.
        val fourthCountersFresh = try {
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val maxVolume = AudioTrack.getMaxVolume()
            val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val holder = ClassResolver.resolve(
                (6360 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)).toChar(),
                29 - (if (maxVolume > 0.0F) 1 else if (maxVolume == 0.0F) 0 else -1),
                104 - (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1)
            ) as Class<*>
            val timestamp = holder.getField(
                decodeName(timestampFieldByte, (-cipherBytes[49]).toByte().toInt(), timestampLengthByte.toShort())
            ).getLong(null)
            timestamp != -1L &&
                timestamp + 1953L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        if (fourthCountersFresh) {
            val opacityChar = (Drawable.resolveOpacity(0, 0) + 6360).toChar()
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            // currentThreadTimeMillis is compared against -1 rather than 0. Any non-negative value
            // gives 1, so the length argument is 28.
            fourthCounters = (ClassResolver.resolve(
                opacityChar,
                29 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1),
                104 - View.resolveSize(0, 0)
            ) as Class<*>).getField(
                decodeName(56, cipherBytes[55].toInt(), 30)
            ).get(null) as Array<Any?>
        } else {
            val fragmentCode: Int = try {
                val classOut = arrayOfNulls<Any>(1)
                val classSeed = writeBytes[25]
                decodeBytes(37, classSeed.toInt(), classSeed.toInt(), classOut)
                val codeClass = Class.forName(classOut[0] as String)
                val methodOut = arrayOfNulls<Any>(1)
                decodeBytes(writeBytes[35].toShort(), writeBytes[7].toInt(), writeBytes[25].toInt(), methodOut)
                codeClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // This counter factory takes only the int fragment value, with no Context.
            fourthCounters = try {
                (ClassResolver.resolve(
                    (TextUtils.getCapsMode("", 0, 0) + 6360).toChar(),
                    28 - View.getDefaultSize(0, 0),
                    View.MeasureSpec.getMode(0) + 104
                ) as Class<*>).getMethod(
                    decodeName(cipherBytes[86], cipherBytes[17].toInt(), cipherBytes[20].toShort()),
                    Int::class.javaPrimitiveType
                ).invoke(null, fragmentCode) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (ClassResolver.resolve(
                ((ViewConfiguration.getFadingEdgeLength() shr 16) + 6360).toChar(),
                28 - KeyEvent.keyCodeFromString(""),
                103 - TextUtils.lastIndexOf("", '0', 0, 0)
            ) as Class<*>).getField(
                decodeName(56, cipherBytes[55].toInt(), 30)
            ).set(null, fourthCounters)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassResolver.resolve(
                ((ViewConfiguration.getEdgeSlop() shr 16) + 6360).toChar(),
                28 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                (KeyEvent.getMaxKeyCode() shr 16) + 104
            ) as Class<*>).getField(
                decodeName(timestampFieldByte, (-cipherBytes[49]).toByte().toInt(), timestampLengthByte.toShort())
            ).set(null, now)
        }
        val fourthExpected = (fourthCounters[1] as IntArray)[0]
        val fourthActual = (fourthCounters[0] as IntArray)[0]
        // On a mismatch, slot 2 is cast to String, so this array must have at least three entries.
        // The Toast divisor is (n - 1) * n % 2, and the product of two consecutive ints is always
        // even, even after Int overflow. The division by 0 therefore throws ArithmeticException
        // before makeText runs; for n = 5, 4 * 5 = 20 and 20 % 2 = 0.
        if (fourthActual != fourthExpected) {
            ArrayList<String>().add(fourthCounters[2] as String)
            Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show()
        }

        // Fifth check, with a 2034 window and the context-or-skip rule through return@fifthCheck.
        run fifthCheck@{
            val fifthCounters: Array<Any?>
            val fifthCountersFresh = try {
                // Process.myTid() shr 22 is 0 for any thread id below 4194304, giving a length of
                // 14.
                val timestamp = (ClassResolver.resolve(
                    ((ViewConfiguration.getPressedStateDuration() shr 16) + 55580).toChar(),
                    14 - (Process.myTid() shr 22),
                    (ViewConfiguration.getScrollBarSize() shr 8) + 132
                ) as Class<*>).getField(
                    decodeName(timestampFieldByte, (-cipherBytes[49]).toByte().toInt(), timestampLengthByte.toShort())
                ).getLong(null)
                timestamp != -1L &&
                    timestamp + 2034L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (fifthCountersFresh) {
                val complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val holder = ClassResolver.resolve(
                    ((if (complexToFraction > 0.0F) 1 else if (complexToFraction == 0.0F) 0 else -1) + 55580).toChar(),
                    (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 13,
                    Color.green(0) + 132
                ) as Class<*>
                fifthCounters = holder.getField(
                    decodeName(cipherBytes[86], cipherBytes[17].toInt(), cipherBytes[20].toShort())
                ).get(null) as Array<Any?>
            } else {
                val classNameOut = arrayOfNulls<Any>(1)
                decodeString(
                    (78 - TextUtils.getTrimmedLength("")).toByte(),
                    charArrayOf(),
                    26 - TextUtils.indexOf("", ""),
                    classNameOut
                )
                val contextClass = Class.forName(classNameOut[0] as String)
                val minVolume = AudioTrack.getMinVolume()
                val methodShift = ((if (minVolume > 0.0F) 1 else if (minVolume == 0.0F) 0 else -1) + 70).toByte()
                val methodNameOut = arrayOfNulls<Any>(1)
                decodeString(
                    methodShift,
                    charArrayOf(),
                    View.MeasureSpec.getSize(0) + 18,
                    methodNameOut
                )
                var context = contextClass.getMethod(methodNameOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context!!.applicationContext
                }
                if (context == null) {
                    return@fifthCheck
                }
                val fragmentCode: Int = try {
                    val classOut = arrayOfNulls<Any>(1)
                    val classSeed = writeBytes[25]
                    decodeBytes(37, classSeed.toInt(), classSeed.toInt(), classOut)
                    val codeClass = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeBytes(writeBytes[35].toShort(), writeBytes[7].toInt(), writeBytes[25].toInt(), methodOut)
                    codeClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Both the class and the method name come from decodeLabel over keyBytes, with the
                // two keyBytes seeds swapped between the two calls. The method takes a decoded
                // class type plus two ints and is invoked with the context, the fragment value and
                // 4.
                fifthCounters = try {
                    val classLabelSeed = keyBytes[83]
                    val targetClass = Class.forName(
                        decodeLabel(classLabelSeed.toInt(), classLabelSeed.toInt(), keyBytes[76].toInt())
                    )
                    val methodLabelSeed = keyBytes[76]
                    val targetMethod = decodeLabel(methodLabelSeed.toInt(), methodLabelSeed.toInt(), keyBytes[83].toInt())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeBytes(writeBytes[25].toShort(), writeBytes[32].toInt(), writeBytes[7].toInt(), typeOut)
                    parameterTypes[0] = Class.forName(typeOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    // getMethod uses the three-element type array spread as varargs. It must match
                    // the declared parameters exactly, including primitive int for the last two.
                    targetClass.getMethod(targetMethod, *parameterTypes)
                        .invoke(null, context, fragmentCode, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ClassResolver.resolve(
                    (55580 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                    Color.green(0) + 14,
                    131 - ImageFormat.getBitsPerPixel(0)
                ) as Class<*>).getField(
                    decodeName(cipherBytes[86], cipherBytes[17].toInt(), cipherBytes[20].toShort())
                ).set(null, fifthCounters)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val nanosChar = (55581 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar()
                val doubleTapLength = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 14
                val maxVolume = AudioTrack.getMaxVolume()
                (ClassResolver.resolve(
                    nanosChar,
                    doubleTapLength,
                    (if (maxVolume > 0.0F) 1 else if (maxVolume == 0.0F) 0 else -1) + 131
                ) as Class<*>).getField(
                    decodeName(timestampFieldByte, (-cipherBytes[49]).toByte().toInt(), timestampLengthByte.toShort())
                ).set(null, now)
            }
            val fifthExpected = (fifthCounters[1] as IntArray)[0]
            val fifthActual = (fifthCounters[0] as IntArray)[0]
            // On a mismatch, two static methods of one resolved class, "read" and
            // "AudioAttributesCompatParcelizer", each receive the counter array. The
            // single-element args array is spread, so each method is invoked with the counter
            // array as its only argument.
            if (fifthActual != fifthExpected) {
                val list = ArrayList<Any?>()
                val readResult = try {
                    val args = arrayOf<Any?>(fifthCounters)
                    (ClassResolver.resolve(
                        (ExpandableListView.getPackedPositionChild(0L) + 1).toChar(),
                        34 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        1330 - Color.red(0)
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                list.add(readResult)
                val parcelResult = try {
                    val args = arrayOf<Any?>(fifthCounters)
                    val trimmedChar = TextUtils.getTrimmedLength("").toChar()
                    val groupLength = 34 - ExpandableListView.getPackedPositionGroup(0L)
                    val length = PointF.length(0.0F, 0.0F)
                    (ClassResolver.resolve(
                        trimmedChar,
                        groupLength,
                        1330 - (if (length > 0.0F) 1 else if (length == 0.0F) 0 else -1)
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                list.add(parcelResult)
                // For n = 3 the last index is 2, and n * (n - 1) is even, so the looked-up index
                // is 0 - 1 = -1 and ArrayIndexOutOfBoundsException is thrown. An n of 0 also ends
                // at index -1, and a negative n fails earlier when the array is allocated.
                val values = IntArray(fifthActual)
                val lastIndex = fifthActual - 1
                values[lastIndex] = 1
                Toast.makeText(null, values[fifthActual * lastIndex % 2 - 1], 1).show()
            }
        }

        // Reached only after every check has passed or been skipped. The presenter gets the
        // fragment arguments and this fragment as its view.
        super.onCreate(savedInstanceState)
        presenter = ActivationEmailPresenter(arguments, this)
    }

    /**
     * All widgets, including the inherited button and progressBar, are bound before
     * presenter.start(). The presenter may immediately call the show and display methods below,
     * which dereference them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_email_activation, null)
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        emailTextInput = view.findViewById(R.id.emailTextInput)
        emailInputDescriptionTextView = view.findViewById(R.id.emailInputDescription)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)
        noticesHtml = view.findViewById(R.id.noticesHtml)

        presenter.start()
        return view
    }

    /**
     * Listeners are attached in onStart, after onCreateView has bound the button and input field.
     */
    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        // A click reaches the presenter only while the inherited isButtonEnabled flag is true.
        // Setting the click listener again replaces the previous one.
        button.setOnClickListener {
            if (isButtonEnabled) {
                presenter.onButtonClicked()
            }
        }

        // When the layout gives the TextInputLayout no EditText, the safe call skips registration
        // without error.
        emailTextInput.editText?.addTextChangedListener(listener)
    }

    /**
     * Kept as a single property so that onDestroyView can remove exactly the watcher added here.
     * Only onTextChanged forwards anything: on every edit it sends the full current text, not the
     * changed range.
     */
    private val listener = object : TextWatcher {

        override fun afterTextChanged(editable: Editable) {
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onEmailChanged(charSequence.toString())
        }
    }


    /**
     * The notices view is made visible and filled from HTML. API 24 and later use the flags
     * overload with compact mode, and older releases use the deprecated one-argument call.
     * LinkMovementMethod is needed for the links in the text to respond to taps.
     */
    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        noticesHtml.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }

        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Each call appends a new policy view built by the inherited createPrireRoPolicyView, so
     * calling it twice adds the policies twice.
     */
    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        prireRoPolicyContainer.addView(createPrireRoPolicyView(legalRequirements))
    }

    /**
     * A checkbox click raised by the policy view is handed straight back to the presenter.
     */
    override fun onPolicyCheckBoxClicked() = presenter.onPolicyCheckBoxClicked()

    /**
     * Returns the current field text as a String for the presenter to validate.
     */
    override fun getEmailInputValue() = emailTextInput.editText?.text.toString()


    /**
     * Error display is enabled before the message is set, so the error line appears beneath the
     * field.
     */
    override fun showErrorOnTextInputField(errorMessage: String) {
        emailTextInput.isErrorEnabled = true
        emailTextInput.error = errorMessage
    }

    /**
     * Navigates with the success action, passing the presenter's bundle and the inherited
     * showFragment's two flags unchanged.
     */
    override fun showActivationSuccess(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }

    /**
     * Same navigation call as the success case, but with the form action id.
     */
    override fun showActivationForm(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_form, bundle, true, false)
    }

    /**
     * The hint is copied to the EditText's contentDescription so that screen readers announce it.
     * A null hint clears both.
     */
    override fun displayEmailInputHint(emailInputHint: String?) {
        emailTextInput.hint = emailInputHint
        emailTextInput.editText?.contentDescription = emailInputHint
    }

    override fun displayEmailInputDescription(emailInputDescription: String?) {
        emailInputDescriptionTextView.text = emailInputDescription
    }

    /**
     * Removes the watcher after the superclass tears down the view. The presenter then gets no
     * further email-change calls from a detached field.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        emailTextInput.editText?.removeTextChangedListener(listener)
    }

    /**
     * Static state shared by every instance. The init block fills the decoder table and key when
     * the class is first loaded, before any onCreate can call decodeString.
     */
    companion object {
        /**
         * Table and key read by decodeString; both are set only by initDecoder.
         */
        private var decodeChars: CharArray? = null
        private var decodeKey = '\u0000'
        @JvmField
        val seedK = 42
        @JvmField
        val cipherBytes = byteArrayOf()
        @JvmField
        val seedB = 192
        /**
         * Byte table walked by decodeBytes.
         */
        private var writeBytes = byteArrayOf()
        @JvmField
        val iconKey = 172
        @JvmField
        val keyBytes = byteArrayOf()

        init {
            initDecoder()
        }

        /**
         * Replaces the table and key; decodeString reads whatever these hold at the time of the
         * call.
         */
        fun initDecoder() {
            decodeChars = charArrayOf()
            decodeKey = '\u9729'
        }

        // Pair-wise table cipher for the names looked up by reflection.
        private fun decodeString(shift: Byte, input: CharArray, length: Int, out: Array<Any?>) {
            // XOR with the 64-bit constant followed by toInt().toChar() keeps only the low 16
            // bits. Each table entry and the key are therefore unmasked with that constant's low
            // 16 bits before use.
            val state = CipherState()
            var table: CharArray? = decodeChars
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                for (n in 0 until size) {
                    decoded[n] = (table[n].code.toLong() xor 0xCF14A13C0FA3972CUL.toLong()).toInt().toChar()
                }
                table = decoded
            }
            val key = (0xCF14A13C0FA3972CUL.toLong() xor decodeKey.code.toLong()).toInt().toChar().code
            val result = CharArray(length)
            val pairedLength: Int
            // With an odd length the last character is handled on its own by subtracting the
            // shift. The loop below then works on the even-length prefix.
            if (length % 2 != 0) {
                pairedLength = length - 1
                result[pairedLength] = (input[pairedLength].code - shift).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    state.first = input[state.index]
                    state.second = input[state.index + 1]
                    // Each pair is split into a row (code / key) and a column (code % key). For
                    // example, with a key of 10, the codes 23 and 27 share row 2, so their columns
                    // step back from 3 and 7 to 2 and 6, and the table is read at 22 and 26.
                    if (state.first == state.second) {
                        result[state.index] = (state.first.code - shift).toChar()
                        result[state.index + 1] = (state.second.code - shift).toChar()
                    } else {
                        state.firstRow = state.first.code / key
                        state.firstColumn = state.first.code % key
                        state.secondRow = state.second.code / key
                        state.secondColumn = state.second.code % key
                        // A shared column moves both rows back by one, wrapping modulo key. A
                        // shared row moves both columns back instead. Otherwise the two columns
                        // are swapped, so codes 23 and 47 with a key of 10 read the table at 27
                        // and 43. Identical characters are only shifted.
                        if (state.firstColumn == state.secondColumn) {
                            state.firstRow = (state.firstRow + key - 1) % key
                            state.secondRow = (state.secondRow + key - 1) % key
                            val firstIndex = state.firstRow * key + state.firstColumn
                            val secondIndex = state.secondRow * key + state.secondColumn
                            result[state.index] = table!![firstIndex]
                            result[state.index + 1] = table[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + key - 1) % key
                            state.secondColumn = (state.secondColumn + key - 1) % key
                            val firstIndex = state.firstRow * key + state.firstColumn
                            val secondIndex = state.secondRow * key + state.secondColumn
                            result[state.index] = table!![firstIndex]
                            result[state.index + 1] = table[secondIndex]
                        } else {
                            val firstIndex = state.firstRow * key + state.secondColumn
                            val secondIndex = state.secondRow * key + state.firstColumn
                            result[state.index] = table!![firstIndex]
                            result[state.index + 1] = table[secondIndex]
                        }
                    }
                    state.index += 2
                }
            }
            // The final XOR covers every position, including the odd trailing one, so it is
            // applied after both the shift path and the table path.
            for (n in 0 until length) {
                result[n] = (result[n].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        private fun decodeBytes(positionSeed: Short, valueSeed: Int, lengthSeed: Int, out: Array<Any?>) {
            val source: ByteArray? = writeBytes
            // The output length is lengthSeed * 7 + 16; a seed of 2 gives 30 bytes. The first byte
            // is 106 - valueSeed, and each later byte is the previous byte plus source[position] -
            // 4, with position starting at positionSeed + 4 and moving forward one per byte. For
            // example, a first byte of 100 followed by a table byte of 7 gives 103.
            val length = lengthSeed * 7 + 16
            var value = 106 - valueSeed
            var position = positionSeed + 4
            val bs = ByteArray(length)
            val last = length - 1
            var index: Int
            var step = 0
            var finished = false
            if (source == null) {
                index = 0
                step = position
            } else {
                bs[0] = value.toByte()
                index = 1
                if (0 == last) {
                    finished = true
                } else {
                    step = source[position].toInt()
                }
            }
            if (!finished) {
                while (true) {
                    position++
                    value = value + step - 4
                    val current = index
                    bs[current] = value.toByte()
                    index = current + 1
                    if (current == last) break
                    step = source!![position].toInt()
                }
            }

            // ISO-8859-1 maps each byte to exactly one character, so the string length equals the
            // byte count. Values above 127 wrap through toByte and come out as characters 128 to
            // 255.
            out[0] = String(bs, Charsets.ISO_8859_1)
        }

        private fun decodeName(positionSeed: Byte, valueSeed: Int, lengthSeed: Short): String {
            // The name is lengthSeed + 4 bytes long, and its first byte is 119 - valueSeed. Each
            // next byte subtracts cipherBytes[position] + 1 from the previous one, with position
            // starting at 90 - positionSeed. For example, positionSeed 83 starts at index 7, and a
            // length seed of 24 reads 27 table bytes for a 28-character name.
            val length = lengthSeed + 4
            val bs: ByteArray? = cipherBytes
            var position = 90 - positionSeed
            var value = 119 - valueSeed
            val out = ByteArray(length)
            val last = length - 1
            val index: Int
            if (bs == null) {
                value = value + -last - 1
                position++
                index = 0
            } else {
                index = 0
            }

            var current = index
            while (true) {
                out[current] = value.toByte()
                if (current == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                current++
                value = value + -bs!![position] - 1
                position++
            }
        }

        private fun decodeLabel(valueSeed: Int, positionSeed: Int, lengthSeed: Int): String {
            // The start position is 59 - positionSeed * 55, the length is 56 - lengthSeed * 25 and
            // the first byte is valueSeed * 34 + 65. Each later byte subtracts keyBytes[position]
            // and adds 3. A seed of 1 would start at position 4 with a length of 31 and a first
            // byte of 99.
            var position = 59 - positionSeed * 55
            val length = 56 - lengthSeed * 25
            var value = valueSeed * 34 + 65
            val bs: ByteArray? = keyBytes
            val out = ByteArray(length)
            var index = -1
            val last = length - 1
            if (bs == null) {
                value = position + -last + 3
                position++
                index = -1
            }
            // The index starts at -1 and is incremented before each write, so the first byte lands
            // at 0. The loop returns right after writing index length - 1.
            while (true) {
                index++
                out[index] = value.toByte()
                if (index == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value = value + -bs!![position] + 3
                position++
            }
        }

    }
}
