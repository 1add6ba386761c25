/*
 * Builds the shared analytics properties for an event (platform, event id, pid and session id)
 * from EventContext and SessionStore when constructed, and lets callers overwrite each one later.
 * Setting a new event id first runs a check through reflection. The check either reuses a cached
 * checksum array or computes a new one from the application context and the new id's length,
 * storing the array and the time it was computed in static fields of loaded classes. If the two
 * checksums in the array differ, the array goes to two report methods and an exception is thrown
 * instead of an update. The nested scroll connection passes leftover scroll and fling deltas
 * through on the chosen axes.
 */
package o

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * The fields are lateinit and are assigned inside one try block, so a field that was never reached
 * before an exception stays unset, and its getter then throws
 * UninitializedPropertyAccessException.
 */
open class EventProperty : AnalyticsProperties {
    private lateinit var eventId: String
    private lateinit var platform: String
    private lateinit var propertyPid: String
    private lateinit var sessionId: String

    init {
        try {
            this.platform = "android"
            // When no event is current the id becomes an empty string rather than null.
            this.eventId = if (EventContext.getInstance().event != null) {
                EventContext.getInstance().event!!.eid
            } else {
                ""
            }
            // The pid stays empty when no event is current; otherwise the Mixpanel pid is used,
            // e.g. mixPanelPID "" with pid "p1" yields "p1".
            var pid = ""
            if (EventContext.getInstance().event != null) {
                pid = EventContext.getInstance().event!!.mixPanelPID
                // Fall back to the event pid when no Mixpanel pid is set
                if (pid.length == 0) {
                    pid = EventContext.getInstance().event!!.pid
                }
            }
            this.propertyPid = pid
            // The session id is read once here, so later changes in SessionStore reach this object
            // only through updateSessionId.
            this.sessionId = SessionStore.getInstance().currentSessionId()
        } catch (e: Exception) {
            // Errors are logged and swallowed, so construction never fails; only the fields
            // assigned before the error hold values.
            AppLogger.logError("EventProperty constructor: $e")
        }
    }

    final override fun platform(): String {
        return platform
    }

    final override fun eventId(): String {
        return eventId
    }

    final override fun pid(): String {
        return propertyPid
    }

    final override fun sessionId(): String {
        return sessionId
    }

    /**
     * The session and pid setters replace the value with no check; only updateEventId is guarded.
     */
    final override fun updateSessionId(str: String) {
        this.sessionId = str
    }

    final override fun updatePid(str: String) {
        this.propertyPid = str
    }

