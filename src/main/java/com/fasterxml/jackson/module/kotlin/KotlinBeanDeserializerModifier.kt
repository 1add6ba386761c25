/*
 * Jackson modifier that, for a bean class with a Kotlin object singleton instance, wraps the
 * standard deserializer in KotlinObjectSingletonDeserializer. Before choosing, each call runs
 * decode. Decode steps a DecodeState cursor across an encoded char array, asking reflectively
 * loaded helper methods for indices and mixing steps. It XORs each encoded char with key material
 * and writes the string into a one-slot output array. The helper method names come from
 * decodeLookupName over encodedBytes. initKeys runs in init, so the XOR keys are set before any
 * call, and several counters are stepped modulo 128 around the calls.
 */
package com.fasterxml.jackson.module.kotlin

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.databind.BeanDescription
import com.fasterxml.jackson.databind.DeserializationConfig
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier
import o.DecodeState
import o.`WorkInfo$State`
import kotlin.math.sign

/**
 * A bean deserializer modifier for handling deserialization of Kotlin singletons.
 *
 * For Kotlin "object" types it returns a [KotlinObjectSingletonDeserializer] wrapping the regular deserializer.
 */
internal object KotlinBeanDeserializerModifier : BeanDeserializerModifier() {
    // Counters stepped alongside calls; they do not influence any result.
    private var loopCounterEnd = 0
    private var loopCounterStart = 1
    private var callCounterStart = 0
    private var callCounterEnd = 1

    /**
     * Set by initKeys. Decode XORs each of these keys with the same 64-bit constant before mixing
     * it into every output char.
     */
    private var xorKeyChar: Char = '\u0000'
    private var xorKeyLong: Long = 0L
    private var xorKeyInt: Int = 0

    init {
        initKeys()
        // The modulo keeps each counter within 0..127.
        callCounterEnd = (callCounterStart + 109) % 128
    }

