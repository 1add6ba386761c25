/*
 * Backs a RecyclerView with a mutable list of row infos and hands view creation, binding and
 * styling to the row inflater of the nav doc, after setting that inflater's theme directives to
 * the nav's theme, which is looked up once from the bundled theme and then cached. Rows change
 * through clear, addAll, addItem, replaceItem and refresh, but only the last three notify the
 * adapter. Item count and binding go through getVisibleList, which subclasses may override to
 * filter rows. A companion object holds byte tables, keys and routines that rebuild strings at run
 * time; getInitialValues uses them to reach classes, fields and methods by reflection, to keep a
 * pair of values in static fields with a stored long beside it, and to throw when the two values
 * differ.
 */
package com.prirero.android.adapters.recyclerviews

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView

import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

import common.ClassResolver
import common.DecodeState
import o.RowInflater

open class ListRecyclerAdapter<R : RenderableNavDoc, V : RowInflater.RowViewHolder, I : BaseRowInfo>(@JvmField protected var navDoc: R) : RecyclerView.Adapter<V>() {
    /**
     * Static state shared by every adapter instance.
     */
    companion object {
        /**
         * Fallback table for the five-argument decodeText, read only when writeTable is null; its
         * entries are unmasked with the same 64-bit constant as writeTable.
         */
        private var shortTable: ShortArray? = null
        @JvmField
        val stringTableD: ByteArray = byteArrayOf()
        @JvmField
        val tableSizeE = 218
        @JvmField
        val stringTableA: ByteArray = byteArrayOf()
        @JvmField
        val tableSizeB = 66
        /**
         * Source table for the four-argument decodeText, and of the byte arguments
         * getInitialValues passes to it.
         */
        private var byteTable: ByteArray? = byteArrayOf()
        @JvmField
        val tableSizeC = 123
        /**
         * keyA, keyB and keyC are never used raw: each use XORs them with the 64-bit constant and
         * truncates to Int, giving the table offset, the first-character offset and the length
         * offset of the five-argument decodeText.
         */
        private var keyA = -1401822387
        private var keyB = -1658109055
        private var writeTable: ByteArray? = byteArrayOf()
        private var keyC = 1813825760

        // Decodes a field name from stringTableA
        private fun decodeFieldName(i: Int, b: Byte, s: Short): String {
            // Running byte value that starts the output, derived from s; for example s = 0 gives
            // 119 and s = 1 gives 82.
            var i1 = 119 - s * 37
            val bs = stringTableA
            // Read position in the table, derived from b; b = 0 starts at index 31.
            var i2 = 31 - b * 27
            // Output length comes from i: i = 0 gives 28 bytes and i = 1 gives 5, while any i of 2
            // or more makes the size negative and the array allocation throws.
            val i3 = 28 - i * 23
            val bs1 = ByteArray(i3)
            val i4 = i3 - 1
            var i5: Int
            if (bs == null) {
                i5 = 0
                i1 = i4 + i2++
            } else {
                i5 = 0
            }
            // Each pass stores the running value, stops once the last slot is filled, and
            // otherwise adds the next table byte, so the table holds differences between
            // neighbouring bytes; toByte wraps the sum to 8 bits, and ISO-8859-1 maps each byte to
            // exactly one char.
            while (true) {
                bs1[i5] = i1.toByte()
                if (i5 == i4) {
                    return String(bs1, Charsets.ISO_8859_1)
                }
                val b1 = bs[i2]
                i5++
                i2++
                i1 = b1 + i1
            }
        }

        // Decodes a class or method name from stringTableD
        private fun decodeClassName(b: Byte, s: Short, b2: Byte): String {
            // Start index s + 4; the index is incremented before every read, so the first table
            // byte used is at s + 5.
            var i = s + 4
            var i1 = 111 - b * 46
            // Length from b2: b2 = 0 gives 43 bytes, b2 = 3 gives 7, and b2 of 4 or more gives a
            // negative size that throws.
            val i2 = 43 - b2 * 12
            val bs = stringTableD
            val bs1 = ByteArray(i2)
            var i3 = -1
            val i4 = i2 - 1
            if (bs == null) {
                i1 = i1 + i4 - 13
                i3 = -1
            }
            while (true) {
                i3++
                i++
                bs1[i3] = i1.toByte()
                if (i3 == i4) {
                    return String(bs1, Charsets.ISO_8859_1)
                }
                // Each next byte is the previous value plus the table byte minus 13, wrapped to 8
                // bits when stored.
                i1 = i1 + bs[i] - 13
            }
        }

        // Decodes a string from writeTable or shortTable into objArr[0]
        private fun decodeText(i: Int, i2: Int, b: Byte, s: Short, i3: Int, objArr: Array<Any?>) {
            // Holds the read index, the current and previous chars and the count of chars produced
            // across the loop below.
            val state = DecodeState()
            val stringBuilder = java.lang.StringBuilder()
            // Tentative length: i3 plus the unmasked keyC; a result of -1 means the length must
            // instead be read from the table.
            var b3 = i3 + (keyC.toLong() xor 0xb9d6480a6c1cc881uL.toLong()).toInt()
            val i6 = if (b3 == -1) 1 else 0
            if (i6 != 0) {
                // The unmasked copy only decides which table is read; the reads below take raw
                // entries from writeTable and unmask each one themselves.
                var bArr: ByteArray? = writeTable
                if (bArr != null) {
                    val i8 = bArr.size
                    val bArr3 = ByteArray(i8)
                    var i5 = 0
                    while (i5 < i8) {
                        bArr3[i5] = (bArr[i5].toLong() xor 0xb9d6480a6c1cc881uL.toLong()).toByte()
                        i5++
                    }
                    bArr = bArr3
                }
                // The length entry sits at i plus the unmasked keyA; after unmasking and adding
                // the unmasked keyC it is narrowed to a byte or short, so it wraps into the signed
                // range.
                b3 = if (bArr != null) {
                    ((writeTable!![i + (keyA.toLong() xor 0xb9d6480a6c1cc881uL.toLong()).toInt()].toLong() xor 0xb9d6480a6c1cc881uL.toLong()).toByte()
                            + (keyC.toLong() xor 0xb9d6480a6c1cc881uL.toLong()).toInt()).toByte().toInt()
                } else {
                    ((shortTable!![i + (keyA.toLong() xor 0xb9d6480a6c1cc881uL.toLong()).toInt()].toLong() xor 0xb9d6480a6c1cc881uL.toLong()).toShort()
                            + (keyC.toLong() xor 0xb9d6480a6c1cc881uL.toLong()).toInt()).toShort().toInt()
                }
            }

            // A length of zero or less skips the loop and leaves an empty string in objArr[0].
            if (b3 > 0) {
                // The index walks downward from the top of the string's entries; i6 adds one when
                // the length came from the table, so the entries start just after it. For a table
                // length of 4 with base p = i plus unmasked keyA, reads are at p+3, p+2 and p+1.
                state.index = i + b3 - 2 + (keyA.toLong() xor 0xb9d6480a6c1cc881uL.toLong()).toInt() + i6
                // The first char comes from i2 and the unmasked keyB alone, with no table read, so
                // a string of length n reads n - 1 entries.
                state.current = (i2 + (keyB.toLong() xor 0xb9d6480a6c1cc881uL.toLong()).toInt()).toChar()
                stringBuilder.append(state.current)
                state.previous = state.current
                var bArr5: ByteArray? = writeTable
                if (bArr5 != null) {
                    val i12 = bArr5.size
                    val b8 = ByteArray(i12)
                    var i13 = 0
                    while (i13 < i12) {
                        b8[i13] = (bArr5[i13].toLong() xor 0xb9d6480a6c1cc881uL.toLong()).toByte()
                        i13++
                    }
                    bArr5 = b8
                }
                val i11 = if (bArr5 != null) 1 else 0
                state.count = 1
                while (state.count < b3) {
                    if (i11 != 0) {
                        val b11 = (writeTable!![state.index--].toLong() xor 0xb9d6480a6c1cc881uL.toLong()).toByte()
                        // Each next char is the previous char code plus the entry plus s, narrowed
                        // to 8 bits and XORed with b; so every table entry encodes a step from the
                        // char before.
                        state.current = (state.previous.code + ((b11 + s).toByte().toInt() xor b.toInt())).toChar()
                    } else {
                        val s3 = (shortTable!![state.index--].toLong() xor 0xb9d6480a6c1cc881uL.toLong()).toShort()
                        state.current = (state.previous.code + ((s3 + s).toShort().toInt() xor b.toInt())).toChar()
                    }
                    stringBuilder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }

            // The one-slot array is how the caller receives the string, since the method returns
            // nothing.
            objArr[0] = stringBuilder.toString()
        }

        // Decodes a string from byteTable into objArr[0]
        private fun decodeText(i: Int, i3: Int, s: Short, objArr: Array<Any?>) {
            // Length from i3: 0 gives 16 bytes and 1 gives 23.
            val i2 = i3 * 7 + 16
            // Reading starts at index 41 - i, and the first output byte is s + 97.
            var index = 41 - i
            val bs = byteTable
            var i4 = s + 97
            val bs1 = ByteArray(i2)
            var i5 = -1
            val i6 = i2 - 1
            if (bs == null) {
                i4 = index + i4 - 4
                index++
                i5 = -1
            }
            while (true) {
                i5++
                bs1[i5] = i4.toByte()
                if (i5 == i6) {
                    objArr[0] = String(bs1, Charsets.ISO_8859_1)
                    return
                }
                // Each next byte is the previous value plus the table byte minus 4, wrapped when
                // stored.
                i4 = i4 + bs!![index] - 4
                index++
            }
        }
    }

    /**
     * Null means bound rows get no click handler at all.
     */
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Lazily filled by navThemeDirectives.
     */
    private var navThemeDirective: JsonNode? = null
    /**
     * Backing storage; subclasses changing it directly must call the notify methods themselves.
     */
    @JvmField
    protected var list: MutableList<I> = ArrayList()

    /**
     * The inflater belongs to navDoc, so its theme directives are set on every call before
     * inflating; the unchecked cast to V fails at the point of use if the inflater's holder is of
     * another type.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): V {
        val inflater = navDoc.inflater
        inflater.themeDirectives = navThemeDirectives
        val view = inflater.inflateView(group)
        @Suppress("UNCHECKED_CAST")
        return inflater.createViewHolder(view) as V
    }

    /**
     * Position indexes getVisibleList, so an override of that method also changes what
     * getItemCount reports and the two stay in step.
     */
    override fun onBindViewHolder(holder: V, position: Int) {
        val rowInfo: BaseRowInfo = getVisibleList()[position]
        val inflater = navDoc.inflater
        inflater.themeDirectives = navThemeDirectives
        inflater.bindRow(holder, rowInfo)
        inflater.styleRow(holder, rowInfo)
        // The listener is checked at bind time: rows bound before setOnItemClickListener get no
        // handler until rebound, while the lambda reads the field again on click, so setting it to
        // null later makes clicks do nothing.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener { itemClickListener?.onItemClick(rowInfo) }
        }
    }

