/*
 * When run, bumps a sequence state and notifies its listener. The companion decodes fixed-point,
 * unsigned and tag values from a ByteBuffer, and each read advances the buffer position.
 */
package o

import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer

class PlaybackStateCustomAction : Runnable {
    @JvmField
    var target: SequenceState? = null

    constructor(target: SequenceState) {
        this.target = target
    }

    override fun run() {
        // The no-argument constructor leaves target null, so run throws NullPointerException
        // unless target is set first.
        val state = target!!
        // getAndIncrement returns the counter's old value, so currentSequence gets the value from
        // before the increment.
        state.currentSequence = state.sequenceCounter.getAndIncrement()
        state.listener.onUpdate()
    }

    constructor()

    companion object {
        @JvmStatic
        fun readFixed2Dot30(byteBuffer: ByteBuffer): kotlin.Double {
            val bytes = ByteArray(4)
            byteBuffer.get(bytes)
            // The bytes are joined big-endian into a signed 32-bit value and divided by 2^30. For
            // example, 40 00 00 00 gives 1073741824 / 1073741824 = 1.0.
            return (((bytes[0].toInt() shl 24) and (-1 shl 24)) or ((bytes[1].toInt() shl 16) and 16711680) or ((bytes[2].toInt() shl 8) and 65280) or (bytes[3].toInt() and 255)).toDouble() / 1073741824.0
        }

        @JvmStatic
        fun readFixed8Dot8(byteBuffer: ByteBuffer): Float {
            val bytes = ByteArray(2)
            byteBuffer.get(bytes)
            // toShort keeps the sign. For example, 01 80 gives 384 / 256 = 1.5, and FF 00 gives
            // -256 / 256 = -1.0.
            return ((((bytes[0].toInt() shl 8) and 65280) or (bytes[1].toInt() and 255)).toShort()).toFloat() / 256.0f
        }

        @JvmStatic
        fun readUInt16(byteBuffer: ByteBuffer): Int {
            val high = byteBuffer.get().toInt()
            // Each byte is made unsigned first, so FF 01 gives 255 * 256 + 1 = 65281.
            return ((if (high < 0) high + 256 else high) shl 8) + (byteBuffer.get().toInt().let { if (it < 0) it + 256 else it })
        }

        @JvmStatic
        fun readUInt64(byteBuffer: ByteBuffer): Long {
            // Unlike the byte-array readers, getInt follows the buffer's byte order. A high word
            // of 2^31 or more shifts into a negative long and triggers the exception.
            val high = byteBuffer.getInt().toLong().let { if (it < 0) it + 4294967296L else it } shl 32
            if (high < 0) {
                throw RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt")
            }
            return high + byteBuffer.getInt().toLong().let { if (it < 0) it + 4294967296L else it }
        }

        @JvmStatic
        fun readFixed16Dot16(byteBuffer: ByteBuffer): kotlin.Double {
            val bytes = ByteArray(4)
            byteBuffer.get(bytes)
            // Uses the same big-endian join as the 2.30 reader but divides by 2^16. For example,
            // 00 01 80 00 gives 98304 / 65536 = 1.5.
            return (((bytes[0].toInt() shl 24) and (-1 shl 24)) or ((bytes[1].toInt() shl 16) and 16711680) or ((bytes[2].toInt() shl 8) and 65280) or (bytes[3].toInt() and 255)).toDouble() / 65536.0
        }

        @JvmStatic
        fun readTag(byteBuffer: ByteBuffer): String {
            val bytes = ByteArray(4)
            byteBuffer.get(bytes)
            try {
                // ISO-8859-1 maps each byte to one character, so the tag always has four
                // characters.
                return String(bytes, Charsets.ISO_8859_1)
            } catch (e: UnsupportedEncodingException) {
                throw RuntimeException(e)
            }
        }

        @JvmStatic
        fun toOneBased(i: Int): Int {
            // Inputs 0 to 13 map to one more than themselves, and any other value, including
            // negatives, maps to 0.
            return when (i) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                7 -> 8
                8 -> 9
                9 -> 10
                10 -> 11
                11 -> 12
                12 -> 13
                13 -> 14
                else -> 0
            }
        }
    }

    interface Marker
}
