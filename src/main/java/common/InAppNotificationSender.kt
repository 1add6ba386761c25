/*
 * Turns a parameter map into an in-app notification and broadcasts it. send rejects a null map,
 * then builds a title and body from the nested "message" map, a style from top-level icon and
 * color strings, an AppScriptInfo from the "action" entry via Jackson, and an integer duration.
 * dispatch packs these four values into a Bundle, and sendIntent attaches it to an Intent whose
 * action string is produced by decrypt at send time. All helpers live in the companion object and
 * share mutable counter fields, which nearly every call rewrites as another counter plus a
 * constant, modulo 128. The key fields read by decrypt are assigned by initKeys during companion
 * initialization.
 */
package common

import common.ErrorLogger as AppLog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.os.bundleOf
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.utils.ObjectMapperFactory

/**
 * The private constructor leaves the companion's instance field as the only way to get an object
 * of this class.
 */
class InAppNotificationSender private constructor() {

    /**
     * The four builders run in argument order: content, style, info, then duration. A missing or
     * non-map "message" entry throws inside buildContent, so nothing is broadcast in that case.
     */
    fun send(parameters: Map<String, Any>?) {
        // With counterB at its initial 1, this stores (1 + 73) % 128 = 74 in counterA.
        val step: Int = counterB + 73
        counterA = step % 128
        val parity: Int = step % 2

        // A null map is only logged, so callers get no exception and no broadcast.
        if (parameters == null) {
            log("Non intrusive notification parameters are NULL!")
            return
        } else {
            dispatch(
                buildContent(parameters),
                buildStyle(parameters),
                buildInfo(parameters),
                getDuration(parameters)
            )
        }
        val next: Int = counterB + 43
        counterA = next % 128
    }

