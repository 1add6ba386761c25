package com.prirero.android.lock.event.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.honda.travelhq.R
import com.prirero.android.concurrent.AsyncTask
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.utils.ObjectMapperFactory

import common.CipherState
import common.ClassResolver
import o.SheetBehaviorDecoders
import common.ErrorLogger
import com.prirero.android.navDirectionsType
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import common.TranslationProvider

import org.apache.commons.lang3.NotImplementedException

/**
Custom Bottom Sheet
 */

class LockBottomSheet : BottomSheetDialogFragment() {

    /**
     * Holds the scan result read in onCreateView; it is assigned only when the arguments carry a
     * serializable under EXTRA_SCAN_RESULT, and resultHasNav, the header listener and the show
     * listener all read it, so the arguments must supply it before the dialog is shown.
     */
    private lateinit var scanResult: ScanResult
    /**
     * Container with id nav that receives the fragment added by displayNav; its alpha is driven
     * opposite to headerLayout's by the sheet callback.
     */
    private lateinit var navLayout: FrameLayout
    /**
     * Holds the collapsed header block view, whose first real measured height becomes the sheet's
     * peek height.
     */
    private lateinit var headerLayout: FrameLayout
    private lateinit var closeSheetButton: ImageButton
    var listener: SheetListener? = null
    /**
     * Null until the dialog's show listener looks it up; the header click checks for null, but the
     * close button dereferences it with !!, so that button relies on the dialog having been shown
     * first.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    interface SheetListener

    /**
     * Returns a BottomSheetDialog subclass whose back press neither dismisses nor cancels, and
     * clears FLAG_DIM_BEHIND so the content behind the sheet is not dimmed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : SheetDialog(requireActivity(), theme) {
            override fun onBackPressed() {
                if (listener != null) {
                    val sheetListener = listener
                }
                // Back press does not dismiss this persistent dialog.
            }
        }.also {
            // The ?. skips the flag change when the dialog has no window yet.
            it.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * Reads the scan result from the arguments, inflates the sheet layout, looks up its three
     * views and wires the listeners, all before the dialog is shown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let { args ->
            if (args.getSerializable(EXTRA_SCAN_RESULT) != null) {
                // The serializable is read a second time here, and the cast requires it to be a
                // ScanResult, otherwise a ClassCastException ends view creation.
                scanResult = args.getSerializable(EXTRA_SCAN_RESULT) as ScanResult
            }
        }

        // With attachToRoot set and a non-null container, inflate returns the container rather
        // than the layout root, so the findViewById calls below search the container's whole tree.
        return inflater
            .inflate(R.layout.fragment_sheet_dialog, container, true).apply {
            headerLayout = findViewById(R.id.header)
            navLayout = findViewById(R.id.nav)
            closeSheetButton = findViewById(R.id.closeSheetButton)
            // DialogFragment builds its dialog before it asks for the view, so initDialogListener,
            // which runs from here, can dereference dialog with !!.
            initListeners()
        }
    }

    /**
     * The order matters: initButtonListener runs its check before it attaches the close listener,
     * and initDialogListener only registers work that runs later, when the dialog is shown.
     */
    private fun initListeners() {
        initHeaderListener()
        initButtonListener()
        initDialogListener()
    }