    /**
     * Counts visible rows, not the backing list.
     */
    override fun getItemCount() = getVisibleList().size

    /**
     * When getNav returns null the lookup is repeated on every call, since null is the
     * not-yet-cached marker.
     */
    protected open val navThemeDirectives: JsonNode?
        get() {
            if (navThemeDirective == null) {
                val themeHelper = ThemeHelper.instance
                val aJsonThemeParser = themeHelper.bundledTheme
                navThemeDirective = aJsonThemeParser.getNav(navDoc)
            }
            return navThemeDirective
        }

    open fun getNavDoc(): R {
        return navDoc
    }

    /**
     * Looks at the backing list, so with a filtering getVisibleList it can be false while no rows
     * are shown.
     */
    open val isEmpty: Boolean
        get() = list.isEmpty()

    /**
     * Does not notify the adapter; the caller must.
     */
    open fun clear() {
        list.clear()
    }

    /**
     * Appends without notifying the adapter.
     */
    open fun addAll(list: List<I>) {
        this.list.addAll(list)
    }

    open fun setOnItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Override point for filtering; the base returns the backing list itself.
     */
    open fun getVisibleList(): MutableList<I> {
        return list
    }

    /** The position of the last row, -1 when the list is empty. */
    val lastPosition: Int
        get() = list.size - 1