    /*
     * If the bean class is a Kotlin object, the modifier returns [KotlinObjectSingletonDeserializer]
     * around the regular deserializer.
     */
    override fun modifyDeserializer(
        config: DeserializationConfig,
        beanDesc: BeanDescription,
        deserializer: JsonDeserializer<*>
    ): JsonDeserializer<out Any> {
        callCounterStart = (callCounterEnd + 113) % 128
        val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val key = (12342 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
        val decoded = arrayOfNulls<Any>(1)
        // Both the key and the offset come from view and list helper calls. The three char arrays
        // are created from empty strings.
        decode(packedPositionGroup, key, "".toCharArray(), "".toCharArray(), "".toCharArray(), decoded)
        // The base BeanDeserializerModifier implementation returns the given deserializer
        // unchanged.
        val beanDeserializer = super.modifyDeserializer(config, beanDesc, deserializer)
        val singletonInstance = objectSingletonInstance(beanDesc.beanClass)
        // Only a non-null singleton instance selects the wrapping branch; other classes get the
        // base deserializer back.
        return if (singletonInstance != null) {
            val singletonDeserializer = KotlinObjectSingletonDeserializer(singletonInstance, beanDeserializer)
            callCounterEnd = (callCounterStart + 5) % 128
            singletonDeserializer
        } else {
            beanDeserializer
        }
    }

    /*
     * Decodes [encoded] with the help of reflectively loaded cipher steps and stores the resulting
     * string in output[0].
     */
    private fun decode(
        offset: Int,
        key: Char,
        keyChars: CharArray,
        encoded: CharArray,
        stateChars: CharArray,
        output: Array<Any?>
    ) {
        val cursor = DecodeState()
        // The cloned arrays are changed during decoding, so the caller's arrays stay untouched.
        val keyState = keyChars.clone()
        val charState = stateChars.clone()
        // Requires keyChars to be non-empty.
        keyState[0] = (keyState[0].code xor key.code).toChar()
        // Requires stateChars to have at least three chars.
        charState[2] = charState[2] + offset
        val length = encoded.size
        val decoded = CharArray(length)
        cursor.index = 0
        // The cursor is shared with every helper call, and its index selects the encoded char for
        // this round.
        while (cursor.index < length) {
            loopCounterStart = (loopCounterEnd + 61) % 128
            // The helper yields the index into charState used for this round.
            val stateIndex = try {
                val typeChar = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 21940).toChar()
                val typeLength = 19 - (android.os.Process.myTid() shr 22)
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val helper = `WorkInfo$State`.AudioAttributesCompatParcelizer(
                    typeChar,
                    typeLength,
                    globalActionKeyTimeout.sign + 444
                ) as Class<*>
                val seed: Byte = 3
                val seedOffset = (seed - 3).toByte()
                helper.getMethod(decodeLookupName(seed, seedOffset.toInt(), seedOffset), Any::class.java)
                    .invoke(null, cursor) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The helper yields the index used to read and then overwrite both keyState and
            // charState.
            val resultIndex = try {
                val helper = `WorkInfo$State`.AudioAttributesCompatParcelizer(
                    View.MeasureSpec.getMode(0).toChar(),
                    Color.red(0) + 3,
                    845 - Color.argb(0, 0, 0, 0)
                ) as Class<*>
                val seed: Byte = 1
                val seedOffset = (seed - 1).toByte()
                helper.getMethod(decodeLookupName(seed, seedOffset.toInt(), seedOffset), Any::class.java)
                    .invoke(null, cursor) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Cycles through the first four key chars; for example, index 5 gives 5 % 4 = 1, so
            // keyState[1] is used.
            val mixedKey = keyState[cursor.index % 4].code * 32718
            val mixedChar = charState[stateIndex]
            // Its return value is ignored. cursor.result is read after this call and the next one,
            // so this step must come before that read.
            try {
                val helper = `WorkInfo$State`.AudioAttributesCompatParcelizer(
                    (38857 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                    35 - View.MeasureSpec.getSize(0),
                    TextUtils.lastIndexOf("", '0', 0) + 575
                ) as Class<*>
                val seed: Byte = 0
                val seedOffset = seed
                helper.getMethod(
                    decodeLookupName(seed, seedOffset.toInt(), seedOffset),
                    Any::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ).invoke(null, cursor, mixedKey, mixedChar.code)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val mixedResultKey = keyState[resultIndex].code * 32718
            val stateChar = charState[stateIndex]
            val nextChar = try {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                (`WorkInfo$State`.AudioAttributesCompatParcelizer(
                    (1 - elapsedRealtime.sign).toChar(),
                    (ViewConfiguration.getLongPressTimeout() shr 16) + 36,
                    1259 - Drawable.resolveOpacity(0, 0)
                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    .invoke(null, mixedResultKey, stateChar.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // These writes change the state that later rounds read, so each output char depends on
            // every round before it.
            charState[resultIndex] = nextChar
            keyState[resultIndex] = cursor.result
            val outputIndex = cursor.index
            val encodedChar = encoded[cursor.index]
            // The three key terms never change, so every round XORs in the same constant part
            // besides the key char and the encoded char.
            decoded[outputIndex] = (keyState[resultIndex].code.toLong() xor
                encodedChar.code.toLong() xor
                (xorKeyLong xor 0x65656576a81b3a5L) xor
                (xorKeyInt.toLong() xor 0x65656576a81b3a5L).toInt().toLong() xor
                (xorKeyChar.code.toLong() xor 0x65656576a81b3a5L).toInt().toChar().code.toLong()).toInt().toChar()
            cursor.index++
            loopCounterEnd = (loopCounterStart + 99) % 128
        }

        // The string has one char for each encoded char; an empty input gives an empty string.
        output[0] = String(decoded)
    }

    /**
     * Builds a byte string of length 1 - 2 * lengthFactor. The first byte is seed + 117, and each
     * later byte subtracts the next source byte. With lengthFactor 0 the length is 1, so only seed
     * + 117 is written and source is never read.
     */
    private fun decodeLookupName(seed: Byte, lengthFactor: Int, startFactor: Byte): String {
        val source = encodedBytes
        var value = seed + 117
        val length = 1 - lengthFactor * 2
        var position = 3 - startFactor * 3
        val result = ByteArray(length)
        var index = 0
        if (source == null) {
            value += -position
        }
        while (true) {
            val next = index + 1
            // toByte keeps only the low 8 bits of the running value.
            result[index] = value.toByte()
            position++
            if (next == length) {
                // ISO_8859_1 maps each byte to exactly one char, so the string length equals the
                // array length.
                return String(result, Charsets.ISO_8859_1)
            }
            value += -source[position]
            index = next
        }
    }

    /**
     * Called only from init, before any decode runs.
     */
    private fun initKeys() {
        xorKeyChar = '\u7247'
        xorKeyLong = 456647345673712549L
        xorKeyInt = 1786885029
    }

    @JvmField
    val encodedBytes: ByteArray = byteArrayOf()

    @JvmField
    val encodedLength: Int = 208
}