    private fun initHeaderListener() {
        // A tap expands the sheet only once the behavior exists and the scan result has a nav; a
        // header-only sheet ignores the tap and stays where it is.
        headerLayout.setOnClickListener {
            // expand bottom sheet when tapping on header
            if (bottomSheetBehavior != null && resultHasNav()) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Runs the reflective check first and only then attaches the close listener; the check takes
     * either a cached path or a fresh path, and both end in the same comparison of checkState
     * entries.
     */
    private fun initButtonListener() {
        // reflective integrity check; crashes when the stored values do not match
        var useCache = false
        // The cached path is chosen when a long static field, named by decodeString, is not -1 and
        // its value plus 1930 is at least the Long returned by a no-argument static method whose
        // class and method names come from cipher.
        try {
            val c = (View.MeasureSpec.getSize(0) + 6360).toChar()
            val i = Drawable.resolveOpacity(0, 0) + 28
            val complexToFloat = TypedValue.complexToFloat(0)
            val timeClass = ClassResolver.resolve(c, i, 104 - complexToFloat.compareTo(0.0f)) as Class<*>
            val b = encodedTable[29]
            val b1 = (b + 3).toByte()
            val timestamp = timeClass.getField(decodeString(b, b1.toInt(), b1.toInt() and 0x79)).getLong(null)
            // A stored value of -1 means nothing is cached, so useCache stays false and the fresh
            // path runs.
            if (timestamp != -1L) {
                // For a stored value of 5000, the deadline is 6930, so the cached state is reused
                // while the method's result is 6930 or less.
                val deadline = timestamp + 1930L
                val className = arrayOfNulls<Any>(1)
                cipher(charArrayOf(), charArrayOf(), TextUtils.indexOf("", "", 0, 0),
                    TextUtils.getOffsetAfter("", 0).toChar(), charArrayOf(), className)
                val clockClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                cipher(charArrayOf(), charArrayOf(), -1789968045 - (ViewConfiguration.getScrollBarSize() shr 8),
                    (View.MeasureSpec.makeMeasureSpec(0, 0) + 15240).toChar(), charArrayOf(), methodName)
                useCache = deadline >= (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Every failure in the lookup becomes a bare RuntimeException, and the original
            // exception and its message are dropped.
            throw RuntimeException()
        }
        val checkState: Array<Any?>
        if (useCache) {
            // Cached path: reads the array kept in a static field whose name is built from
            // encodedTable[12] and encodedTable[14]; the fresh path writes to this same field.
            val stateClass = ClassResolver.resolve((6360 - Color.argb(0, 0, 0, 0)).toChar(),
                android.os.Process.getGidForName("") + 29, 104 - Color.alpha(0)) as Class<*>
            checkState = stateClass.getField(decodeString((encodedTable[12] + 1).toByte(), 29, encodedTable[14].toInt()))
                .get(null) as Array<Any?>
        } else {
            // Fresh path: calls a static single-argument method on a class named by decodeToArray,
            // passing this fragment, and expects an Int back; a reflective call wraps the callee's
            // exception, so e.cause rethrows the callee's own exception.
            val checkResult: Int = try {
                val b = (secondaryTable[5] - 1).toByte()
                val className = arrayOfNulls<Any>(1)
                decodeToArray(b, b.toInt(), b.toShort(), className)
                val checkClass = Class.forName(className[0] as String)
                val b2 = secondaryTable[5]
                val b3 = secondaryTable[5]
                val methodName = arrayOfNulls<Any>(1)
                decodeToArray(b2, (b2 - 1).toByte().toInt(), b3.toShort(), methodName)
                checkClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Turns checkResult into the state array through a second static method that takes an
            // int, again unwrapping the callee's exception.
            checkState = try {
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val length = PointF.length(0.0f, 0.0f)
                val stateClass = ClassResolver.resolve((currentThreadTimeMillis.compareTo(-1L) + 6359).toChar(),
                    28 - length.compareTo(0.0f), 104 - (ViewConfiguration.getTouchSlop() shr 8)) as Class<*>
                val b = encodedTable[14]
                stateClass.getMethod(decodeString(b, b.toInt(), encodedTable[52].toInt()), Int::class.javaPrimitiveType)
                    .invoke(null, checkResult) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val stateChar = (6360 - View.MeasureSpec.getMode(0)).toChar()
            val stateIndex = 27 - KeyEvent.getModifierMetaStateMask().toByte()
            val stateLength = PointF.length(0.0f, 0.0f)
            val stateClass = ClassResolver.resolve(stateChar, stateIndex, stateLength.compareTo(0.0f) + 104) as Class<*>
            // Stores the fresh array in the field the cached path reads, so a later check that
            // falls inside the deadline window reuses it.
            stateClass.getField(decodeString((encodedTable[12] + 1).toByte(), 29, encodedTable[14].toInt()))
                .set(null, checkState)
            // Calls the same no-argument method as the deadline test again; its result is written
            // to the long field so that the next deadline is measured from now.
            val now: Long = try {
                val i1 = -1 - MotionEvent.axisFromString("")
                val c2 = Color.alpha(0).toChar()
                val className = arrayOfNulls<Any>(1)
                cipher(charArrayOf(), charArrayOf(), i1, c2, charArrayOf(), className)
                val clockClass = Class.forName(className[0] as String)
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val i2 = scrollFriction.compareTo(0.0f) - 1789968046
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val c4 = (15241 - elapsedRealtimeNanos.compareTo(0L)).toChar()
                val methodName = arrayOfNulls<Any>(1)
                cipher(charArrayOf(), charArrayOf(), i2, c4, charArrayOf(), methodName)
                clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timeClass = ClassResolver.resolve((6360 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                TextUtils.getCapsMode("", 0, 0) + 28, 104 - (android.os.Process.myPid() shr 22)) as Class<*>
            val timeKey = encodedTable[29]
            val timeKey1 = (timeKey + 3).toByte()
            timeClass.getField(decodeString(timeKey, timeKey1.toInt(), timeKey1.toInt() and 0x79)).set(null, now)
        }
        // checkState must hold two IntArrays at indexes 0 and 1, whose first elements are
        // compared, and a String at index 2.
        val expected = (checkState[1] as IntArray)[0]
        val actual = (checkState[0] as IntArray)[0]
        // On a mismatch, (actual - 1) * actual multiplies two consecutive integers, so it is even
        // and % 2 yields 0; the integer division then throws ArithmeticException before the Toast
        // is reached.
        if (actual != expected) {
            ArrayList<String>().add(checkState[2] as String)
            Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
        }

        closeSheetButton.setOnClickListener {
            // Each tap moves the sheet one level down: expanded to collapsed, then collapsed to
            // hidden only if the sheet is hideable; dragging, settling and hidden taps do nothing.
            when (bottomSheetBehavior!!.state) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    if (bottomSheetBehavior!!.isHideable) {
                        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }
            }
        }
    }

    private fun initDialogListener() {
        // The setup runs when the dialog is shown, so the design_bottom_sheet container exists and
        // BottomSheetBehavior.from can find its behavior.
        dialog!!.setOnShowListener { dialog ->
            bottomSheetBehavior = BottomSheetBehavior
                .from((dialog as SheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!) // initialise the bottom sheet behaviour
            // add collapsed result block
            val creator: BlockCreator<*, *, *> = scanResult.headerCardBlock.newBlockCreator
                .createNewBlockView(headerLayout, 1)
                .registerReloadTriggers()
            // The view is set up and themed only in the loadLazyBlockData callback, after the
            // block's data has been loaded.
            creator.loadLazyBlockData { creator.setupBlockView().themeBlockView() }

            val blockView = creator.viewHolder.blockView
            // Waits for the first layout pass in which the block has a non-zero height that
            // differs from its previous height; for example a layout from 0 to 180 px sets a peek
            // height of 180.
            blockView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    if (v.height != 0 && v.height != (oldBottom - oldTop)) {
                        // layout has been rendered
                        blockView.removeOnLayoutChangeListener(this)
                        bottomSheetBehavior?.peekHeight = v.height
                        // restore state from arguments
                        bottomSheetBehavior?.state = arguments!!.getInt(EXTRA_STATE, BottomSheetBehavior.STATE_COLLAPSED)
                        bottomSheetBehavior?.isHideable = arguments!!.getBoolean(EXTRA_DISMISSABLE, true)
                    }
                }
            })
            // The view is added after the layout listener is attached, so its first layout pass is
            // not missed.
            headerLayout.addView(blockView)

            // Check if nav is part of scan result
            if (resultHasNav()) {
                // Initialise nav
                // Bottom Sheet Callback
                val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                    // Expanded brings the nav to the front and fully opaque with the header
                    // hidden; collapsed reverses this; hidden dismisses the whole fragment; other
                    // states leave the views alone.
                    override fun onStateChanged(view: View, state: Int) {
                        when (state) {
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                navLayout.bringToFront()
                                headerLayout.alpha = 0f
                                navLayout.alpha = 1f
                            }
                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                headerLayout.alpha = 1f
                                navLayout.alpha = 0f
                                headerLayout.bringToFront()
                            }
                            BottomSheetBehavior.STATE_DRAGGING -> {
                            }
                            BottomSheetBehavior.STATE_SETTLING -> {
                            }
                            BottomSheetBehavior.STATE_HIDDEN -> {
                                val sheetListener = listener
                                this@LockBottomSheet.dismiss()
                            }
                            else -> {
                            }
                        }
                    }

                    // The slide offset runs from 0 when collapsed to 1 when expanded, so the two
                    // alphas always add up to 1; at 0.25 the header is 0.75 opaque and the nav
                    // 0.25.
                    override fun onSlide(view: View, slideOffset: Float) {
                        headerLayout.alpha = 1 - slideOffset
                        navLayout.alpha = slideOffset
                    }
                }

                // reflective integrity check; crashes when the stored values do not match
                var useCache = false
                // The same check as in initButtonListener, but the class and method names come
                // from SheetBehaviorDecoders.write, the window is 1961, and the fresh path passes
                // bottomSheetBehavior instead of the fragment.
                try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val timeClass = ClassResolver.resolve((6361 - scrollFriction.compareTo(0.0f)).toChar(),
                        28 - ExpandableListView.getPackedPositionType(0L),
                        (ViewConfiguration.getEdgeSlop() shr 16) + 104) as Class<*>
                    val b = encodedTable[29]
                    val b1 = (b + 3).toByte()
                    val timestamp = timeClass.getField(decodeString(b, b1.toInt(), b1.toInt() and 0x79)).getLong(null)
                    if (timestamp != -1L) {
                        // For a stored value of 5000, the deadline is 6961.
                        val deadline = timestamp + 1961L
                        val i = 1226707401 - Color.green(0)
                        val i1 = View.MeasureSpec.getMode(0) - 749885644
                        val b2 = (49 - TextUtils.getOffsetAfter("", 0)).toByte()
                        val s = (-50 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toShort()
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val i2 = 19 - packedPositionForGroup.compareTo(0L)
                        val className = arrayOfNulls<Any>(1)
                        SheetBehaviorDecoders.write(i, i1, b2, s, i2, className)
                        val clockClass = Class.forName(className[0] as String)
                        val minVolume = AudioTrack.getMinVolume()
                        val i3 = 1226707422 - minVolume.compareTo(0.0f)
                        val i4 = TextUtils.indexOf("", '0', 0) - 749885639
                        val b3 = (TextUtils.getTrimmedLength("") + 115).toByte()
                        val s1 = (104 - TextUtils.lastIndexOf("", '0', 0)).toShort()
                        val i5 = 12 - ExpandableListView.getPackedPositionType(0L)
                        val methodName = arrayOfNulls<Any>(1)
                        SheetBehaviorDecoders.write(i3, i4, b3, s1, i5, methodName)
                        useCache = deadline >= (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
                    }
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val checkState: Array<Any?>
                if (useCache) {
                    val stateClass = ClassResolver.resolve((6360 - KeyEvent.normalizeMetaState(0)).toChar(),
                        28 - KeyEvent.getDeadChar(0, 0),
                        104 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)) as Class<*>
                    checkState = stateClass.getField(decodeString((encodedTable[12] + 1).toByte(), 29, encodedTable[14].toInt()))
                        .get(null) as Array<Any?>
                } else {
                    val checkResult: Int = try {
                        val b = SheetBehaviorDecoders.ResultReceiver[25]
                        val b1 = (-SheetBehaviorDecoders.ResultReceiver[32]).toByte()
                        val className = arrayOfNulls<Any>(1)
                        SheetBehaviorDecoders.write(b, b, b1, className)
                        val checkClass = Class.forName(className[0] as String)
                        val b2 = SheetBehaviorDecoders.ResultReceiver[25]
                        val b3 = (-SheetBehaviorDecoders.ResultReceiver[31]).toByte()
                        val methodName = arrayOfNulls<Any>(1)
                        SheetBehaviorDecoders.write(b2, b3, (b3.toInt() and 0x38).toByte(), methodName)
                        // The behavior, not the fragment, is the argument here; any exception the
                        // call raises is unwrapped and propagates out of the show listener.
                        checkClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, bottomSheetBehavior) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    checkState = try {
                        val length = PointF.length(0.0f, 0.0f)
                        val stateClass = ClassResolver.resolve((length.compareTo(0.0f) + 6360).toChar(),
                            28 - ExpandableListView.getPackedPositionGroup(0L),
                            AndroidCharacter.getMirror('0').code + 56) as Class<*>
                        val b = encodedTable[14]
                        stateClass.getMethod(decodeString(b, b.toInt(), encodedTable[52].toInt()), Int::class.javaPrimitiveType)
                            .invoke(null, checkResult) as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val maxVolume = AudioTrack.getMaxVolume()
                    val stateClass = ClassResolver.resolve((maxVolume.compareTo(0.0f) + 6359).toChar(),
                        (android.os.Process.myPid() shr 22) + 28,
                        TextUtils.lastIndexOf("", '0', 0, 0) + 105) as Class<*>
                    // Writes the fresh array to the shared field so the cached path can reuse it
                    // within the window.
                    stateClass.getField(decodeString((encodedTable[12] + 1).toByte(), 29, encodedTable[14].toInt()))
                        .set(null, checkState)
                    val now: Long = try {
                        val i = 1226707401 - TextUtils.indexOf("", "", 0, 0)
                        val i1 = -749885644 - (ViewConfiguration.getEdgeSlop() shr 16)
                        val b = (49 - (ViewConfiguration.getTapTimeout() shr 16)).toByte()
                        val s = (-51 - TextUtils.indexOf("", '0', 0)).toShort()
                        val i2 = 19 - Color.blue(0)
                        val className = arrayOfNulls<Any>(1)
                        SheetBehaviorDecoders.write(i, i1, b, s, i2, className)
                        val clockClass = Class.forName(className[0] as String)
                        val i3 = 1226707422 - Color.green(0)
                        val i4 = (ViewConfiguration.getTouchSlop() shr 8) - 749885640
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val b1 = (116 - elapsedCpuTime.compareTo(0L)).toByte()
                        val s1 = (View.MeasureSpec.makeMeasureSpec(0, 0) + 105).toShort()
                        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val i5 = 12 - convertQuartSecToDecDegrees.compareTo(0.0)
                        val methodName = arrayOfNulls<Any>(1)
                        SheetBehaviorDecoders.write(i3, i4, b1, s1, i5, methodName)
                        clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val timeChar = (6360 - Drawable.resolveOpacity(0, 0)).toChar()
                    val timeIndex = 28 - KeyEvent.normalizeMetaState(0)
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val timeClass = ClassResolver.resolve(timeChar, timeIndex, 105 - elapsedRealtime.compareTo(0L)) as Class<*>
                    val timeKey = encodedTable[29]
                    val timeKey1 = (timeKey + 3).toByte()
                    // Writes the current value from the static method into the long field,
                    // starting a new window.
                    timeClass.getField(decodeString(timeKey, timeKey1.toInt(), timeKey1.toInt() and 0x79)).set(null, now)
                }
                val expected = (checkState[1] as IntArray)[0]
                val actual = (checkState[0] as IntArray)[0]
                // The same mismatch test as in initButtonListener: the divisor is always 0, so a
                // mismatch throws ArithmeticException.
                if (actual != expected) {
                    ArrayList<String>().add(checkState[2] as String)
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
                }

                // replace any previous callbacks
                @Suppress("DEPRECATION")
                bottomSheetBehavior?.setBottomSheetCallback(bottomSheetCallback)
                // The nav is loaded only after the callback is in place, so the nav's alpha and
                // z-order follow later state changes.
                scanResult.nav?.let { loadNav(it) }
            }
        }
    }

    /**
     * Runs after the dialog's window exists, which disableDismissWhenTouchOutside needs because it
     * dereferences dialog and window with !!.
     */
    override fun onStart() {
        super.onStart()
        disableDismissWhenTouchOutside()
    }

    private fun disableDismissWhenTouchOutside() {
        dialog!!.window!!.decorView.apply {
            // Replacing the touch_outside click listener with null means taps outside the sheet no
            // longer cancel the dialog.
            findViewById<View>(R.id.touch_outside).setOnClickListener(null) // This will stop touching outside of the dialog from collapsing the dialog
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun resultHasNav(): Boolean {
        // The nav is present exactly when scanResult.nav is non-null; this decides whether header
        // taps expand the sheet and whether the nav callback is installed.
        return scanResult.nav != null
    }

    private fun loadNav(nav: HashMap<String, Any>) {
        // Check if navDoc is in cache
        @Suppress("UNCHECKED_CAST")
        val navCache = app.Injection.getEventApiClient().event.allNavs.orEmpty() as Map<String?, Map<String, Any>>

        val link = nav[""] as String?
        if (navCache.containsKey(link)) {
            // A cache hit is copied into a new HashMap before display; the copy is shallow, so
            // nested values are shared with the cached entry.
            val navDoc = navCache.get(link)
            val clone = HashMap<String, Any>()
            clone.putAll(navDoc!!)
            displayNav(clone)
            return
        }
        object : AsyncTask<Void, Void, Map<String, Any>>() {
            override fun doInBackground(params: Array<Void>?): Map<String, Any> {
                throw NotImplementedException("Need to execute appScripts with return value")
            }

            override fun onSuccess(navDoc: Map<String, Any>) {
                displayNav(navDoc)
            }

            override fun onError(e: Throwable) {}
        }.execute()
    }

    private fun displayNav(content: Map<String, Any>) {
        try {
            // Jackson's convertValue maps the raw map onto a NavDoc; any mapping failure lands in
            // the outer catch and is logged.
            val navDoc = ObjectMapperFactory.getObjectMapper().convertValue(content, NavDoc::class.java)
            targetFragment?.apply {
                // The title is replaced by a translated string only when a target fragment is set.
                navDoc.title = TranslationProvider.getInstance().translate("section_title.scan")
            }
            val navFragment: Fragment
            try {
                // A fragment class that is not a NavFragment fails the cast with
                // ClassCastException, which the outer catch logs; only an IllegalStateException
                // ends the method silently.
                navFragment = navDoc.navDirectionsType.fragmentClass.newInstance() as NavFragment<*, *>
                navFragment.arguments = navDoc.toBundle(false, false, false)
            } catch (e: IllegalStateException) {
                return
            }
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.nav, navFragment, null)
            // commit is asynchronous, and an IllegalStateException thrown after the state has been
            // saved is caught and logged by the outer catch.
            transaction.commit()
        } catch (e: Exception) {
            ErrorLogger.log(e, "Exception while adding nav to Scanner Bottom Sheet")
        }
    }

    companion object {
        const val EXTRA_STATE = ""
        const val EXTRA_DISMISSABLE = ""
        const val EXTRA_SCAN_RESULT = ""

        const val tableLength = 140
        @JvmField
        val encodedTable: ByteArray = byteArrayOf()
        private var secondaryTable: ByteArray = byteArrayOf()
        /**
         * The three fields below are read only by cipher, where each is XORed with the same 64-bit
         * constant before being mixed into every output character.
         */
        private var xorChar: Char = '\u445c'
        private var xorLong: Long = 456647345673712549L
        private var xorInt: Int = 1786885029
        const val iconCode: Int = 109

        // Decodes a string from encodedTable.
        private fun decodeString(i: Byte, p: Int, len: Int): String {
            // Builds p + 5 bytes: the first is len + 65, and each next one is the previous value
            // minus encodedTable[o] minus 1, with o starting at 64 - 3 * i and stepping by one;
            // for p = 0 that is 5 bytes and 4 table reads.
            var s = len + 65
            val size = p + 5
            val e = encodedTable
            var o = 64 - i * 3
            val b = ByteArray(size)
            var j = 0
            if (e == null) {
                s = size - o - 1
                o += 1
            }
            while (true) {
                val next = j + 1
                b[j] = s.toByte()
                if (next == size) {
                    // The bytes are read as ISO-8859-1, so each byte becomes exactly one character
                    // in the range 0 to 255.
                    return String(b, Charsets.ISO_8859_1)
                }
                s = s - e[o] - 1
                o += 1
                j = next
            }
        }

        // Decodes a string from secondaryTable into res[0].
        private fun decodeToArray(s: Byte, u: Int, v: Short, res: Array<Any?>) {
            // Builds 16 - 2 * u bytes, reading secondaryTable from index 19 - 15 * s: the first
            // byte is 106 - v, and each next one is the previous value minus the table byte plus
            // 2; for u = 5 that is 6 bytes and 5 table reads.
            var o = 19 - s * 15
            var m = 106 - v
            val e = secondaryTable
            val size = 16 - u * 2
            val b = ByteArray(size)
            val last = size - 1
            var j = 0
            if (e == null) {
                val start = o
                o += 1
                m = last - start + 2
            }
            while (true) {
                b[j] = m.toByte()
                if (j == last) {
                    // The result goes into res[0] instead of a return value, which is why callers
                    // pass a one-slot array.
                    res[0] = String(b, Charsets.ISO_8859_1)
                    return
                }
                j++
                val next = e[o]
                o += 1
                m = m - next + 2
            }
        }

        // Decodes an enciphered string into res[0].
        private fun cipher(e: CharArray, r: CharArray, z: Int, c: Char, d: CharArray, res: Array<Any?>) {
            val state = CipherState()
            // Works on copies of d and r, so the caller's arrays are never changed; c is XORed
            // into d1[0] and z is added to r1[2] before the loop runs.
            val d1 = d.copyOf()
            val r1 = r.copyOf()
            d1[0] = (c.code xor d1[0].code).toChar()
            r1[2] = (r1[2].code + z.toChar().code).toChar()
            val length = e.size
            val c1 = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val i1 = (state.index + 2) % 4
                val i2 = (state.index + 3) % 4
                // For each index k, the value is (d1[k % 4] * 32718 + r1[(k + 2) % 4]) mod 65535.
                state.value = ((d1[state.index % 4].code * 32718 + r1[i1].code) % 65535).toChar()
                // The quotient becomes the carry in r1[(k + 3) % 4]; it must use d1 at that slot
                // before the next line overwrites it with the new value.
                r1[i2] = ((d1[i2].code * 32718 + r1[i1].code) / 65535).toChar()
                d1[i2] = state.value
                // Each output character is the low 16 bits of the new value XOR the input
                // character XOR the three unmasked key fields, with the Int and Char conversions
                // cutting each key down to 32 and 16 bits.
                c1[state.index] = (d1[i2].code.toLong() xor e[state.index].code.toLong()
                        xor (xorLong xor 0x65656576a81b3a5L)
                        xor (xorInt.toLong() xor 0x65656576a81b3a5L).toInt().toLong()
                        xor (xorChar.code.toLong() xor 0x65656576a81b3a5L).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            res[0] = String(c1)
        }
    }
}