    final override fun updateEventId(str: String) {
        // Integrity check: reuse the cached checksums while the stored timestamp is recent, otherwise recompute them
        val checksums: Array<Any?>
        // The cached result is used when the stored timestamp is not -1 and the timestamp plus
        // 1925 is at least the current clock reading, e.g. stored 10000 with clock 11000 reuses,
        // clock 12000 recomputes. Any reflection error is rethrown as a bare RuntimeException.
        val useCached: Boolean = try {
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val cacheHolder = ProtectedClasses.load(
                ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 55580).toChar(),
                (ViewConfiguration.getPressedStateDuration() shr 16) + 14,
                131 - TextUtils.indexOf("", '0', 0)
            ) as Class<*>
            val timeSeed = (-fieldNameBytes[14]).toByte()
            val lastCheck = cacheHolder.getField(decodeFieldName(timeSeed.toShort(), timeSeed.toInt(), timeSeed.toInt()))
                .getLong(null)
            // A value of -1 means nothing has been computed yet, which forces the recompute
            // branch.
            if (lastCheck == -1L) {
                false
            } else {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeString(TextUtils.indexOf("", "", 0, 0), charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val minVolume = AudioTrack.getMinVolume()
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1, charArrayOf(), clockMethodName)
                lastCheck + 1925L >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // The reuse branch reads the checksum array from the same static field that the recompute
        // branch writes.
        if (useCached) {
            val elapsed = SystemClock.elapsedRealtimeNanos()
            val cacheHolder = ProtectedClasses.load(
                ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 55580).toChar(),
                AndroidCharacter.getMirror('0').code - 34,
                133 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)
            ) as Class<*>
            val cacheSeed = (fieldNameBytes[14] + 1).toByte()
            @Suppress("UNCHECKED_CAST")
            checksums = cacheHolder.getField(decodeFieldName(cacheSeed.toShort(), cacheSeed.toInt(), cacheSeed.toInt()))
                .get(null) as Array<Any?>
        } else {
            val contextClassName = arrayOfNulls<Any>(1)
            decodeString(Color.green(0), charArrayOf(), contextClassName)
            val contextClass = Class.forName(contextClassName[0] as String)
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeString(ViewConfiguration.getMinimumFlingVelocity() shr 16, charArrayOf(), contextMethodName)
            // The context comes from a static method and is narrowed to its application context.
            var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a context the new id is stored with no check at all.
            if (context == null) {
                this.eventId = str
                return
            }
            val nameLength = str.length
            // A static method is called with (context, id length, 4) and returns the checksum
            // array. The cause of an InvocationTargetException is rethrown, so the callee's own
            // exception reaches the caller.
            checksums = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = 4
                args[1] = nameLength
                args[0] = context
                val classSeed = (reflectNameBytes[1] + 1).toByte()
                val classLengthSeed = (-reflectNameBytes[17]).toByte()
                val checksumClass = Class.forName(
                    decodeReflectName(classSeed.toInt(), classLengthSeed.toInt(), classLengthSeed.toShort())
                )
                val methodSeed = reflectNameBytes[17]
                val methodLengthSeed = reflectNameBytes[14]
                val methodName = decodeReflectName(methodSeed.toInt(), methodLengthSeed.toInt(), methodLengthSeed.toShort())
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val typeName = arrayOfNulls<Any>(1)
                decodeTypeName(typeName)
                parameterTypes[0] = Class.forName(typeName[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                @Suppress("UNCHECKED_CAST")
                checksumClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The new array is stored so that a call within the time window reuses it instead of
            // recomputing.
            val storeHolder = ProtectedClasses.load(
                (55580 - View.combineMeasuredStates(0, 0)).toChar(),
                View.resolveSize(0, 0) + 14,
                View.resolveSizeAndState(0, 0, 0) + 132
            ) as Class<*>
            val storeSeed = (fieldNameBytes[14] + 1).toByte()
            storeHolder.getField(decodeFieldName(storeSeed.toShort(), storeSeed.toInt(), storeSeed.toInt()))
                .set(null, checksums)
            // The clock reading is saved to the timestamp field read at the start, which opens the
            // next reuse window.
            val now: Long = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeString(Gravity.getAbsoluteGravity(0, 0), charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(-1 - TextUtils.lastIndexOf("", '0'), charArrayOf(), clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val timeHolder = ProtectedClasses.load(
                (KeyEvent.getDeadChar(0, 0) + 55580).toChar(),
                (if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1) + 13,
                132 - TextUtils.getOffsetAfter("", 0)
            ) as Class<*>
            val timeSeed = (-fieldNameBytes[14]).toByte()
            timeHolder.getField(decodeFieldName(timeSeed.toShort(), timeSeed.toInt(), timeSeed.toInt()))
                .set(null, now)
        }
        // Only the first int of each of the first two array entries is compared.
        val expected = (checksums[1] as IntArray)[0]
        val actual = (checksums[0] as IntArray)[0]
        // On a mismatch both report methods receive the whole array. Their results are collected
        // in a list, then an exception carrying the computed value is thrown, so eventId keeps its
        // old value.
        if (actual != expected) {
            val reports = ArrayList<Any?>()
            val firstReport = try {
                val args = arrayOf<Any?>(checksums)
                val minVolume = AudioTrack.getMinVolume()
                (ProtectedClasses.load(
                    KeyEvent.getDeadChar(0, 0).toChar(),
                    View.MeasureSpec.getSize(0) + 34,
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1330
                ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            reports.add(firstReport)
            val secondReport = try {
                val args = arrayOf<Any?>(checksums)
                val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                (ProtectedClasses.load(
                    (-1 - TextUtils.indexOf("", '0')).toChar(),
                    35 - (if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1),
                    1330 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            reports.add(secondReport)
            throw RuntimeException(actual.toString())
        }
        // This line is reached only when the checksums match or no context was available.
        this.eventId = str
    }

    companion object {
        /**
         * Assigned by initKey from the companion init, before any decoder below can run.
         */
        private var xorKey = 0L

        @JvmField
        val reflectNameBytes = byteArrayOf()
        const val REFLECT_NAME_SEED = 64

        @JvmField
        val fieldNameBytes = byteArrayOf()
        const val FIELD_NAME_SEED = 50
        private var typeNameBytes = byteArrayOf()
        const val TYPE_NAME_SEED = 227

        init {
            initKey()
        }

        @JvmStatic
        internal fun initKey() {
            xorKey = 4697626345584696523L
        }

        /**
         * Decodes into out[0]. The first four decoded chars act as a key: each later char at
         * position p is XORed with key char p % 4 and with (p - 4) times the derived long, and the
         * key chars are then dropped from the result.
         */
        private fun decodeString(seed: Int, encoded: CharArray, out: Array<Any?>) {
            val state = CharDecoder()
            val characters = CharDecoder.decode(xorKey xor 0x32060c121826974fL, encoded, seed)
            state.position = 4
            while (state.position < characters.size) {
                state.offset = state.position - 4
                characters[state.position] =
                    ((characters[state.position].code xor characters[state.position % 4].code).toLong()
                        xor (state.offset * (xorKey xor 0x32060c121826974fL))).toInt().toChar()
                state.position++
            }
            out[0] = String(characters, 4, characters.size - 4)
        }

        /**
         * Builds lengthSeed * 23 + 5 bytes. Each byte is the previous one plus the table entry at
         * an index that advances one step per byte. For example, seeds of 1 give 28 bytes, a first
         * byte of 82, and table reads starting at index 4.
         */
        private fun decodeFieldName(indexSeed: Short, lengthSeed: Int, valueSeed: Int): String {
            var index = 30 - indexSeed * 27
            var value = 119 - valueSeed * 37
            val table = fieldNameBytes
            val length = lengthSeed * 23 + 5
            val bytes = ByteArray(length)
            val last = length - 1
            var i: Int
            // A null table instead shifts the start value by last + index.
            if (table == null) {
                value = last + index
                i = 0
            } else {
                i = 0
            }
            while (true) {
                index++
                bytes[i] = value.toByte()
                val next = i + 1
                if (i == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += table[index]
                i = next
            }
        }

        /**
         * Builds lengthSeed * 3 + 28 bytes starting at valueSeed * 29 + 82, and adds table[index]
         * - 1 for each next byte. For example, lengthSeed 0 and valueSeed 0 give 28 bytes with a
         * first byte of 82.
         */
        private fun decodeReflectName(indexSeed: Int, lengthSeed: Int, valueSeed: Short): String {
            val table = reflectNameBytes
            var value = valueSeed * 29 + 82
            var index = indexSeed + 4
            val length = lengthSeed * 3 + 28
            val bytes = ByteArray(length)
            var i: Int
            if (table == null) {
                i = 0
                value = value + length - 1
            } else {
                i = 0
            }
            while (true) {
                index++
                bytes[i] = value.toByte()
                if (++i == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value = value + table[index] - 1
            }
        }

        /**
         * Always yields 23 bytes, starting at 97 and subtracting table[index] + 8 for each next
         * byte, with index beginning at 4, and stores the ISO-8859-1 string in out[0].
         */
        private fun decodeTypeName(out: Array<Any?>) {
            val table = typeNameBytes
            val bytes = ByteArray(23)
            var value = 97
            var index = 4
            var i: Int
            if (table == null) {
                value = value - index - 8
                index = 4 + 1
                i = 0
            } else {
                i = 0
            }
            while (true) {
                bytes[i] = value.toByte()
                val next = i + 1
                if (i == 22) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = value - table[index] - 8
                index++
                i = next
            }
        }
    }

    /**
     * Claims the child's leftover scroll and fling on the enabled axes only. With consumeX false
     * and consumeY true, for example, a leftover of (5, 7) is reported as consumed (0, 7).
     */
    class FlingConsumingConnection private constructor() : ScrollConnection {
        private var consumeX = false
        private var consumeY = false
        private lateinit var scrollState: PageScrollState

        constructor(consumeX: Boolean, consumeY: Boolean, scrollState: PageScrollState) : this() {
            this.consumeX = consumeX
            this.consumeY = consumeY
            this.scrollState = scrollState
        }

        /**
         * While the page offset is not zero, nothing is consumed, so the pager keeps the fling. At
         * offset zero the leftover velocity is claimed per axis, with x packed into the high 32
         * bits and y into the low 32 bits.
         */
        override suspend fun onPostFling(consumed: Long, available: Long): ScrollVelocity {
            val offset = (scrollState.pageOffset.currentValue() as Number).toFloat()
            val velocity: Long
            if (offset != 0.0f) {
                velocity = ScrollVelocity.zero()
            } else {
                val x = if (consumeX) ScrollVelocity.x(available) else 0.0f
                val y = if (consumeY) ScrollVelocity.y(available) else 0.0f
                velocity = ScrollVelocity.pack((y.toBits().toLong() and 0xffffffffL) or (x.toBits().toLong() shl 32))
            }
            return ScrollVelocity.box(velocity)
        }

        override fun onPostScroll(consumed: Long, available: Long, source: Int): Long {
            // Only scrolls whose source matches the consumable source are claimed; others return
            // zero, so the parent still receives them.
            return if (ScrollSource.isSame(source, ScrollSource.consumable())) {
                val x = if (consumeX) ScrollOffset.x(available) else 0.0f
                val y = if (consumeY) ScrollOffset.y(available) else 0.0f
                ScrollOffset.pack((x.toBits().toLong() shl 32) or (y.toBits().toLong() and 0xffffffffL))
            } else {
                ScrollOffset.zero()
            }
        }

        /**
         * Nothing is consumed before the child flings, so the child always gets the whole velocity
         * first.
         */
        override suspend fun onPreFling(available: Long): ScrollVelocity {
            return ScrollVelocity.box(ScrollVelocity.zero())
        }

        /**
         * Likewise nothing is consumed before the child scrolls.
         */
        override fun onPreScroll(available: Long, source: Int): Long {
            return ScrollOffset.zero()
        }
    }
}
