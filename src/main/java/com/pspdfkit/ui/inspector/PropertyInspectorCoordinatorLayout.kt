/*
 * Hosts at most one property inspector inside a bottom sheet child and keeps the sheet clear of
 * the window's bottom inset. showInspector makes an inspector current, may add a transparent touch
 * layer behind the sheet, applies the insets, puts the inspector in the sheet and tells the
 * listeners. The sheet's onHide callback tells the listeners and calls clearInspector, which
 * leaves the sheet as the only child and drops the current inspector. Insets arrive through
 * fitSystemWindows and setBottomInset and are applied by updateInsets. checkEnvironment runs a
 * reflective check on cached static state before hiding the inspector.
 */
package com.pspdfkit.ui.inspector

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.DecodeState
import app.InspectorCallback
import app.InspectorCancelListener
import app.InspectorTouchListener
import app.ReflectionTarget
import app.ViewAnimations
import com.pspdfkit.internal.ce
import com.pspdfkit.internal.ik
import com.pspdfkit.internal.mg
import com.pspdfkit.internal.qb
import com.pspdfkit.internal.qq
import com.pspdfkit.internal.ve
import com.pspdfkit.internal.views.inspector.bottomsheet.a

/**
 * This is a view that is responsible for managing a [PropertyInspector] view and showing and hiding it
 * in a bottom sheet.
 */
open class PropertyInspectorCoordinatorLayout : CoordinatorLayout, PropertyInspectorCoordinatorLayoutController {