    /** The theme directives of the rows: the nav's theme the row inflater draws with. */
    protected val rowDirectives: JsonNode?
        get() = navThemeDirectives

    /**
     * Indexes the backing list, not the visible one, so positions match adapter positions only
     * when getVisibleList is not overridden.
     */
    open fun getItem(position: Int): I = list[position]

    /**
     * Position may range from 0 to size; the insert happens before the notify, so the adapter
     * never sees a count that lags the list.
     */
    open fun addItem(position: Int, item: I) {
        list.add(position, item)
        notifyItemInserted(position)
    }

    /**
     * Position must name an existing row, otherwise the list throws before any notify.
     */
    open fun replaceItem(item: I, position: Int) {
        list[position] = item
        notifyItemChanged(position)
    }

    /** Replaces all rows with the given ones. */
    open fun refresh(items: List<I>) {
        // If items is this adapter's own list, clearing it first leaves nothing to add and the
        // adapter ends empty.
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }

    /** Styles the row with the row inflater of the nav doc and the nav's theme. */
    open fun themeView(holder: V, rowInfo: I) {
        // Only styles the row; it does not bind data.
        val inflater = navDoc.inflater
        inflater.themeDirectives = navThemeDirectives
        inflater.styleRow(holder, rowInfo)
    }

    // Reads a cached pair of values, refreshing it when its timestamp has expired,
    // and throws when the two values differ.
    @Suppress("UNCHECKED_CAST")
    open fun getInitialValues(): List<I> {
        // Decides whether the stored pair can be reused: a static long field is read, -1 means
        // nothing was stored, and otherwise the pair is reused while the stored long plus 1907 is
        // at least the long a static no-argument method returns now; stored 1000 against 2500
        // reuses it, against 3000 refreshes it.
        val useCached: Boolean = try {
            // Every argument here is a constant adjusted by a platform call; only the resulting
            // number reaches the resolver or decoder.
            val c = ((ViewConfiguration.getFadingEdgeLength() shr 16) + 55580).toChar()
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val c1 = ClassResolver.resolve(c,
                    (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 14,
                    TextUtils.getOffsetAfter("", 0) + 132) as Class<*>
            val b = (stringTableA[14] + 1).toByte()
            val b1 = (-stringTableA[14]).toByte()
            val l = c1.getField(decodeFieldName(b.toInt(), b1, b1.toShort())).getLong(null)
            if (l == -1L) {
                false
            } else {
                val l1 = l + 1907L
                val complexToFloat = TypedValue.complexToFloat(0)
                val i = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 1066587188
                val i1 = (ViewConfiguration.getScrollBarSize() shr 8) + 248018273
                val b2 = (android.os.Process.getGidForName("") + 1).toByte()
                val s = (TextUtils.lastIndexOf("", '0') + 120).toShort()
                val i2 = ExpandableListView.getPackedPositionType(0L) - 98
                val os1 = arrayOfNulls<Any>(1)
                decodeText(i, i1, b2, s, i2, os1)
                val c2 = Class.forName(os1[0] as String)
                val i3 = ImageFormat.getBitsPerPixel(0) + 1066587211
                val i4 = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 248018277
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val b3 = ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1).toByte()
                val s1 = (83 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toShort()
                val i5 = -98 - TextUtils.indexOf("", "", 0, 0)
                val os2 = arrayOfNulls<Any>(1)
                decodeText(i3, i4, b3, s1, i5, os2)
                l1 >= (c2.getDeclaredMethod(os2[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val os: Array<Any?>
        // Reuse path: reads the pair from a static array field of a resolved class.
        if (useCached) {
            val c = (55580 - TextUtils.indexOf("", "", 0, 0)).toChar()
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val c1 = ClassResolver.resolve(c,
                    (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 14,
                    133 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)) as Class<*>
            val b = (-stringTableA[14]).toByte()
            val b1 = (b - 1).toByte()
            os = c1.getField(decodeFieldName(b.toInt(), b1, b1.toShort())).get(null) as Array<Any?>
        } else {
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val i = (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 1066587224
            val i1 = ExpandableListView.getPackedPositionChild(0L) + 248018274
            val b = View.resolveSizeAndState(0, 0, 0).toByte()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val s = ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 7).toShort()
            val i2 = AndroidCharacter.getMirror('0').code - 146
            val os1 = arrayOfNulls<Any>(1)
            decodeText(i, i1, b, s, i2, os1)
            val c = Class.forName(os1[0] as String)
            val i3 = 1066587251 - (ViewConfiguration.getTapTimeout() shr 16)
            val i4 = 248018275 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
            val b1 = View.MeasureSpec.getMode(0).toByte()
            val s1 = (Gravity.getAbsoluteGravity(0, 0) + 10).toShort()
            val i5 = -98 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
            val os2 = arrayOfNulls<Any>(1)
            decodeText(i3, i4, b1, s1, i5, os2)
            var context = c.getMethod(os2[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // With no context the backing list is returned and neither stored field changes.
            if (context == null) {
                return list
            }
            // A static method taking this adapter yields an Int; the catch rethrows the cause, so
            // an exception thrown inside the invoked method surfaces as itself.
            val intValue: Int = try {
                val os3 = arrayOf<Any?>(this)
                val b2 = byteTable!![25]
                val b3 = byteTable!![32]
                val os4 = arrayOfNulls<Any>(1)
                decodeText(b2.toInt(), b2.toInt(), b3.toShort(), os4)
                val c1 = Class.forName(os4[0] as String)
                val b4 = byteTable!![31]
                val b5 = byteTable!![25]
                val os5 = arrayOfNulls<Any>(1)
                decodeText(b4.toInt(), b5.toInt(), (b5.toInt() or 8).toByte().toShort(), os5)
                c1.getMethod(os5[0] as String, Any::class.java).invoke(null, *os3) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // A three-argument static method gets the context, that Int and the number 4, and
            // returns the array stored as the new pair.
            os = try {
                val os3 = arrayOfNulls<Any>(3)
                os3[2] = 4
                os3[1] = intValue
                os3[0] = context
                val c1 = Class.forName(decodeClassName(stringTableD[20], (-stringTableD[24]).toByte().toShort(), stringTableD[20]))
                val s2 = decodeClassName(stringTableD[24], stringTableD[37].toShort(), stringTableD[24])
                val cs = arrayOfNulls<Class<*>>(3)
                val b2 = byteTable!![7]
                val b3 = byteTable!![25]
                val os4 = arrayOfNulls<Any>(1)
                decodeText(37, b2.toInt(), b3.toShort(), os4)
                cs[0] = Class.forName(os4[0] as String)
                cs[1] = Int::class.javaPrimitiveType
                cs[2] = Int::class.javaPrimitiveType
                c1.getMethod(s2, *cs).invoke(null, *os3) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The array is stored before the long is computed; if computing the long fails, the
            // new array stays but the old long remains, so the next call refreshes again.
            val c1 = ClassResolver.resolve((TextUtils.lastIndexOf("", '0', 0) + 55581).toChar(),
                    14 - TextUtils.getOffsetAfter("", 0), 132 - TextUtils.indexOf("", "", 0)) as Class<*>
            val b2 = (-stringTableA[14]).toByte()
            val b3 = (b2 - 1).toByte()
            c1.getField(decodeFieldName(b2.toInt(), b3, b3.toShort())).set(null, os)
            val longValue: Long = try {
                val i6 = TextUtils.lastIndexOf("", '0', 0) + 1066587189
                val length = PointF.length(0.0f, 0.0f)
                val i7 = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 248018273
                val b4 = TextUtils.getTrimmedLength("").toByte()
                val minVolume = AudioTrack.getMinVolume()
                val s2 = ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 119).toShort()
                val length1 = PointF.length(0.0f, 0.0f)
                val i8 = (if (length1 > 0.0f) 1 else if (length1 == 0.0f) 0 else -1) - 98
                val os3 = arrayOfNulls<Any>(1)
                decodeText(i6, i7, b4, s2, i8, os3)
                val c2 = Class.forName(os3[0] as String)
                val i9 = ExpandableListView.getPackedPositionGroup(0L) + 1066587210
                val globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout()
                val i10 = (if (globalActionKeyTimeout1 < 0L) -1 else if (globalActionKeyTimeout1 == 0L) 0 else 1) + 248018276
                val b5 = Color.red(0).toByte()
                val s3 = ((android.os.Process.myPid() shr 22) + 83).toShort()
                val i11 = (ViewConfiguration.getScrollBarFadeDuration() shr 16) - 98
                val os5 = arrayOfNulls<Any>(1)
                decodeText(i9, i10, b5, s3, i11, os5)
                c2.getDeclaredMethod(os5[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val c2 = ((ViewConfiguration.getPressedStateDuration() shr 16) + 55580).toChar()
            val uptimeMillis = SystemClock.uptimeMillis()
            val c3 = ClassResolver.resolve(c2,
                    (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 13,
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 132) as Class<*>
            val bs = stringTableA
            val b4 = (bs[14] + 1).toByte()
            val b5 = (-bs[14]).toByte()
            // Storing the current long last makes the next call reuse the pair it just stored.
            c3.getField(decodeFieldName(b4.toInt(), b5, b5.toShort())).set(null, longValue)
        }

        // Both os[0] and os[1] must be IntArrays with at least one element; anything else throws
        // here.
        val i = (os[1] as IntArray)[0]
        val i1 = (os[0] as IntArray)[0]
        // On a mismatch os is passed to two more static methods, each failure rethrown by its
        // cause, and then a RuntimeException is thrown whose message is os[0][0] as decimal text.
        if (i1 != i) {
            val list = ArrayList<Any?>()
            val o1 = try {
                val os1 = arrayOf<Any?>(os)
                (ClassResolver.resolve((android.os.Process.myPid() shr 22).toChar(),
                        34 - ExpandableListView.getPackedPositionType(0L),
                        1330 - (ViewConfiguration.getScrollBarSize() shr 8)) as Class<*>)
                        .getMethod("read", Array<Any>::class.java).invoke(null, *os1)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(o1)
            val o2 = try {
                val os1 = arrayOf<Any?>(os)
                (ClassResolver.resolve(((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                        34 - View.resolveSizeAndState(0, 0, 0),
                        android.os.Process.getGidForName("") + 1331) as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *os1)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(o2)
            throw RuntimeException(i1.toString())
        }
        // Equal values return the backing list itself, not a copy, so changes by the caller reach
        // the adapter unnotified.
        return this.list
    }

    /**
     * Receives BaseRowInfo rather than I, so callers needing the concrete row type must cast.
     */
    interface OnItemClickListener {
        fun onItemClick(rowInfo: BaseRowInfo)
    }
}
