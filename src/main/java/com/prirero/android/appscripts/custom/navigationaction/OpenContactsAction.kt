/*
 * Handles an app-script navigation event: it finds a stored action configuration, swaps its web
 * nav bar actions for one fixed scan entry, and returns one navigation call wrapped as events.
 * handleAppScript gets its lookup key from decodeName. decodeName relies on decodeString and on
 * helper classes loaded through ClassResolver to build that key one character at a time. The
 * companion's counters and key fields are shared mutable state, and the static initializer loads
 * the key fields before any decoding runs.
 */
package com.prirero.android.appscripts.custom.navigationaction

import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import shared.ActionContext
import shared.CipherState
import shared.ClassResolver
import common.AppScriptsHolder

class OpenContactsAction : NavigationAction() {
    companion object {
        public val encodedBytes =
            byteArrayOf()
        public val encodedLength: Int =
            212
        /**
         * These counters and the read and write states are advanced modulo 128 in both decodeName
         * and handleAppScript, so after each update they stay within 0..127.
         */
        private var counterA: Int =
            0
        private var counterB: Int =
            1
        private var readState: Int =
            0
        private var writeState: Int =
            1
        private var keyLong: Long =
            0
        private var keyInt: Int =
            0
        private var keyChar: Char =
            '\u0000'

        /**
         * Runs once when the class loads, before any companion method, so the key fields are
         * already set when decodeName reads them.
         */
        init {

            counterA = 0
            counterB = 1
            readState = 0
            writeState = 1

            initEncodingKeys()

            // With readState reset to 0, this sets writeState to 119.
            writeState = (readState + 119) % 128
            ((readState + 119) % 2)
        }

        // Decodes an obfuscated string with reflectively resolved helpers; the result goes to output[0].
        private fun decodeName(offset: Int, xorChar: Char, keyA: CharArray, src: CharArray, keyB: CharArray, output: Array<Any?>) {
            val state = CipherState()
            // The key arrays are cloned so the caller's arrays stay unchanged by the in-place
            // writes below.
            val arr1 = keyA.clone()
            val arr2 = keyB.clone()

            arr1[0] = (arr1[0].code xor xorChar.code).toChar()

            arr2[2] = (arr2[2].code + offset.toChar().code).toChar()

            val length = src.size
            val result = CharArray(length)

            state.index = 0

            // Each pass produces one output character. The shared CipherState is passed to every
            // reflected helper and advanced here at the end of the pass.
            while (state.index < length) {
                counterA = (counterB + 69) % 128
                ((counterB + 69) % 2)

                // Both indices come from static methods on classes returned by ClassResolver. The
                // platform calls feed only the resolve arguments.
                val idx1 = try {
                    val ch1 = ((KeyEvent.getMaxKeyCode() shr 16) + 21940).toChar()
                    val pointLength = PointF.length(0.0f, 0.0f)
                    val it1 = ClassResolver.resolve(
                        ch1,
                        19 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        445 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                    ) as Class<*>
                    it1.getMethod(decodeString(0, 0, 0), Any::class.java).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Unwraps the reflection wrapper so the exception thrown by the helper itself
                    // propagates.
                    throw e.cause ?: e
                }

                val idx2 = try {
                    val ch2 = View.getDefaultSize(0, 0).toChar()
                    val packed = ExpandableListView.getPackedPositionForGroup(0)
                    val it2 = ClassResolver.resolve(
                        ch2,
                        (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 3,
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 845
                    ) as Class<*>
                    it2.getMethod(decodeString(0, 0, (-encodedBytes[3]).toByte()), Any::class.java).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // The arr1 character at index mod 4, scaled by 32718, goes to a helper together
                // with the arr2 key character at idx1.
                val char1 = arr1[state.index % 4].code * 32718
                val keyChar1 = arr2[idx1]
                try {
                    val ch3 = (38857 - TextUtils.getCapsMode("", 0, 0)).toChar()
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    (ClassResolver.resolve(
                        ch3,
                        (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 34,
                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 574
                    ) as Class<*>).getMethod(
                        decodeString(0, 0, 3),
                        Any::class.java,
                        Int::class.java,
                        Int::class.java
                    ).invoke(null, state, char1, keyChar1.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val char2 = arr1[idx2].code * 32718
                val keyChar2 = arr2[idx1]
                val decoded = try {
                    (ClassResolver.resolve(
                        (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                        36 - View.resolveSize(0, 0),
                        TextUtils.getCapsMode("", 0, 0) + 1259
                    ) as Class<*>).getMethod(
                        "",
                        Int::class.java,
                        Int::class.java
                    ).invoke(null, char2, keyChar2.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // The helper's result and the state's carry are written back at idx2, so later
                // passes see the updated key arrays.
                arr2[idx2] = decoded
                arr1[idx2] = state.carry

                val read = state.index
                val encByte = src[state.index]
                // The output character is the low 16 bits of an XOR of five terms: the updated key
                // character, the source character, and the three key fields, each XORed with the
                // same constant.
                val v1 = arr1[idx2].code.toLong() xor
                        encByte.code.toLong() xor
                        (keyLong xor 0x65656576A81B3A5L) xor
                        (keyInt.toLong() xor 0x65656576A81B3A5L).toInt().toLong() xor
                        (keyChar.code.toLong() xor 0x65656576A81B3A5L).toInt().toChar().code.toLong()

                // Uses the index read before the increment, so output position matches source
                // position.
                result[read] = v1.toInt().toChar()

                state.index++
                counterB = (counterA + 35) % 128
                ((counterA + 35) % 2)
            }

            output[0] = String(result)
        }

        // Builds a method name from encodedBytes; each byte becomes one char.
        private fun decodeString(i: Int, i2: Int, b: Byte): String {
            // pos starts at 3 when i is 0. Each step moves pos forward and adds the byte found
            // there to the running value.
            var pos = 3 - i * 3
            val bytes = encodedBytes
            // With i2 = 0 the result is one byte long, so the loop returns on its first pass
            // without indexing encodedBytes.
            val size = 1 - i2 * 2
            var value = 120 - b
            val bArr = ByteArray(size)
            val last = size - 1
            var i5 = 0
            if (bytes == null) {
                value += pos
            }
            while (true) {
                bArr[i5] = value.toByte()
                if (i5 == last) {
                    // ISO_8859_1 maps each byte to the character with the same code in 0..255.
                    return String(bArr, Charsets.ISO_8859_1)
                }
                pos++
                val next = bytes[pos]
                i5++
                value += next
            }

        }

        private fun initEncodingKeys() {
            keyChar = '\ub3a5'
            keyLong = 456647345673712549
            keyInt = -196301827
        }
    }

    override fun handleAppScript(
        prireRoEvent: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        appConfig: ActionContext
    ): Map<String, Any>? {

        var p = writeState + 31
        readState = p % 128
        ((p % 2))

        // The decoded name selects this action's base entry in the shared action map.
        val baseConfig = AppScriptsHolder.getInstance().getActionMap()

        val s = ViewConfiguration.getGlobalActionKeyTimeout()

        // This is the sign of the timeout minus 1, so a zero timeout gives -1 and a positive one
        // gives 0.
        val p1 = (if (s < 0L) -1 else if (s == 0L) 0 else 1) - 1

        val ch = (ExpandableListView.getPackedPositionType(0L) + 35887).toChar()

        val out = arrayOfNulls<Any>(1)

        decodeName(p1, ch, CharArray(0), CharArray(0), CharArray(0), out)

        // A missing entry returns null, so no events are emitted.
        val raw = baseConfig[(out[0] as String).intern()] ?: return null

        // This is a top-level copy. The nested platform and web maps are copied separately below
        // before they are changed.
        val config = raw.toMutableMap()

        // platform is copied only when the entry is a map. Otherwise it stays null and the
        // platform key is left as it was.
        val platform = (config["platform"] as? Map<String, Any?>)?.toMutableMap()

        val webValue = platform?.get("web")
        var webSource: Map<String, Any?>? = null
        if (webValue is Map<*, *>) {
            p = readState + 33
            writeState = p % 128
            webSource = webValue as Map<String, Any?>
            if (p % 2 == 0) {
                (null as Array<Any?>?)!!.size
            }
        }

        val web = webSource?.toMutableMap()

        // Dropping web's own nav_bar_actions leaves the top-level list set below as the only nav
        // bar definition.
        web?.remove("nav_bar_actions")

        if (web != null) {
            p = readState + 115
            writeState = p % 128
            // platform cannot be null here, because web was read from it.
            platform!!["web"] = web
            if (p % 2 == 0) {
                (null as Array<Any?>?)!!.size
            }
        }

        if (platform != null) {
            p = writeState + 51
            readState = p % 128
            ((p % 2))
            // Stores the edited platform copy in place of the original reference.
            config["platform"] = platform
        }

        // The braced placeholders in the icon URL are left unexpanded in this map.
        config["nav_bar_actions"] = listOf(
            mapOf(
                "icon_url" to "{{couchbase_url}}/{{default_db}}/bcx-icon.toolbar.plus/file.png",
                "target" to "actions/scan-bcx"
            )
        )

        var params: Map<String, Any?>? = appScriptInfo.params
        // A null params value becomes empty, so the source lookup falls back to the empty string.
        if (params == null) {
            p = readState + 119
            writeState = p % 128
            params = emptyMap()
            if (p % 2 == 0) {
                (null as Array<Any?>?)!!.size
            }
        }

        // Only a source exactly equal to spotman selects presentNav; any other value or a missing
        // key selects openNav.
        val extra = params.getOrDefault("source", "") == "spotman"

        val method: String
        if (extra) {
            p = readState + 111
            writeState = p % 128
            ((p % 2))
            method = "presentNav"
        } else {
            method = "openNav"
        }

        val data = mapOf(
            "method" to method,
            "params" to config
        )

        // Returns one event carrying the chosen method and the edited config.
        return wrapAsMapOfEvents(listOf(data))
    }

}