    companion object {
        @JvmField
        val encodedNameBytes = byteArrayOf()
        @JvmField
        val encodedKeySeedA = 148
        @JvmField
        val encodedKeyBytes = byteArrayOf()
        @JvmField
        val encodedKeySeedB = 80
        private var encodedKeyTable = byteArrayOf()
        @JvmField
        val encodedKeySeedC = 19
        /**
         * Key characters mixed into every round of decodeString through key().
         */
        private var keyCharA: Char = '\uD14A'
        private var keyCharB: Char = '\u9646'
        private var keyCharC: Char = '\u864F'
        private var keyCharD: Char = '\uB684'

        // Decodes character pairs with 16 rounds of the key characters and stores the first n chars in res[0].
        private fun decodeString(n: Int, cs: CharArray, res: Array<Any?>) {
            // Works on the input two chars at a time, so cs needs an even length; only the first n
            // chars of the result are kept.
            val chars = CharArray(cs.size)
            val state = DecodeState()
            state.index = 0
            val s = IntArray(2)
            while (state.index < cs.size) {
                s[0] = cs[state.index].toInt()
                s[1] = cs[state.index + 1].toInt()
                // Each pair runs 16 rounds. sum starts at 58224 and drops by 40503 per round, the
                // same sequence for every pair, so each pair is handled independently of the
                // others.
                var sum = 58224
                for (k in 0 until 16) {
                    s[1] = s[1] - (s[0] + sum xor (s[0] shl 4) + key(keyCharD) xor (s[0] ushr 5) + key(keyCharB))
                    // Masking after each half-step keeps both halves within 0..65535, so every
                    // round and the final toChar work on 16-bit values.
                    s[1] = s[1] and 0xFFFF
                    s[0] = s[0] - (s[1] + sum xor (s[1] shl 4) + key(keyCharC) xor (s[1] ushr 5) + key(keyCharA))
                    s[0] = s[0] and 0xFFFF
                    sum -= 40503
                }
                chars[state.index] = s[0].toChar()
                chars[state.index + 1] = s[1].toChar()
                state.index += 2
            }
            // The result is returned through res[0], which the caller reads back as a String.
            res[0] = String(chars, 0, n)
        }

        private fun key(ch: Char): Int {
            // toInt keeps the low 32 bits and toChar the low 16, so the result equals ch xor
            // 0x4F91; only the constant's lowest 16 bits matter.
            return (ch.toLong() xor 0x3c17a3425b8e4f91L).toInt().toChar().toInt()
        }

        private fun decodeStringC(lengthSeed: Byte, valueSeed: Short, offsetSeed: Byte): String {
            val table = encodedKeyBytes
            // Produces lengthSeed * 23 + 5 bytes. The first byte is 119 - valueSeed * 37, and each
            // later byte adds the next table entry. Reading starts at index 30 - offsetSeed * 27 +
            // 1, because offset moves before it is read. With lengthSeed 0 the result has 5 bytes.
            var offset = 30 - offsetSeed * 27
            val length = lengthSeed * 23 + 5
            var value = 119 - valueSeed * 37
            val out = ByteArray(length)
            val last = length - 1
            var pos: Int
            if (table == null) {
                value = last + offset
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                out[pos] = value.toByte()
                offset++
                if (pos == last) {
                    // String(bytes, 0) sets each char's high byte to 0, so every byte becomes a
                    // char from 0 to 255, negative bytes included.
                    return java.lang.String(out, 0) as String
                }
                val delta = table[offset]
                pos++
                value += delta
            }
        }

        private fun decodeStringF(valueSeed: Byte, lengthSeed: Byte, offsetSeed: Byte): String {
            val table = encodedNameBytes
            // Follows the same scheme with different steps. The length is lengthSeed * 12 + 31 and
            // the first byte valueSeed * 46 + 65. Each later byte subtracts the table entry and
            // 13, reading from index offsetSeed * 42 + 4 onward.
            var value = valueSeed * 46 + 65
            val length = lengthSeed * 12 + 31
            var offset = offsetSeed * 42 + 4
            val out = ByteArray(length)
            val last = length - 1
            var pos: Int
            if (table == null) {
                value = offset + -value - 13
                offset++
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                out[pos] = value.toByte()
                if (pos == last) {
                    return java.lang.String(out, 0) as String
                }
                val delta = table[offset]
                pos++
                value = value + -delta - 13
                offset++
            }
        }

        private fun decodeStringG(lengthSeed: Byte, valueSeed: Int, offsetSeed: Int, res: Array<Any?>) {
            // The length is 23 - lengthSeed * 7 and the first byte 106 - valueSeed. Each later
            // byte adds the table entry at 41 - offsetSeed onward, minus 4, and the result goes to
            // res[0]. lengthSeed must stay below 4: at 3 it gives 2 bytes, and from 4 on the
            // length is negative and creating the array throws.
            val table = encodedKeyTable
            var offset = 41 - offsetSeed
            val length = 23 - lengthSeed * 7
            var value = 106 - valueSeed
            val out = ByteArray(length)
            val last = length - 1
            var pos: Int
            if (table == null) {
                value = offset++ + value - 4
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                out[pos] = value.toByte()
                if (pos == last) {
                    res[0] = java.lang.String(out, 0) as String
                    return
                }
                pos++
                val delta = table[offset]
                offset++
                value = value + delta - 4
            }
        }
    }

    /**
     * Created in initViews, which every constructor calls, so it is set before any other method
     * runs.
     */
    @JvmField
    internal var bottomSheet: a<PropertyInspector>? = null
    /**
     * Set from the bottom of the insets that fitSystemWindows receives; clearInspector keeps it.
     */
    private var topInset: Int = 0
    /**
     * Extra bottom inset from setBottomInset, added to topInset; clearInspector resets it to 0.
     */
    private var bottomInset: Int = 0
    /**
     * Set by showInspector; used by clearInspector and to choose whether the show is animated.
     */
    private var lifecycleHandle: ce.d? = null
    @JvmField
    internal var currentInspector: PropertyInspector? = null
    /**
     * Notified in this order: prepare in showInspector, display when the sheet shows, remove when
     * it hides.
     */
    @JvmField
    val listeners = ve<PropertyInspectorCoordinatorLayoutController.PropertyInspectorLifecycleListener>()
    /**
     * When false, updateInsets may add bottom padding to this view.
     */
    private var drawUnderBottomInset: Boolean = false

    constructor(context: Context) : super(context) {
        initViews(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context, attrs, defStyleAttr)
    }

