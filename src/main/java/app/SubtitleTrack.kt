/*
 * Holds a subtitle track's group hash, label, language and selection flag. The companion's public
 * factory, withLabel, copies a track under a new label, but first runs a reflective state check.
 * That check looks for a cached two-part state and a stored timestamp held in static fields of
 * classes resolved at runtime. When the timestamp is unset or too old, it obtains fresh state
 * through a reflected call and stores the state and the current time. Class, field and method
 * names are decoded at runtime by decodeName and decodeChars. A mismatch between the two int
 * values in the state aborts track creation.
 */
package app

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

data class SubtitleTrack(
    val trackGroupHash: Int,
    val label: String?,
    val lang: String?,
    val selected: Boolean,
) {
    companion object {
        /**
         * Byte source read by decodeName and indexed directly in create to pick name seeds and
         * start offsets.
         */
        @JvmField
        val encodedBytes: ByteArray = byteArrayOf()

        const val KEY_SEED = 241

        /**
         * XORed with a fixed constant to form the key used for every decodeChars call.
         */
        private val charKey = -1169500353939526471L

        /**
         * Decodes the data through CharDecoder with the derived key and seed, then unmasks each
         * char from index 4 onward; the first four chars serve only as a repeating mask and are
         * dropped from the result.
         */
        private fun decodeChars(seed: Int, data: CharArray): String {
            val decoder = CharDecoder()
            val chars = CharDecoder.decode(charKey xor 0x32060c121826974fL, data, seed)
            decoder.index = 4
            while (decoder.index < chars.size) {
                // The offset counts from the first kept char, so at index 6 the offset is 2 and
                // the mask char is chars[6 % 4] = chars[2].
                decoder.offset = decoder.index - 4
                chars[decoder.index] = (chars[decoder.index].code.toLong()
                        xor chars[decoder.index % 4].code.toLong()
                        xor decoder.offset * (charKey xor 0x32060c121826974fL)).toInt().toChar()
                decoder.index++
            }
            return String(chars, 4, chars.size - 4)
        }

        /**
         * Builds a string of 31 - lengthBase bytes, for example 5 bytes when lengthBase is 26,
         * with each byte formed as a running sum over bytes read from start + 4.
         */
        private fun decodeName(seed: Byte, start: Int, lengthBase: Int): String {
            val data = encodedBytes
            var index = start + 4
            val length = 31 - lengthBase
            var value = seed + 65
            val out = ByteArray(length)
            val last = length - 1
            var pos: Int
            if (data == null) {
                value = last + index + 2
                index++
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                out[pos] = value.toByte()
                // The loop returns right after writing the last slot, so it reads only length - 1
                // bytes from data.
                if (pos == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                pos++
                val next = data[index]
                index++
                value = value + next + 2
            }
        }

        // Checks a reflectively cached state pair before building the track; the state is
        // refreshed when its timestamp is unset or too old, and a mismatch aborts.
        private fun create(trackGroupHash: Int, label: String?, lang: String?, selected: Boolean): SubtitleTrack {
            // Treated as valid only when the stored timestamp is not -1 and lies within 1912 of
            // now; for example, checkedAt 1000 is still valid at now 2900 but stale at now 3000.
            // Any exception here is replaced by a bare RuntimeException.
            val cacheValid = try {
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val timeHolder = ClassResolver.resolve(
                    (6360 - (Process.myPid() shr 22)).toChar(),
                    28 - KeyEvent.keyCodeFromString(""),
                    104 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                ) as Class<*>
                val checkedAt = timeHolder.getField(decodeName(54, encodedBytes[13].toInt(), 26)).getLong(null)
                if (checkedAt == -1L) {
                    false
                } else {
                    val clock = Class.forName(decodeChars(ViewConfiguration.getTouchSlop() shr 8, charArrayOf()))
                    val now = clock.getDeclaredMethod(decodeChars(TextUtils.getCapsMode("", 0, 0), charArrayOf()))
                        .invoke(null) as Long
                    checkedAt + 1912L >= now
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }

            val state: Array<*>
            // The valid path simply reads the cached state array from a static field.
            if (cacheValid) {
                val holder = ClassResolver.resolve(
                    (6360 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar(),
                    Process.getGidForName("") + 29,
                    Color.argb(0, 0, 0, 0) + 104
                ) as Class<*>
                val bytes = encodedBytes
                val nameSeed = bytes[16]
                val nameStart = bytes[35]
                state = holder.getField(decodeName(nameSeed, nameStart.toInt(), nameStart.toInt() or 0x1b))
                    .get(null) as Array<*>
            } else {
                val providerClass = Class.forName(
                    decodeChars(ViewConfiguration.getZoomControlsTimeout().compareTo(0L) - 1, charArrayOf())
                )
                // A reflected static call supplies a Context, and its application context is used
                // when one is returned.
                var context = providerClass.getMethod(decodeChars(View.resolveSizeAndState(0, 0, 0), charArrayOf()))
                    .invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a context, no check is run and the track is built directly.
                if (context == null) {
                    return SubtitleTrack(trackGroupHash, label, lang, selected)
                }
                // Fresh state comes from a reflected static call taking the context and
                // trackGroupHash; a wrapped cause is rethrown so the underlying error surfaces
                // instead of the reflection wrapper.
                state = try {
                    (ClassResolver.resolve(
                        (6360 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar(),
                        View.getDefaultSize(0, 0) + 28,
                        KeyEvent.getModifierMetaStateMask().toByte() + 105
                    ) as Class<*>)
                        .getMethod(
                            decodeName(encodedBytes[35], (-encodedBytes[7]).toByte().toInt(), encodedBytes[35].toInt()),
                            Context::class.java,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, context, trackGroupHash) as Array<*>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val length = PointF.length(0.0f, 0.0f)
                val stateHolder = ClassResolver.resolve(
                    (Color.alpha(0) + 6360).toChar(),
                    28 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                    104 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                ) as Class<*>
                val bytes = encodedBytes
                val nameSeed = bytes[16]
                val nameStart = bytes[35]
                // Stores the fresh state in the same field the valid path reads, so later calls
                // within the time window reuse it.
                stateHolder.getField(decodeName(nameSeed, nameStart.toInt(), nameStart.toInt() or 0x1b)).set(null, state)
                val now = try {
                    val clock = Class.forName(
                        decodeChars(SystemClock.elapsedRealtimeNanos().compareTo(0L) - 1, charArrayOf())
                    )
                    clock.getDeclaredMethod(decodeChars(-1 - TextUtils.lastIndexOf("", '0', 0, 0), charArrayOf()))
                        .invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ClassResolver.resolve(
                    (6361 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toChar(),
                    TextUtils.indexOf("", "", 0, 0) + 28,
                    Process.getElapsedCpuTime().compareTo(0L) + 103
                ) as Class<*>)
                    .getField(decodeName(54, encodedBytes[13].toInt(), 26)).set(null, now)
            }
            // Both state entries must be IntArrays, and only their first elements are compared.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                // A MismatchReport is built with both values before the throw, and the exception
                // message carries the actual value.
                MismatchReport(actual, expected, 512)
                throw RuntimeException(actual.toString())
            }
            return SubtitleTrack(trackGroupHash, label, lang, selected)
        }

        /**
         * Keeps the hash, language and selection of the given track and replaces only its label.
         */
        @JvmStatic
        fun withLabel(track: SubtitleTrack, label: String?): SubtitleTrack =
            create(track.trackGroupHash, label, track.lang, track.selected)
    }
}