    companion object {
        @JvmField
        val NAME_BYTES: ByteArray = byteArrayOf()
        const val NAME_KEY: Int = 111

        // Branch state counters used by the string decoder
        private var decryptCounterA: Int = 0
        /**
         * Rewritten once per decoded character and once more when decrypt finishes, independently
         * of the helper counters below.
         */
        private var decryptCounterB: Int = 1

        // Branch state counters used by the notification helpers
        private var counterB: Int = 1
        /**
         * Each write stores a value modulo 128, so the counters stay within 0..127 while the added
         * operands are non-negative.
         */
        private var counterA: Int = 0
        /**
         * These three keys are assigned only by initKeys and are XORed into every character that
         * decrypt produces.
         */
        private var longKey: Long = 0
        private var intKey: Int = 0
        private var charKey: Char = '\u0000'

        @JvmField
        val instance = InAppNotificationSender()

        init {
            // Runs once per class load, so the keys hold their values before any send can reach
            // decrypt.
            initKeys()
            val step: Int = counterB + 123
            counterA = step % 128
            val parity: Int = step % 2
        }

        private fun buildContent(parameters: Map<String, Any>): InAppNotificationContent {
            val notificationContent: InAppNotificationContent
            // The !! throws NullPointerException when "message" is absent, and the cast throws
            // ClassCastException when it is not a Map. The key and value types inside the map are
            // not checked by the cast.
            val message = parameters["message"]!! as Map<String, Any>
            notificationContent = InAppNotificationContent(
                getString("title", message),
                getString("body", message)
            )
            val step: Int = counterA + 63
            counterB = step % 128
            if (step % 2 == 0) {
                (null as Array<Any>?)!!.size
            }
            return notificationContent
        }

        /**
         * A missing key or null value yields an empty result. Any other value goes through
         * toString, so the number 5 becomes "5".
         */
        private fun getString(key: String, parameters: Map<String, Any>): String {
            val str: String
            val value = parameters[key]
            if (value != null) {
                str = value.toString()
                val step: Int = counterA + 61
                counterB = step % 128
            } else {
                val step: Int = counterA + 53
                counterB = step % 128
                if (step % 2 == 0) {
                    (null as Array<Any>?)!!.size
                }
                str = ""
            }
            val next: Int = counterA + 33
            counterB = next % 128
            if (next % 2 == 0) {
                (null as Array<Any>?)!!.size
            }
            return str
        }

        /**
         * Reads the top-level "duration" key, so an absent duration becomes 0.
         */
        private fun getDuration(parameters: Map<String, Any>): Int {
            val step: Int = counterA + 67
            counterB = step % 128
            val parity: Int = step % 2
            val duration: Int = getInt("duration", parameters)
            val next: Int = counterA + 103
            counterB = next % 128
            return duration
        }

        /**
         * Both parity branches compute the same value: 0 when the key is absent, otherwise
         * CouchTyper.asInt on the stored value with 0 as its second argument. A key that is
         * present but mapped to null still reaches asInt.
         */
        private fun getInt(key: String, parameters: Map<String, Any>): Int {

            val value: Int
            val step: Int = counterB + 113
            counterA = step % 128
            value =
                if (step % 2 == 0) if (!parameters.containsKey(key)) 0 else CouchTyper.asInt(
                    parameters[key],
                    0
                ) else if (parameters.containsKey(key)) CouchTyper.asInt(
                    parameters[key],
                    0
                ) else 0
            val next: Int = counterA + 43
            counterB = next % 128
            if (next % 2 == 0) {
                87 / 0
            }
            return value
        }

        /**
         * The four keys are read from the top-level map, not from "message". Each missing key
         * becomes an empty string.
         */
        private fun buildStyle(parameters: Map<String, Any>): InAppNotificationStyle {
            val inAppNotificationStyle: InAppNotificationStyle
            val icon = getString("icon", parameters)
            val iconColor = getString("iconColor", parameters)
            val backgroundColor = getString("backgroundColor", parameters)
            val contentColor = getString("contentColor", parameters)
            // The constructor takes contentColor before backgroundColor, the reverse of the read
            // order above, so keep positions aligned if the signature changes.
            inAppNotificationStyle = InAppNotificationStyle(icon, iconColor, contentColor, backgroundColor)
            val step: Int = counterA + 65
            counterB = step % 128
            if (step % 2 == 0) {
                (null as InAppNotificationSender?)!!.hashCode()
            }
            return inAppNotificationStyle
        }

        /**
         * Both branches run the same conversion of the "action" entry through the shared mapper
         * from ObjectMapperFactory. Jackson throws IllegalArgumentException when the value cannot
         * be mapped onto AppScriptInfo.
         */
        private fun buildInfo(parameters: Map<String, Any>): AppScriptInfo {
            val appScriptInfo: AppScriptInfo
            val step: Int = counterB + 17
            counterA = step % 128
            if (step % 2 != 0) {
                appScriptInfo = ObjectMapperFactory.getObjectMapper()
                    .convertValue(parameters["action"], AppScriptInfo::class.java)
                (null as InAppNotificationSender?)!!.hashCode()
            } else {
                val mapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()
                appScriptInfo = mapper.convertValue(parameters["action"], AppScriptInfo::class.java)
            }
            return appScriptInfo
        }

        /**
         * Both branches build the bundle and broadcast it before anything else in the branch runs,
         * so the broadcast goes out regardless of parity.
         */
        private fun dispatch(
            content: InAppNotificationContent,
            style: InAppNotificationStyle,
            action: AppScriptInfo,
            duration: Int
        ) {

            val step: Int = counterA + 51
            counterB = step % 128
            if (step % 2 != 0) {
                sendIntent(buildBundle(content, style, action, duration))
            } else {
                sendIntent(buildBundle(content, style, action, duration))
                (null as Array<Any>?)!!.size
            }
        }

        private fun buildBundle(
            content: InAppNotificationContent,
            style: InAppNotificationStyle,
            action: AppScriptInfo,
            duration: Int
        ): Bundle {
            val step: Int = counterB + 13
            counterA = step % 128
            val parity: Int = step % 2
            // These key names are what receivers of the broadcast read, so renaming one changes
            // the contract with them. Duration is boxed so bundleOf stores it as an Int.
            val pairArray: Array<kotlin.Pair<String, Any?>> = arrayOf(
                Pair("data", content),
                Pair("notification_style", style),
                Pair("notification_action", action),
                Pair("notification_duration", Integer.valueOf(duration))
            )
            // bundleOf chooses a put method from each value's runtime type and throws
            // IllegalArgumentException for a type it does not support. The three model objects
            // must therefore be a supported type such as Parcelable or Serializable.
            val bundle = bundleOf(*pairArray)
            val next: Int = counterB + 113
            counterA = next % 128
            return bundle
        }

        private fun sendIntent(bundle: Bundle) {

            // For these arguments getDefaultSize returns 0 and resolveOpacity returns 0, so both
            // inputs to decrypt are the same on every call.
            val lineNumber = View.getDefaultSize(0, 0)
            val accessKey = (27097 - Drawable.resolveOpacity(0, 0)).toChar()
            // The action string is rebuilt by decrypt on every send and interned, so repeated
            // sends share one String instance.
            val verify: String =
                decrypt(lineNumber, accessKey, charArrayOf(), charArrayOf(), charArrayOf()).intern()

            // Receivers match on the decoded action and get the four bundle entries as extras.
            // Delivery goes through the broadcast manager that ApplicationHolder returns.
            Intent(verify).also { intent ->
                intent.putExtras(bundle)
                ApplicationHolder.getBroadcastManager().sendBroadcast(intent)
            }
            val step: Int = counterA + 1
            counterB = step % 128
        }

        private fun log(message: String) {

            val step: Int = counterB + 21
            counterA = step % 128
            // The parity of the counter picks between logFormatted with an empty argument array
            // and plain log. Both receive the same message text.
            if (step % 2 != 0) {
                AppLog.logFormatted(message, *arrayOf<Any>())
            } else {
                AppLog.log(message)
            }
            val next: Int = counterB + 91
            counterA = next % 128
            if (next % 2 != 0) {
                (null as InAppNotificationSender?)!!.hashCode()
            }
        }

        // Decodes a string from the key and data arrays; the per-character steps run through reflected helpers.
        private fun decrypt(
            lineNumber: Int, accessKey: Char, secreteKey: CharArray, token: CharArray,
            auth: CharArray
        ): String {
            // The state object carries the current index and the next key character between this
            // loop and the helpers invoked by reflection.
            val state = DecryptState()
            // The key and table arrays are cloned, so the writes below never change the caller's
            // arrays.
            val secrete = secreteKey.clone()
            val table = auth.clone()
            secrete[0] = (secrete[0].code xor accessKey.code).toChar()
            table[2] = table[2] + lineNumber
            val length = token.size
            val result = CharArray(length)
            state.index = 0
            // Each pass produces one output character, so the result has exactly as many
            // characters as token.
            while (state.index < length) {
                val step: Int = decryptCounterA + 41
                decryptCounterB = step % 128
                val nameIndex: Byte = 0
                val nameLength: Byte = nameIndex
                // Each helper class is located through ClassResolver.resolve from three computed
                // arguments. Its method is looked up by a name built by decodeName and invoked
                // statically with the shared state.
                val lookup: Int = try {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    (ClassResolver.resolve(
                        (21940 - KeyEvent.normalizeMetaState(0)).toChar(),
                        18 - MotionEvent.axisFromString(""),
                        (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 444
                    ) as Class<*>)
                        .getMethod(
                            decodeName(nameIndex.toShort(), nameLength, (nameLength + 3).toByte().toInt()),
                            Any::class.java
                        )
                        .invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Reflection wraps a helper's exception in InvocationTargetException, so the
                    // cause is rethrown to surface the helper's own exception.
                    throw e.cause ?: e
                }
                val target: Int = try {
                    (ClassResolver.resolve(
                        (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 4,
                        845 - (ViewConfiguration.getTouchSlop() shr 8)
                    ) as Class<*>)
                        .getMethod(
                            decodeName(nameIndex.toShort(), nameLength, (nameLength + 1).toByte().toInt()),
                            Any::class.java
                        )
                        .invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The index is taken modulo 4, so the key cycles through its first four
                // characters. For example, index 5 reads secrete[1], which requires secrete to
                // hold at least four characters.
                val keyProduct = secrete[state.index % 4].code * 32718
                val tableChar = table[lookup]
                try {
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    (ClassResolver.resolve(
                        (38856 - TextUtils.indexOf("", '0')).toChar(),
                        (ViewConfiguration.getEdgeSlop() shr 16) + 35,
                        (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 574
                    ) as Class<*>)
                        .getMethod(
                            decodeName(nameIndex.toShort(), nameLength, nameLength.toInt()),
                            Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        )
                        .invoke(null, state, keyProduct, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val targetProduct = secrete[target].code * 32718
                val lookupChar = table[lookup]
                val mixedChar: Char = try {
                    val maxVolume = AudioTrack.getMaxVolume()
                    (ClassResolver.resolve(
                        (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
                        36 - TextUtils.indexOf("", "", 0, 0),
                        1260 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                    ) as Class<*>)
                        .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(null, targetProduct, lookupChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Writing back at target makes each later character depend on the ones already
                // decoded, so iterations cannot be reordered or run in parallel.
                table[target] = mixedChar
                secrete[target] = state.nextChar
                // Every term is a Long until the final toInt().toChar(), which keeps only the low
                // 16 bits as the output character.
                result[state.index] = ((token[state.index].code xor secrete[target].code).toLong() xor
                        (longKey xor 0x65656576a81b3a5L) xor
                        (intKey.toLong() xor 0x65656576a81b3a5L).toInt().toLong() xor
                        (charKey.code.toLong() xor 0x65656576a81b3a5L).toInt().toChar().code.toLong())
                    .toInt().toChar()
                // The reflected helpers read this index through state, so it must advance only
                // after the character is stored.
                state.index++
                val next: Int = decryptCounterB + 11
                decryptCounterA = next % 128
            }
            val step: Int = decryptCounterB + 31
            decryptCounterA = step % 128
            return kotlin.text.String(result)
        }

        // Builds a reflected method name from NAME_BYTES.
        private fun decodeName(start: Short, size: Byte, seed: Int): String {
            // The first output byte is seed + 117. Each following byte adds the next NAME_BYTES
            // entry, starting at offset start * 4 + 4, to a running sum.
            var value = seed + 117
            val bytes = NAME_BYTES
            var position = start * 4 + 4
            // When size is 0 the length is 1, and the loop returns after writing one byte without
            // reading NAME_BYTES.
            val length = size * 3 + 1
            val out = ByteArray(length)
            var index = -1
            val last = length - 1
            if (bytes == null) {
                value += position
                position++
            }
            while (true) {
                index++
                out[index] = value.toByte()
                if (index == last) {
                    // Each byte is masked to 0..255 and used directly as a character code.
                    return kotlin.text.String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                }
                val delta = bytes[position]
                position++
                value += delta
            }
        }

        /**
         * Called only from the companion init block. decrypt reads these values on every character
         * it produces.
         */
        private fun initKeys() {
            charKey = '\ub3a5'
            longKey = 456647345673712549L
            intKey = -1446954286
        }

    }

}