    /**
     * This returns true only if given inspector is the current one.
     */
    final override fun isInspectorShown(inspector: PropertyInspector): Boolean {
        ik.a(inspector, "inspector")

        // Compares by identity, not equality: an equal but different inspector counts as not
        // shown.
        return currentInspector === inspector
    }

    final override fun addListener(listener: PropertyInspectorCoordinatorLayoutController.PropertyInspectorLifecycleListener) {
        listeners.a(listener)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Reads android:elevation from the attributes or style, falling back to the dimension
        // resource when it is absent; the value is applied through ViewAnimations.
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.elevation), defStyleAttr, 0)
        val elevation = typedArray.getDimensionPixelOffset(0, context.resources.getDimensionPixelOffset(2131165760))
        typedArray.recycle()

        ViewAnimations.setElevation(this, elevation.toFloat())

        val container = this
        bottomSheet = a<PropertyInspector>(getContext())
        bottomSheet!!.setCallback(object : a.a_2 {

            private var popupHandle: com.pspdfkit.internal.ui.a.b? = null

            // Listeners hear about the display only when an inspector is current; then the
            // inspector takes focus.
            override fun onShow(sheet: a<*>) {
                if (currentInspector != null) {
                    for (listener in listeners) {
                        listener.onDisplayPropertyInspector(currentInspector!!)
                    }

                    popupHandle = qb.a(container.context, popupHandle)
                }

                if (currentInspector != null) {
                    currentInspector!!.requestFocus()
                }
            }

            // Listeners are told before the inspector is cleared, so they still receive the
            // inspector that is being removed.
            override fun onHide(sheet: a<*>) {
                if (currentInspector != null) {
                    for (listener in listeners) {
                        listener.onRemovePropertyInspector(currentInspector!!)
                    }

                    currentInspector!!.RemoteActionCompatParcelizer()

                    if (popupHandle != null) {
                        qb.b(container.context, popupHandle)
                        popupHandle = null
                    }
                }
                // Runs even when no inspector was current, so the child views and bottomInset are
                // reset on every hide.
                clearInspector()

                ce.f(container)
            }
        })
        bottomSheet!!.visibility = View.GONE

        // From here the sheet is the layout's only child, which clearInspector checks for.
        addView(bottomSheet)
    }

    private fun clearInspector() {
        // The handle is null while no inspector has been shown.
        if (lifecycleHandle != null) {
            lifecycleHandle!!.d()
        }

        ce.f(this)

        // Anything besides the sheet, such as the touch layer that showInspector puts at index 0,
        // is removed by clearing all children and adding the sheet back.
        if (childCount > 1 || getChildAt(0) !== bottomSheet) {
            removeAllViews()
            addView(bottomSheet)
        }
        if (currentInspector != null) {
            // Unsets the cancel listener that showInspector set with this layout, before the
            // inspector is dropped.
            currentInspector!!.RemoteActionCompatParcelizer()
            currentInspector!!.setCancelListener(null)
            currentInspector = null
        }
        // topInset stays as it is, since it comes from the window rather than from the inspector.
        bottomInset = 0
    }

    override fun fitSystemWindows(insets: Rect): Boolean {
        val lp = layoutParams
        // Left, top and right insets become margins only when the layout params are margin params;
        // the bottom inset is kept for updateInsets instead.
        if (lp is MarginLayoutParams) {
            lp.leftMargin = insets.left
            lp.topMargin = insets.top
            lp.rightMargin = insets.right
            layoutParams = lp
        }
        topInset = insets.bottom
        updateInsets()
        // Tell the system insets did not get consumed.
        return false
    }

    override fun setFitsSystemWindows(fitsSystemWindows: Boolean) {
        // Fitting system windows is always disabled for this view.
        super.setFitsSystemWindows(false)
    }

    private fun updateInsets() {
        // With no inspector nothing is applied; showInspector calls this again, so insets received
        // earlier still take effect.
        if (currentInspector == null) {
            return
        }

        // The sheet gets the window's bottom inset plus the extra one from setBottomInset, for
        // example 48 + 100 = 148.
        bottomSheet!!.setBottomInset(topInset + bottomInset)
        val inspector = currentInspector!!
        val inset = topInset + bottomInset
        // Only a changed value makes the inspector lay itself out again.
        if (inspector.RemoteActionCompatParcelizer != inset) {
            inspector.RemoteActionCompatParcelizer = inset
            inspector.requestLayout()
        }

        // If we do not want to draw under bottom insets, pad this view with system inset.
        var paddingBottom = 0
        if (!drawUnderBottomInset) {
            val activity: Activity = qq.a(this)

            // If the navigation bar is not visible then we need to make sure we don't have any bottom padding.
            val navigationBarHeight =
                    if ((activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0)
                        mg.a(activity)
                    else
                        0
            // The padding equals the window's bottom inset only when navigationBarHeight is at
            // least that inset. With 126 and 126 the padding is 126; with 126 and 800 it is 0.
            // With the navigation bar hidden, any inset above 0 gives 0.
            if (navigationBarHeight >= topInset) {
                paddingBottom = topInset
            } else {
                paddingBottom = 0
            }
        }
        // Only the bottom padding changes; the other three sides are kept.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override fun setBottomInset(bottomInset: Int) {
        // Equal values return early, so repeated calls do no layout work.
        if (this.bottomInset == bottomInset) {
            return
        }
        this.bottomInset = bottomInset
        updateInsets()
    }

    override fun setDrawUnderBottomInset(drawsUnderBottomInset: Boolean) {
        // Updates only on a real change, like setBottomInset.
        if (drawUnderBottomInset != drawsUnderBottomInset) {
            drawUnderBottomInset = drawsUnderBottomInset
            updateInsets()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clearInspector notifies no listeners, so a detach resets the children, the cancel
        // listener and bottomInset without onRemovePropertyInspector being called here.
        clearInspector()
    }

    final override fun showInspector(inspector: PropertyInspector, animate: Boolean): Boolean {
        // Showing the inspector that is already current changes nothing and returns false; any
        // other inspector returns true.
        if (currentInspector != null && currentInspector === inspector) {
            return false
        }

        if (currentInspector != null) {
            // A different current inspector first gets the same two calls hideInspector makes,
            // with animation off.
            ce.e(this)
            bottomSheet!!.a(false)
        }

        currentInspector = inspector
        currentInspector!!.setCancelListener(InspectorCancelListener(this))

        // Add a transparent full-size view behind the bottom sheet that reacts to touches.
        if (inspector.write) {
            val dimmer = View(context)
            dimmer.setOnTouchListener(InspectorTouchListener(this))
            dimmer.setBackgroundColor(Color.TRANSPARENT)
            // Touches on the layer make no click sound.
            dimmer.isSoundEffectsEnabled = false
            addView(dimmer, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT /* width */, ViewGroup.LayoutParams.MATCH_PARENT /* height */))
        }

        // Applied before the inspector goes into the sheet, so it carries the current inset value
        // at its first layout.
        updateInsets()
        bottomSheet!!.setContentView(inspector)

        val callback = InspectorCallback(this, inspector)
        lifecycleHandle = ce.a(this, callback)

        // Listeners get the prepare call before the sheet's show call below.
        for (listener in listeners) {
            listener.onPreparePropertyInspector(currentInspector!!)
        }

        // Passes true only when animate is true and the handle's b() returns false, and false in
        // every other case.
        bottomSheet!!.b(if (animate) !lifecycleHandle!!.b() else false)

        return true
    }

    final override fun hideInspector(animate: Boolean): Boolean {
        // Does nothing and returns false when no inspector is current.
        if (currentInspector == null) {
            return false
        }

        ce.e(this)
        bottomSheet!!.a(animate)
        return true
    }

    /**
     * Runs the reflective state check, refreshing the stored state when needed, and then hides the
     * current inspector. Throws when the stored values do not match; otherwise returns false.
     */
    internal fun checkEnvironment(): Boolean {
        // return@check leaves only this block: the check is skipped, and the method still hides
        // the inspector and returns false.
        run check@{
            // refresh is true when the cached state must be rebuilt: either the stored time field
            // holds -1, or the reflected time method returns more than that stored value plus
            // 1891.
            val refresh: Boolean = try {
                // The arguments mix fixed numbers with platform calls on fixed inputs. Changing
                // either part changes which class classFor returns, so both must stay exactly as
                // written.
                val timeHolder = ReflectionTarget.classFor((KeyEvent.keyCodeFromString("") + 55580).toChar(),
                        Color.red(0) + 14, 132 - (android.os.Process.myPid() shr 22)) as Class<*>
                val timeKey = encodedKeyBytes[2]
                val storedTime = timeHolder.getField(decodeStringC(timeKey, timeKey.toShort(), timeKey)).getLong(null)
                if (storedTime == -1L) {
                    true
                } else {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    // Subtracts the sign of elapsedRealtime from 23: the name has 22 characters
                    // when the value is positive and 23 when it is 0.
                    val timeClassNameLength = 23 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                    val timeClassName = arrayOfNulls<Any>(1)
                    decodeString(timeClassNameLength, charArrayOf(), timeClassName)
                    val timeSourceClass = Class.forName(timeClassName[0] as String)
                    val timeMethodNameLength = 15 - (KeyEvent.getMaxKeyCode() shr 16)
                    val timeMethodName = arrayOfNulls<Any>(1)
                    decodeString(timeMethodNameLength, charArrayOf(), timeMethodName)
                    storedTime + 1891L < (timeSourceClass.getDeclaredMethod(timeMethodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // Every failure in reading the stored time becomes a RuntimeException with no
                // message and no cause.
                throw RuntimeException()
            }

            // Without a refresh, the cached array is read from the static state field. With a
            // refresh, the array is rebuilt and stored, and the time field is updated.
            val state: Array<Any?> = if (!refresh) {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val stateHolder = ReflectionTarget.classFor(
                        (55581 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar(),
                        14 - ExpandableListView.getPackedPositionType(0L), 132 - KeyEvent.normalizeMetaState(0)) as Class<*>
                // The state field's name comes from a seed one below the time field's seed.
                val stateKey = (encodedKeyBytes[2] - 1).toByte()
                stateHolder.getField(decodeStringC(stateKey, stateKey.toShort(), stateKey)).get(null) as Array<Any?>
            } else {
                val contextClassNameLength = 26 - TextUtils.indexOf("", "", 0, 0)
                val contextClassName = arrayOfNulls<Any>(1)
                decodeString(contextClassNameLength, charArrayOf(), contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodNameLength = 18 - (android.os.Process.myTid() shr 22)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeString(contextMethodNameLength, charArrayOf(), contextMethodName)
                // The context comes from a reflected static method, and its application context is
                // what gets used.
                var appContext = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (appContext != null) {
                    appContext = appContext.applicationContext
                }
                if (appContext == null) {
                    // Without a context no state can be built, so the check ends here without an
                    // error.
                    return@check
                }

                val instanceValue: Int = try {
                    val valueArgs = arrayOf<Any?>(this)
                    val classLengthKey = encodedKeyTable[7]
                    val classKey = encodedKeyTable[25]
                    val valueClassName = arrayOfNulls<Any>(1)
                    decodeStringG(classLengthKey, classKey.toInt(), classKey.toInt(), valueClassName)
                    val valueSourceClass = Class.forName(valueClassName[0] as String)
                    val methodLengthKey = encodedKeyTable[7]
                    val methodKey = encodedKeyTable[31]
                    val valueMethodName = arrayOfNulls<Any>(1)
                    decodeStringG(methodLengthKey, methodLengthKey.toInt(), methodKey.toInt(), valueMethodName)
                    // The layout itself is the only argument of the method that produces
                    // instanceValue.
                    valueSourceClass.getMethod(valueMethodName[0] as String, Any::class.java).invoke(null, *valueArgs) as Int
                } catch (e: Throwable) {
                    // Reflection wraps a thrown exception, so its cause is rethrown when there is
                    // one; Kotlin allows throwing any Throwable here.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                val freshState: Array<Any?> = try {
                    // The arguments, in order, are the application context, instanceValue and 4;
                    // the parameter types are the class named by decodeStringG and two ints.
                    val stateArgs = arrayOfNulls<Any>(3)
                    stateArgs[2] = 4
                    stateArgs[1] = instanceValue
                    stateArgs[0] = appContext
                    val classKey = (-encodedNameBytes[24]).toByte()
                    val stateSourceClass = Class.forName(decodeStringF(classKey, classKey, encodedNameBytes[20]))
                    val methodKey = encodedNameBytes[20]
                    val stateMethodName = decodeStringF(methodKey, methodKey, (-encodedNameBytes[24]).toByte())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeLengthKey = encodedKeyTable[25]
                    val typeValueKey = encodedKeyTable[32]
                    val typeOffsetKey = encodedKeyTable[0]
                    val typeName = arrayOfNulls<Any>(1)
                    decodeStringG(typeLengthKey, typeValueKey.toInt(), typeOffsetKey.toInt(), typeName)
                    parameterTypes[0] = Class.forName(typeName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    stateSourceClass.getMethod(stateMethodName, *parameterTypes).invoke(null, *stateArgs) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                val stateHolderChar = (55580 - TextUtils.getCapsMode("", 0, 0)).toChar()
                val stateHolderType = View.MeasureSpec.makeMeasureSpec(0, 0) + 14
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val stateHolder = ReflectionTarget.classFor(stateHolderChar, stateHolderType,
                        (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 132) as Class<*>
                val stateKey = (encodedKeyBytes[2] - 1).toByte()
                // The fresh array replaces the cached one for the calls that follow.
                stateHolder.getField(decodeStringC(stateKey, stateKey.toShort(), stateKey)).set(null, freshState)

                val currentTime: Long = try {
                    val timeClassNameLength = 22 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                    val timeClassName = arrayOfNulls<Any>(1)
                    decodeString(timeClassNameLength, charArrayOf(), timeClassName)
                    val timeSourceClass = Class.forName(timeClassName[0] as String)
                    val timeMethodNameLength = 15 - (KeyEvent.getMaxKeyCode() shr 16)
                    val timeMethodName = arrayOfNulls<Any>(1)
                    decodeString(timeMethodNameLength, charArrayOf(), timeMethodName)
                    timeSourceClass.getDeclaredMethod(timeMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    // As in the first step, a failure to read the time loses its cause.
                    throw RuntimeException()
                }
                val timeHolder = ReflectionTarget.classFor((Color.blue(0) + 55580).toChar(),
                        13 - MotionEvent.axisFromString(""), (ViewConfiguration.getTapTimeout() shr 16) + 132) as Class<*>
                val timeKey = encodedKeyBytes[2]
                // Stores the time just read, so later calls compare against it and reuse the
                // cached state until it is more than 1891 behind.
                timeHolder.getField(decodeStringC(timeKey, timeKey.toShort(), timeKey)).set(null, currentTime)
                freshState
            }

            // Only the first int of each array is compared; a mismatch is the only way this check
            // fails.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                val results = ArrayList<Any?>()
                // On a mismatch, two reflected static methods receive the state array before the
                // exception is thrown.
                val firstResult: Any? = try {
                    val reportArgs = arrayOf<Any?>(state)
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    (ReflectionTarget.classFor(
                            (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1).toChar(),
                            34 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            1330 - View.resolveSizeAndState(0, 0, 0)) as Class<*>)
                            .getMethod("read", Array<Any>::class.java).invoke(null, *reportArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(firstResult)
                val secondResult: Any? = try {
                    val reportArgs = arrayOf<Any?>(state)
                    (ReflectionTarget.classFor((ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                            ExpandableListView.getPackedPositionType(0L) + 34,
                            TextUtils.indexOf("", '0', 0) + 1331) as Class<*>)
                            .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *reportArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(secondResult)
                // The message carries only the actual value, not the expected one.
                throw RuntimeException(actual.toString())
            }
        }

        // Reached after a passed or skipped check. The current inspector gets the same calls as in
        // hideInspector, with animation on, and the result is always false.
        if (currentInspector != null) {
            ce.e(this)
            bottomSheet!!.a(true)
        }
        return false
    }
}
