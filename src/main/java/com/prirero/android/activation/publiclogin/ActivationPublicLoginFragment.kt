/*
 * Builds the public activation login form and forwards the user's input and taps to a presenter,
 * but onCreate first runs five reflective checks that must pass before the fragment is created.
 * Each check reads a cached two-slot snapshot and a timestamp from static fields of classes
 * returned by ClassResolver.resolve. When the timestamp is stale, it recomputes the snapshot
 * through reflected static methods and stores both values again. It then compares the snapshot's
 * actual and expected ints and stops on a mismatch. The presenter is created only after the
 * checks, and onCreateView calls presenter.load() once the views are bound. The companion object
 * holds the byte tables and routines that turn numeric arguments into the class, method and field
 * names those reflective calls use.
 */
package com.prirero.android.activation.publiclogin

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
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

import com.google.android.material.textfield.TextInputLayout
import com.honda.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo

import java.util.ArrayList

import o.ActivationPublicLoginContract.ActivationPublicLoginPresenter
import o.ActivationPublicLoginContract.ActivationPublicLoginView
import o.ActivationPublicLoginPresenterImpl
import common.ErrorDialogs as AssistanceDialog
import o.ClassResolver
import o.DecodeWork
import o.FormEditText
import o.ValueMismatch

/**
 * Implements ActivationPublicLoginView over an activation page. button, titleTextView,
 * descriptionTextView, isButtonEnabled, activationSpinnerDataAdapters, showFragment and the
 * create* helpers are not declared in this class. The lateinit view fields are assigned only in
 * onCreateView, so any view method called before that throws UninitializedPropertyAccessException.
 */
open class ActivationPublicLoginFragment : ActivationPageFragment(), ActivationPublicLoginView {
    /**
     * Parent of every dynamically added input field. Tag lookups in getValueFromViewWithTag and
     * the error helpers search only inside it, so a field added anywhere else cannot be found by
     * its id.
     */
    private lateinit var formContainer: LinearLayout
    /**
     * Receives the single policy view built in addPrireRoPolicies. Each call appends another view
     * rather than replacing the old one.
     */
    private lateinit var prireRoPolicyContainer: LinearLayout
    /**
     * Stays in whatever visibility the layout gives it until showNoticesHtml sets it to VISIBLE.
     */
    private lateinit var noticesHtml: TextView

    /**
     * Assigned at the very end of onCreate, after all checks pass. onCreateView depends on that
     * order because it calls presenter.load().
     */
    private lateinit var presenter: ActivationPublicLoginPresenter

    /**
     * The five checks run strictly before super.onCreate. A check that fails throws out of
     * onCreate, so the presenter is never created. A check that finds no Context returns from its
     * own labelled block only and lets the later checks run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Integrity checks: each block reads a cached result and its timestamp through reflection,
        // recomputes the result once the timestamp has expired and stops when its two values differ.
        val clockClassResult = arrayOfNulls<Any>(1)
        // decodeString writes its output into slot 0 of the one-element array. The key is a
        // platform call's result plus a constant, so the decoded class name depends on both.
        decodeString(ExpandableListView.getPackedPositionChild(0L) + 54218, charArrayOf(), clockClassResult)
        val clockClassName = clockClassResult[0] as String
        // The sign of the uptime is folded into the key for the method-name decode below.
        val uptimeMillis = SystemClock.uptimeMillis()
        val clockMethodResult = arrayOfNulls<Any>(1)
        decodeString(8060 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1), charArrayOf(), clockMethodResult)
        val clockMethodName = clockMethodResult[0] as String

        // Starts at 0 but is set inside the try below before any name is decoded with it. The
        // stamp fields of the first three checks reuse it later, so the first try must reach that
        // assignment.
        var stampFieldKey: Byte = 0
        // The cache counts as fresh only when the stored stamp is not the -1 sentinel and stamp +
        // 1968 is at least the reflected clock reading. For example, a stamp of 10000 with a
        // reading of 11000 is fresh because 11968 >= 11000, while a reading of 12000 makes it
        // stale.
        val firstFresh = try {
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            // The three arguments are built from platform calls combined with constants. Whatever
            // class ClassResolver.resolve returns is cast to Class and searched for a public
            // static field.
            val holder = ClassResolver.resolve(
                ((if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) - 1).toChar(),
                View.combineMeasuredStates(0, 0) + 3,
                66 - (ViewConfiguration.getJumpTapTimeout() shr 16)
            ) as Class<*>
            // The field name is decoded by decodeStringA. Since offsetSeed is 12, the expression
            // offsetSeed or 0x12 evaluates to 30, so decodeStringA builds a name of 34 - 30 = 4
            // bytes.
            val nameStart = (encodedBytes[53] + 1).toByte()
            val nameLength = (offsetSeed or 0x12).toByte()
            stampFieldKey = 86.toByte()
            // getLong(null) reads a static field. Any reflective failure here or in the clock call
            // is caught below.
            val stamp = holder.getField(decodeStringA(nameStart.toShort(), nameLength.toInt(), stampFieldKey)).getLong(null)
            stamp != -1L && stamp + 1968L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            // Every exception in the freshness test is replaced by a bare RuntimeException that
            // carries no cause, so onCreate aborts without the original error.
            throw RuntimeException()
        }
        // A snapshot is an array whose slot 0 and slot 1 are one-element IntArrays, holding the
        // actual value and the expected value.
        val firstSnapshot: Array<Any?>
        if (firstFresh) {
            // While fresh, the previously stored snapshot array is reused as is, and no checksum
            // is recomputed.
            firstSnapshot = (ClassResolver.resolve(
                (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                3 - Color.blue(0),
                66 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
            ) as Class<*>).getField(
                decodeStringA((-encodedBytes[55]).toByte().toShort(), (offsetSeed or 0x11).toByte().toInt(), encodedBytes[6])
            ).get(null) as Array<Any?>
        } else {
            // When stale, a fresh instance of the resolved class is made with its no-argument
            // constructor and then passed to the checksum method.
            val instance = try {
                (ClassResolver.resolve(
                    ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 24192).toChar(),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 16,
                    Color.blue(0) + 146
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps errors thrown by the target in an exception whose cause is the
                // real error. Rethrowing the cause keeps the underlying failure as the one that
                // escapes.
                throw e.cause ?: e
            }
            // The checksum comes from a public static method that takes one argument of a resolved
            // class. The method name is the same decoded name used for the snapshot field.
            val checksum = try {
                val args = arrayOf<Any?>(instance)
                val resolverChar = TextUtils.indexOf("", "", 0, 0).toChar()
                val resolverLength = 3 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                (ClassResolver.resolve(
                    resolverChar,
                    resolverLength,
                    (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 65
                ) as Class<*>).getMethod(
                    decodeStringA((-encodedBytes[55]).toByte().toShort(), (offsetSeed or 0x11).toByte().toInt(), encodedBytes[6]),
                    ClassResolver.resolve(
                        (48779 - View.resolveSizeAndState(0, 0, 0)).toChar(),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 35,
                        TextUtils.lastIndexOf("", '0', 0) + 70
                    ) as Class<*>
                ).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The rebuilt snapshot pairs an actual value of 0 with the checksum as the expected
            // value, so the comparison below passes only when the checksum is 0. A checksum of 7,
            // for instance, throws. The array is then stored in the static field so later calls
            // within the window reuse it.
            firstSnapshot = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstSnapshot[0] as IntArray)[0] = 0
            (firstSnapshot[1] as IntArray)[0] = checksum
            (ClassResolver.resolve(
                ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                3 - TextUtils.indexOf("", "", 0),
                66 - Color.red(0)
            ) as Class<*>).getField(
                decodeStringA((-encodedBytes[55]).toByte().toShort(), (offsetSeed or 0x11).toByte().toInt(), encodedBytes[6])
            ).set(null, firstSnapshot)
            // Storing the current clock reading into the stamp field restarts the freshness
            // window, so the next onCreate within the window takes the cached branch.
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // The stamp is written to the field whose name was decoded with stampFieldKey, the
            // same one read in the freshness test above.
            val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            (ClassResolver.resolve(
                (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1).toChar(),
                3 - (android.os.Process.myTid() shr 22),
                66 - (KeyEvent.getMaxKeyCode() shr 16)
            ) as Class<*>).getField(
                decodeStringA((encodedBytes[53] + 1).toByte().toShort(), (offsetSeed or 0x12).toByte().toInt(), stampFieldKey)
            ).set(null, now)
        }
        // The cached and rebuilt branches are checked identically: slot 1 is the expected value
        // and slot 0 the actual one.
        val firstExpected = (firstSnapshot[1] as IntArray)[0]
        val firstActual = (firstSnapshot[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // The ValueMismatch object is created and dropped. The thrown RuntimeException carries
            // the actual value as its message.
            ValueMismatch(firstActual, firstExpected, 4096)
            throw RuntimeException(firstActual.toString())
        }

        // The labelled run block lets return@secondCheck leave only this check when no Context is
        // available, and skip its comparison.
        run secondCheck@{
            // Same freshness rule as the first check, with a window of 1936 instead of 1968.
            val secondFresh = try {
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val stamp = (ClassResolver.resolve(
                    ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 6359).toChar(),
                    28 - KeyEvent.normalizeMetaState(0),
                    ExpandableListView.getPackedPositionType(0L) + 104
                ) as Class<*>).getField(
                    decodeStringA((-encodedBytes[55]).toByte().toShort(), (offsetSeed or 0x11).toByte().toInt(), encodedBytes[6])
                ).getLong(null)
                stamp != -1L && stamp + 1936L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // Unlike the first check, this snapshot is produced from an application Context plus a
            // checksum of this fragment.
            val secondSnapshot: Array<Any?>
            if (secondFresh) {
                secondSnapshot = (ClassResolver.resolve(
                    (6360 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar(),
                    (ViewConfiguration.getScrollBarSize() shr 8) + 28,
                    -16777112 - Color.rgb(0, 0, 0)
                ) as Class<*>).getField(
                    decodeStringA((encodedBytes[53] + 1).toByte().toShort(), (offsetSeed or 0x12).toByte().toInt(), stampFieldKey)
                ).get(null) as Array<Any?>
            } else {
                // The provider class name and its getter name are decoded, and the getter is
                // invoked as a static method to obtain a Context.
                val providerResult = arrayOfNulls<Any>(1)
                decodeString(31307 - KeyEvent.keyCodeFromString(""), charArrayOf(), providerResult)
                val providerClass = Class.forName(providerResult[0] as String)
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val getterResult = arrayOfNulls<Any>(1)
                decodeString(7934 - (if (scrollFriction > 0.0F) 1 else if (scrollFriction == 0.0F) 0 else -1), charArrayOf(), getterResult)
                var context = providerClass.getMethod(getterResult[0] as String).invoke(null) as Context?
                if (context != null) {
                    // The application context is used in place of the returned one, which keeps
                    // the stored snapshot independent of any single component's lifetime.
                    context = context.applicationContext
                }
                if (context == null) {
                    // With no Context, nothing is recomputed or stored, and the stale stamp stays
                    // in place for the next call.
                    return@secondCheck
                }
                // The checksum is computed over this fragment instance by a static method taking
                // Any. Its class name is decoded from decodeTable with the same byte used as both
                // start and length, and with that byte OR 0x24 as the offset.
                val checksum = try {
                    val args = arrayOf<Any?>(this)
                    val classNameStart = decodeTable[25]
                    val classNameLength = classNameStart
                    val classNameResult = arrayOfNulls<Any>(1)
                    decodeFromTable(classNameStart.toInt(), classNameLength, (classNameLength.toInt() or 0x24).toByte(), classNameResult)
                    val checksumClass = Class.forName(classNameResult[0] as String)
                    val methodNameResult = arrayOfNulls<Any>(1)
                    decodeFromTable(decodeTable[9].toInt(), decodeTable[25], (decodeTable[25].toInt() or 0x15).toByte(), methodNameResult)
                    checksumClass.getMethod(methodNameResult[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The snapshot comes from a static method taking a Context and an int. The
                // arguments are filled by index, so args[0] is the Context and args[1] is the
                // checksum, matching the declared parameter order.
                secondSnapshot = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = checksum
                    args[0] = context
                    (ClassResolver.resolve(
                        (TextUtils.indexOf("", "", 0, 0) + 6360).toChar(),
                        Color.red(0) + 28,
                        104 - Color.alpha(0)
                    ) as Class<*>).getMethod(
                        decodeStringA(encodedBytes[17].toShort(), encodedBytes[9].toInt(), encodedBytes[17]),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The holder class is resolved from arguments that differ in form from the read
                // above but are built from the same kinds of platform calls. The new snapshot goes
                // into the field read on the fresh path.
                val holderChar = (6360 - Color.blue(0)).toChar()
                val holderLength = (android.os.Process.myTid() shr 22) + 28
                val minVolume = AudioTrack.getMinVolume()
                (ClassResolver.resolve(
                    holderChar,
                    holderLength,
                    (if (minVolume > 0.0F) 1 else if (minVolume == 0.0F) 0 else -1) + 104
                ) as Class<*>).getField(
                    decodeStringA((encodedBytes[53] + 1).toByte().toShort(), (offsetSeed or 0x12).toByte().toInt(), stampFieldKey)
                ).set(null, secondSnapshot)
                // The new clock reading is written to this check's stamp field, which restarts its
                // window.
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(
                    (android.os.Process.getGidForName("") + 6361).toChar(),
                    28 - TextUtils.indexOf("", ""),
                    Color.rgb(0, 0, 0) + 16777320
                ) as Class<*>).getField(
                    decodeStringA((-encodedBytes[55]).toByte().toShort(), (offsetSeed or 0x11).toByte().toInt(), encodedBytes[6])
                ).set(null, now)
            }
            // Slot 1 holds the expected value and slot 0 the actual one, as in the first check.
            val secondExpected = (secondSnapshot[1] as IntArray)[0]
            val secondActual = (secondSnapshot[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                // The ValueMismatch object is dropped, and the thrown exception carries the actual
                // value as its message.
                ValueMismatch(secondActual, secondExpected, 512)
                throw RuntimeException(secondActual.toString())
            }
        }

        // Same structure as the second check, with a window of 1882 and its own pair of field
        // names.
        run thirdCheck@{
            val thirdFresh = try {
                val maxVolume = AudioTrack.getMaxVolume()
                val stamp = (ClassResolver.resolve(
                    ((if (maxVolume > 0.0F) 1 else if (maxVolume == 0.0F) 0 else -1) + 6359).toChar(),
                    28 - TextUtils.getOffsetAfter("", 0),
                    (ViewConfiguration.getLongPressTimeout() shr 16) + 104
                ) as Class<*>).getField(
                    decodeStringA(encodedBytes[17].toShort(), encodedBytes[9].toInt(), encodedBytes[17])
                ).getLong(null)
                // A stamp of -1 is treated as never set and forces the recompute path.
                stamp != -1L && stamp + 1882L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val thirdSnapshot: Array<Any?>
            // On the fresh path, the snapshot field name is decoded from encodedBytes entries 29,
            // 33 and 1.
            if (thirdFresh) {
                thirdSnapshot = (ClassResolver.resolve(
                    (Gravity.getAbsoluteGravity(0, 0) + 6360).toChar(),
                    27 - ImageFormat.getBitsPerPixel(0),
                    TextUtils.indexOf("", "") + 104
                ) as Class<*>).getField(
                    decodeStringA(encodedBytes[29].toShort(), encodedBytes[33].toInt(), (encodedBytes[1] + 1).toByte())
                ).get(null) as Array<Any?>
            } else {
                // Obtains a Context the same way as the second check: a decoded provider class and
                // a static getter.
                val providerResult = arrayOfNulls<Any>(1)
                decodeString((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 31307, charArrayOf(), providerResult)
                val providerClass = Class.forName(providerResult[0] as String)
                val getterResult = arrayOfNulls<Any>(1)
                decodeString(TextUtils.indexOf("", '0', 0, 0) + 7934, charArrayOf(), getterResult)
                var context = providerClass.getMethod(getterResult[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context!!.applicationContext
                }
                if (context == null) {
                    // A missing Context skips this check only, and the fourth check still runs.
                    return@thirdCheck
                }
                val checksum = try {
                    val args = arrayOf<Any?>(this)
                    val classNameStart = decodeTable[25]
                    val classNameLength = classNameStart
                    val classNameResult = arrayOfNulls<Any>(1)
                    decodeFromTable(classNameStart.toInt(), classNameLength, (classNameLength.toInt() or 0x24).toByte(), classNameResult)
                    val checksumClass = Class.forName(classNameResult[0] as String)
                    val methodNameResult = arrayOfNulls<Any>(1)
                    decodeFromTable(decodeTable[9].toInt(), decodeTable[25], (decodeTable[25].toInt() or 0x15).toByte(), methodNameResult)
                    checksumClass.getMethod(methodNameResult[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The snapshot method is looked up by the name that the first check decodes for
                // its stamp field, with parameters (Context, int).
                thirdSnapshot = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = checksum
                    args[0] = context
                    val resolverChar = (6360 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()
                    val resolverLength = 27 - TextUtils.lastIndexOf("", '0')
                    val minVolume = AudioTrack.getMinVolume()
                    (ClassResolver.resolve(
                        resolverChar,
                        resolverLength,
                        (if (minVolume > 0.0F) 1 else if (minVolume == 0.0F) 0 else -1) + 104
                    ) as Class<*>).getMethod(
                        decodeStringA((encodedBytes[53] + 1).toByte().toShort(), (offsetSeed or 0x12).toByte().toInt(), stampFieldKey),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The resolved holder class receives the rebuilt snapshot, and the stamp field is
                // updated next.
                val holderChar = ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 6360).toChar()
                val holderLength = 28 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                val complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
                (ClassResolver.resolve(
                    holderChar,
                    holderLength,
                    (if (complexToFraction > 0.0F) 1 else if (complexToFraction == 0.0F) 0 else -1) + 104
                ) as Class<*>).getField(
                    decodeStringA(encodedBytes[29].toShort(), encodedBytes[33].toInt(), (encodedBytes[1] + 1).toByte())
                ).set(null, thirdSnapshot)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(
                    (6360 - View.combineMeasuredStates(0, 0)).toChar(),
                    ImageFormat.getBitsPerPixel(0) + 29,
                    TextUtils.getCapsMode("", 0, 0) + 104
                ) as Class<*>).getField(
                    decodeStringA(encodedBytes[17].toShort(), encodedBytes[9].toInt(), encodedBytes[17])
                ).set(null, now)
            }
            // A mismatch throws after the ValueMismatch object is created, the same way as the
            // earlier checks.
            val thirdExpected = (thirdSnapshot[1] as IntArray)[0]
            val thirdActual = (thirdSnapshot[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                ValueMismatch(thirdActual, thirdExpected, 4)
                throw RuntimeException(thirdActual.toString())
            }
        }

        // Set to 83 before use, inside the try below. The fourth and fifth checks both decode
        // their stamp field names with it.
        var statusFieldKey: Byte = 0
        // The fourth check needs no Context and is not inside a labelled block, so it cannot be
        // skipped. Its window is 1927.
        val fourthFresh = try {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val holder = ClassResolver.resolve(
                (6361 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar(),
                28 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                104 - (KeyEvent.getMaxKeyCode() shr 16)
            ) as Class<*>
            // offsetSeed + 5 is 17 and becomes the start argument of decodeStringA.
            // encodedBytes[10] supplies the length.
            val nameStart = (offsetSeed + 5).toByte()
            val nameLength = encodedBytes[10]
            statusFieldKey = 83.toByte()
            val stamp = holder.getField(decodeStringA(nameStart.toShort(), nameLength.toInt(), statusFieldKey)).getLong(null)
            stamp != -1L && stamp + 1927L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthSnapshot: Array<Any?>
        // On the fresh path, the snapshot field name is decoded with encodedBytes[17] used as
        // start and length, and with that byte OR 0x38 as the offset.
        if (fourthFresh) {
            fourthSnapshot = (ClassResolver.resolve(
                (-16770856 - Color.rgb(0, 0, 0)).toChar(),
                AndroidCharacter.getMirror('0').code - 20,
                104 - KeyEvent.getDeadChar(0, 0)
            ) as Class<*>).getField(
                decodeStringA(encodedBytes[17].toShort(), encodedBytes[17].toInt(), (encodedBytes[17].toInt() or 0x38).toByte())
            ).get(null) as Array<Any?>
        } else {
            // The same checksum over this fragment that the second and third checks compute.
            val checksum = try {
                val args = arrayOf<Any?>(this)
                val classNameStart = decodeTable[25]
                val classNameLength = classNameStart
                val classNameResult = arrayOfNulls<Any>(1)
                decodeFromTable(classNameStart.toInt(), classNameLength, (classNameLength.toInt() or 0x24).toByte(), classNameResult)
                val checksumClass = Class.forName(classNameResult[0] as String)
                val methodNameResult = arrayOfNulls<Any>(1)
                decodeFromTable(decodeTable[9].toInt(), decodeTable[25], (decodeTable[25].toInt() or 0x15).toByte(), methodNameResult)
                checksumClass.getMethod(methodNameResult[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Here the snapshot method takes only the checksum as an int parameter.
            fourthSnapshot = try {
                val args = arrayOf<Any?>(checksum)
                val resolverChar = (6360 - Color.argb(0, 0, 0, 0)).toChar()
                val resolverLength = ExpandableListView.getPackedPositionGroup(0L) + 28
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                (ClassResolver.resolve(
                    resolverChar,
                    resolverLength,
                    (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 105
                ) as Class<*>).getMethod(
                    decodeStringA((-encodedBytes[55]).toByte().toShort(), (offsetSeed or 0x11).toByte().toInt(), encodedBytes[6]),
                    Int::class.javaPrimitiveType
                ).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The rebuilt snapshot is stored under the same field name the fresh path reads.
            val holderChar = (Color.blue(0) + 6360).toChar()
            val holderLength = 27 - TextUtils.lastIndexOf("", '0', 0, 0)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
            (ClassResolver.resolve(
                holderChar,
                holderLength,
                (if (complexToFraction > 0.0F) 1 else if (complexToFraction == 0.0F) 0 else -1) + 104
            ) as Class<*>).getField(
                decodeStringA(encodedBytes[17].toShort(), encodedBytes[17].toInt(), (encodedBytes[17].toInt() or 0x38).toByte())
            ).set(null, fourthSnapshot)
            // The clock reading goes to the field named with statusFieldKey, which the freshness
            // test above reads.
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassResolver.resolve(
                (Color.blue(0) + 6360).toChar(),
                Color.red(0) + 28,
                104 - Color.blue(0)
            ) as Class<*>).getField(
                decodeStringA((offsetSeed + 5).toByte().toShort(), encodedBytes[10].toInt(), statusFieldKey)
            ).set(null, now)
        }
        // The expected and actual values sit in the same slots as the earlier checks, but a
        // mismatch is handled differently here.
        val fourthExpected = (fourthSnapshot[1] as IntArray)[0]
        val fourthActual = (fourthSnapshot[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            // Reads slot 2 of the snapshot, so the array needs at least three entries. The list is
            // built and never kept.
            ArrayList<String?>().add(fourthSnapshot[2] as String?)
            // (fourthActual - 1) * fourthActual is a product of two consecutive ints, so it is
            // even, and % 2 gives 0. For example, 4 * 5 = 20 and 20 % 2 = 0. The division
            // therefore throws ArithmeticException before Toast.makeText is reached.
            Toast.makeText(null, fourthActual / ((fourthActual - 1) * fourthActual % 2), 0).show()
        }

        // Labelled so that a missing Context leaves only this check. Its window is 2006.
        run fifthCheck@{
            // The holder class here is resolved from arguments different from those of the fourth
            // check, but the stamp field name is the same one.
            val fifthFresh = try {
                val resolverChar = (55580 - Color.green(0)).toChar()
                val minVolume = AudioTrack.getMinVolume()
                val stamp = (ClassResolver.resolve(
                    resolverChar,
                    (if (minVolume > 0.0F) 1 else if (minVolume == 0.0F) 0 else -1) + 14,
                    132 - View.resolveSize(0, 0)
                ) as Class<*>).getField(
                    decodeStringA((offsetSeed + 5).toByte().toShort(), encodedBytes[10].toInt(), statusFieldKey)
                ).getLong(null)
                stamp != -1L && stamp + 2006L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val fifthSnapshot: Array<Any?>
            if (fifthFresh) {
                fifthSnapshot = (ClassResolver.resolve(
                    (Color.argb(0, 0, 0, 0) + 55580).toChar(),
                    Color.green(0) + 14,
                    Color.rgb(0, 0, 0) + 16777348
                ) as Class<*>).getField(
                    decodeStringA((-encodedBytes[55]).toByte().toShort(), (offsetSeed or 0x11).toByte().toInt(), encodedBytes[6])
                ).get(null) as Array<Any?>
            } else {
                // The Context is obtained through a decoded provider class and getter, as in the
                // second and third checks.
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val providerResult = arrayOfNulls<Any>(1)
                decodeString(
                    (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 31306,
                    charArrayOf(),
                    providerResult
                )
                val providerClass = Class.forName(providerResult[0] as String)
                val getterResult = arrayOfNulls<Any>(1)
                decodeString(7933 - KeyEvent.normalizeMetaState(0), charArrayOf(), getterResult)
                var context = providerClass.getMethod(getterResult[0] as String).invoke(null) as Context?
                if (context != null) {
                    // The application context is preferred here too.
                    context = context!!.applicationContext
                }
                if (context == null) {
                    return@fifthCheck
                }
                // The same reflective checksum over this fragment as the earlier checks.
                val checksum = try {
                    val args = arrayOf<Any?>(this)
                    val classNameStart = decodeTable[25]
                    val classNameLength = classNameStart
                    val classNameResult = arrayOfNulls<Any>(1)
                    decodeFromTable(classNameStart.toInt(), classNameLength, (classNameLength.toInt() or 0x24).toByte(), classNameResult)
                    val checksumClass = Class.forName(classNameResult[0] as String)
                    val methodNameResult = arrayOfNulls<Any>(1)
                    decodeFromTable(decodeTable[9].toInt(), decodeTable[25], (decodeTable[25].toInt() or 0x15).toByte(), methodNameResult)
                    checksumClass.getMethod(methodNameResult[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The snapshot method takes (Context, int, int). args[2] is the constant 4, and
                // the first parameter type is loaded from a name decoded out of decodeTable.
                fifthSnapshot = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = checksum
                    args[0] = context
                    // The target class and method names come from decodeStringB, which reads
                    // emptyBytes.
                    val targetClass = Class.forName(
                        decodeStringB((-emptyBytes[24]).toByte().toInt(), emptyBytes[20].toShort(), (-emptyBytes[24]).toByte().toShort())
                    )
                    val targetMethodName = decodeStringB(emptyBytes[20].toInt(), (-emptyBytes[24]).toByte().toShort(), emptyBytes[20].toShort())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val parameterClassResult = arrayOfNulls<Any>(1)
                    decodeFromTable((-decodeTable[32]).toByte().toInt(), decodeTable[9], decodeTable[7], parameterClassResult)
                    parameterTypes[0] = Class.forName(parameterClassResult[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    targetClass.getMethod(targetMethodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The rebuilt snapshot is saved to the holder's snapshot field, and the clock
                // reading to its stamp field.
                val holderChar = (Color.red(0) + 55580).toChar()
                val scrollFriction = ViewConfiguration.getScrollFriction()
                (ClassResolver.resolve(
                    holderChar,
                    15 - (if (scrollFriction > 0.0F) 1 else if (scrollFriction == 0.0F) 0 else -1),
                    132 - (ViewConfiguration.getEdgeSlop() shr 16)
                ) as Class<*>).getField(
                    decodeStringA((-encodedBytes[55]).toByte().toShort(), (offsetSeed or 0x11).toByte().toInt(), encodedBytes[6])
                ).set(null, fifthSnapshot)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(
                    (55580 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 14,
                    132 - (ViewConfiguration.getEdgeSlop() shr 16)
                ) as Class<*>).getField(
                    decodeStringA((offsetSeed + 5).toByte().toShort(), encodedBytes[10].toInt(), statusFieldKey)
                ).set(null, now)
            }
            val fifthExpected = (fifthSnapshot[1] as IntArray)[0]
            val fifthActual = (fifthSnapshot[0] as IntArray)[0]
            // On a mismatch, two static methods named read and AudioAttributesCompatParcelizer are
            // called with the snapshot, and their results are collected into a list that is not
            // used afterwards.
            if (fifthActual != fifthExpected) {
                val list: MutableList<Any?> = ArrayList()
                val firstReport = try {
                    val args = arrayOf<Any?>(fifthSnapshot)
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val resolverChar = (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1).toChar()
                    val resolverLength = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 34
                    val complexToFloat = TypedValue.complexToFloat(0)
                    (ClassResolver.resolve(
                        resolverChar,
                        resolverLength,
                        1330 - (if (complexToFloat > 0.0F) 1 else if (complexToFloat == 0.0F) 0 else -1)
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                list.add(firstReport)
                val secondReport = try {
                    val args = arrayOf<Any?>(fifthSnapshot)
                    (ClassResolver.resolve(
                        View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                        33 - KeyEvent.getModifierMetaStateMask().toByte(),
                        TextUtils.getCapsMode("", 0, 0) + 1330
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                list.add(secondReport)
                // The array is sized by the actual value, and its last element is set to 1. The
                // final index fifthActual * lastIndex % 2 - 1 is 0 - 1 = -1, so the access throws
                // ArrayIndexOutOfBoundsException. For example, 3 * 2 % 2 - 1 = -1. With
                // fifthActual 0, the assignment to index -1 throws first, and a negative value
                // fails when the array is created.
                val values = IntArray(fifthActual)
                val lastIndex = fifthActual - 1
                values[lastIndex] = 1
                Toast.makeText(null, values[fifthActual * lastIndex % 2 - 1], 1).show()
            }
        }

        // Reached only after every check passes or is skipped. The presenter receives this
        // fragment as its view.
        super.onCreate(savedInstanceState)
        presenter = ActivationPublicLoginPresenterImpl(this)
    }

    /**
     * Inflating with a null root means the root view's layout_ attributes from the XML are not
     * applied against the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_public_activation, null)

        this.formContainer = view.findViewById(R.id.formContainer)
        this.prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        // These views are inherited from the page superclass, and the other helpers there rely on
        // them being bound.
        button = view.findViewById(R.id.button)
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        noticesHtml = view.findViewById(R.id.noticesHtml)

        // Every view field is assigned before this call, so any view method the presenter calls
        // during load finds them initialized.
        presenter.load()

        return view
    }

    /**
     * Runs on every start. setOnClickListener replaces any earlier listener, so repeated starts do
     * not stack handlers.
     */
    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        // Taps are ignored while isButtonEnabled is false, so submit runs only when the inherited
        // state allows it.
        button.setOnClickListener {
            if (isButtonEnabled) presenter.submit()
        }
    }

    /**
     * Shows the notices and makes their links tappable. On API 24 and later, block elements are
     * separated by single line breaks, and older versions use the legacy one-argument parser.
     */
    override fun showNoticesHtml(html: String) {
        noticesHtml.apply {
            visibility = View.VISIBLE
            text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(html)
            }
            // Without LinkMovementMethod, URL spans from the HTML would render but not respond to
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The whole list becomes one view, appended below any policy views added before.
     */
    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) = prireRoPolicyContainer.addView(createPrireRoPolicyView(legalRequirements))

    /**
     * The click is forwarded, and the presenter decides what changes.
     */
    override fun onPolicyCheckBoxClicked() = presenter.onPolicyChanged()

    /**
     * The created view must contain a FormEditText tagged with id. findViewWithTag returns a
     * platform type, so a missing child fails when passed to the non-null parameter.
     */
    override fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String) {
        val v = createTextInputFieldWithLabel(fieldType, id, label, placeholder)
        addTextInputListener(v.findViewWithTag(id))
        formContainer.addView(v)
    }

    /**
     * Only onTextChanged does work, so the presenter is notified on every edit, including pastes
     * and deletions.
     */
    private fun addTextInputListener(v: FormEditText) = v.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = presenter.onFieldChanged()
    })

    /**
     * The spinner is appended after any fields already in the form, so the order of calls decides
     * the on-screen order.
     */
    override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) = formContainer.addView(createSpinnerInputField(id, values, label))

    /**
     * Returns the text for a FormEditText. For a Spinner, it returns the identifier of the
     * selected entry from the adapter registered under the same id. For any other view, a missing
     * view, a missing adapter or a null identifier, the starting value is returned.
     */
    override fun getValueFromViewWithTag(id: String): String {
        var result = ""
        val view = formContainer.findViewWithTag<View>(id)
        if (view is FormEditText) {
            result = view.text.toString()
        } else if (view is Spinner) {
            var value: String? = null
            // Inside run, values refers to the adapter's list, indexed by the spinner's selected
            // position.
            activationSpinnerDataAdapters[id]?.run {
                value = values[view.selectedItemPosition]?.identifier
            }
            value?.let { result = it }
        }
        return result
    }

    /**
     * Looks the layout up by tag inside formContainer. If nothing carries that tag, the call does
     * nothing.
     */
    open fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String) {
        formContainer.findViewWithTag<TextInputLayout>(id)?.apply {
            // Error display is enabled before the message is set, so the message has space
            // reserved under the field.
            isErrorEnabled = true
            error = errorMessage
        }
    }

    /**
     * Turning error display off and clearing the text together removes both the message and its
     * reserved space.
     */
    open fun clearErrorOnTextInputFieldWithId(id: String) {
        formContainer.findViewWithTag<TextInputLayout>(id)?.apply {
            isErrorEnabled = false
            error = ""
        }
    }

    /**
     * Shows the assistance dialog through the aliased error-dialog helper in the child fragment
     * manager, with the given request number and string key.
     */
    override fun showActivationError() = AssistanceDialog.show(childFragmentManager, 1601, "instantiation.activation_assistance", null, null)

    /**
     * Navigates to the email-success destination, passing the bundle through unchanged.
     */
    override fun showActivationSuccess(bundle: Bundle) = showFragment(R.id.to_fragment_email_success, bundle, true, false)

    /**
     * Holds the byte tables and the key that the decode routines read. The init block runs when
     * the companion is first initialized, before any decode.
     */
    companion object {
        // JvmField exposes the array as a plain static field with no getter.
        @JvmField
        val encodedBytes = byteArrayOf()
        @JvmField
        val emptyBytes = byteArrayOf()
        // Read by decodeFromTable, indexed from offset + 5 onward.
        private var decodeTable = byteArrayOf()
        // Set only through initDecoderKey and mixed into every char in decodeString.
        private var decoderKey = 0L

        const val tableSize = 95
        const val magicNumber = 179
        // Equal to 12. offsetSeed + 5, offsetSeed or 0x11 and offsetSeed or 0x12 evaluate to 17,
        // 29 and 30.
        const val offsetSeed = 11 + 1

        init {
            initDecoderKey()
        }

        internal fun initDecoderKey() {
            decoderKey = -2764294937765206939L
        }

        // Each output char is the input char XOR (index * key) XOR (decoderKey XOR a constant),
        // truncated to its low 16 bits. The output has the same length as the input and is
        // returned through result[0].
        private fun decodeString(key: Int, encoded: CharArray, result: Array<Any?>) {
            val work = DecodeWork()
            work.key = key
            val length = encoded.size
            val mixed = LongArray(length)
            work.index = 0
            // The first pass builds the mixed Long values, and the second narrows them to chars.
            while (work.index < encoded.size) {
                mixed[work.index] = encoded[work.index].code.toLong() xor
                        (work.index.toLong() * work.key) xor
                        (decoderKey xor 0xd265ab9e52c8260L)
                work.index++
            }
            val decoded = CharArray(length)
            work.index = 0
            while (work.index < encoded.size) {
                decoded[work.index] = mixed[work.index].toInt().toChar()
                work.index++
            }
            result[0] = String(decoded)
        }

        // The output length is 34 - length and the first byte is start + 65. Each later byte adds
        // source[index] - 1, with index starting at 90 - offset. For example, a length of 30 gives
        // 4 bytes, read from index 4 when offset is 86.
        private fun decodeStringA(start: Short, length: Int, offset: Byte): String {
            val size = 34 - length
            var index = 90 - offset
            val first = start + 65
            val source: ByteArray? = encodedBytes
            val encoded = ByteArray(size)
            var pos: Int
            var value: Int
            if (source == null) {
                pos = 0
                value = index++ + size - 1
            } else {
                pos = 0
                value = first
            }
            while (true) {
                val next = pos + 1
                // Bytes keep only the low 8 bits of the running value, and ISO-8859-1 maps each
                // byte to one char from 0 to 255.
                encoded[pos] = value.toByte()
                if (next == size) {
                    return String(encoded, Charsets.ISO_8859_1)
                }
                // A step byte of 3 raises the next value by 2.
                val step = source!![index]
                index++
                pos = next
                value = value + step - 1
            }
        }

        // The running value starts at start * 46 + 65, the size is length * 12 + 31, and reads
        // begin at offset * 42 + 4. With length 0 the output is 31 bytes long.
        private fun decodeStringB(start: Int, offset: Short, length: Short): String {
            val source: ByteArray? = emptyBytes
            var value = start * 46 + 65
            val size = length * 12 + 31
            var index = offset * 42 + 4
            val encoded = ByteArray(size)
            var pos: Int
            if (source == null) {
                value = index++ + -value - 13
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                val next = pos + 1
                encoded[pos] = value.toByte()
                if (next == size) {
                    return String(encoded, Charsets.ISO_8859_1)
                }
                val step = source!![index]
                index++
                value = value + -step - 13
                pos = next
            }
        }

        // The value starts at 106 - start and the size is length * 7 + 16, so a length of 2 gives
        // 30 bytes. The index is incremented before each read, so the first step comes from offset
        // + 5, and every later byte subtracts step + 4.
        private fun decodeFromTable(start: Int, length: Byte, offset: Byte, makeString: Array<Any?>) {
            val source: ByteArray? = decodeTable
            var value = 106 - start
            var index = offset + 4
            val size = length * 7 + 16
            val result = ByteArray(size)
            val last = size - 1
            var pos: Int
            if (source == null) {
                value = value - index - 4
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                result[pos] = value.toByte()
                index++
                if (pos == last) {
                    // The result is returned through makeString[0] once the last slot has been
                    // written.
                    makeString[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val step = source!![index]
                pos++
                value = value - step - 4
            }
        }
    }
}
