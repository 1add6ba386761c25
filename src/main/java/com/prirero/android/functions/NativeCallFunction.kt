/*
 * Answers named native calls from web content in a Fragment by loading a javascript: URL that
 * calls back into the page. execute reads the parameter map, matches its "name" entry
 * case-insensitively against the companion constants, gathers the value from the session, device
 * or system APIs and hands it to invokeJsCallback. invokeJsCallback either splices the value in
 * verbatim, as for JSON from the shared Jackson mapper, or escapes it into a single-quoted string
 * argument, and it loads the URL only when the fragment is a WebViewHost. The companion also holds
 * a character table and key that decodeString combines with reflective helpers to build two of the
 * compared names at runtime; its init fills them before decodeString can run.
 */
package com.prirero.android.functions

import android.graphics.Color
import android.os.Build
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.Fragment
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import common.AppConfig
import o.RateBasedSampler as AppInfo
import app.Injection as AppSession
import common.ClassResolver
import common.DecodeState
import o.DeviceInfo as DeviceIdProvider
import common.DeviceInfo
import common.ErrorLogger as InternalLog
import o.DeviceInfo as SystemInfo
import shared.TemplateRenderer
import o.UrlTargetLoader as WebViewHost
import org.joda.time.DateTimeZone
import java.util.HashMap
import java.util.LinkedList
import java.util.TimeZone

/**
 * Each execute call answers at most one native call; the open hooks let subclasses change how
 * results reach the page.
 */
internal open class NativeCallFunction : PrireRoFunction() {
    override fun execute(target: Fragment) {
        // A null parameter map means no call was requested, so nothing is sent.
        val params: Map<String, Any>? = parameters

        if (params == null) {
            return
        }

        // For any fragment that is not a WebViewHost this is null, and invokeJsCallback then
        // builds and logs the URL but loads nothing.
        val callbackHandler: WebViewHost? = if (target is WebViewHost) target else null

        // The callback may be missing or null; most branches still pass it on, and
        // invokeJsCallback then returns without replying.
        val callback = params["callback"] as String?
        if (params.containsKey("name")) {
            // Without a "name" key nothing happens. A present but null name matches none of the
            // constants, so it reaches the "error" reply at the end.
            val name = params["name"] as String?

            if (NAME_ACTIVATED_PERSON.equals(name, ignoreCase = true)) {
                try {
                    // Here the call name itself is used as the JavaScript function and the user
                    // goes in as raw JSON, so name "ActivatedPerson" produces
                    // javascript:ActivatedPerson({...}) in the caller's own casing.
                    invokeJsCallback(
                        callbackHandler, name,
                        mMapper.writeValueAsString(AppSession.currentEventHolder().event.user), false
                    )
                } catch (e: Exception) {
                    // A serialization failure is logged and no reply is sent.
                    InternalLog.log(TAG, "Unable to write activated person")
                }
            } else if (!NAME_ACTIVATED_PERSON_ALTERNATIVE.equals(name, ignoreCase = true)) {
                if (NAME_LOG.equals(name, ignoreCase = true)) {
                    // Log calls send no reply, even when a callback is given.
                    InternalLog.debug(TAG, "[Native Log] ${params["msg"]}")
                    return
                } else if (NAME_CURRENT_USER.equals(name, ignoreCase = true)) {
                    // The event's eid is sent as a quoted string, and only when the callback is
                    // non-empty.
                    if (!TextUtils.isEmpty(callback)) {
                        invokeJsCallback(callbackHandler, callback, AppSession.currentEventHolder().event.eid, true)
                    }
                    return
                }

                // The shift is 84, 85 or 86 when the zoom controls timeout is negative, zero or
                // positive, and the length is 4 plus the top byte of the maximum drawing cache
                // size; decodeString writes its result to decodedName[0].
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val decodedName = arrayOfNulls<Any>(1)
                decodeString(
                    ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 84).toByte(),
                    charArrayOf(), (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 4, decodedName
                )

                // On a match the reply is one JSON object holding locale fields plus the current
                // user's map under a second decoded key.
                if ((decodedName[0] as String).intern().equals(name, ignoreCase = true)) {
                    val currentLocale = java.util.Locale.getDefault()
                    val data = HashMap<String, Any?>()
                    val currentUser = AppSession.currentUser()
                    // Locale.toString gives the language_country form, for example en_US, while
                    // country alone gives US.
                    data["current_locale"] = currentLocale.toString()
                    data["current_locale_country_code"] = currentLocale.country
                    // Both language entries hold the same value from
                    // SystemInfo.getSystemIso639Language.
                    data["current_locale_language_code"] = SystemInfo.getSystemIso639Language()
                    data["system_language_code"] = SystemInfo.getSystemIso639Language()
                    val decodedKey = arrayOfNulls<Any>(1)
                    decodeString((85 - View.MeasureSpec.getMode(0)).toByte(), charArrayOf(), Color.blue(0) + 4, decodedKey)
                    // The user map is stored under the key that decodeString writes to
                    // decodedKey[0].
                    data[(decodedKey[0] as String).intern()] = currentUser.asMap()

                    // A fresh mapper is used here instead of mMapper; a failure while serializing
                    // or calling back is logged as an error.
                    val mapper = ObjectMapperFactory.create()

                    try {
                        invokeJsCallback(callbackHandler, callback, mapper.writeValueAsString(data), false)
                    } catch (e: Exception) {
                        InternalLog.error(TAG, "Unable to execute callback!", e)
                    }

                    return
                } else if (NAME_EVENT_MANIFEST.equals(name, ignoreCase = true)) {
                    try {
                        // As with the activated person, the call name is the JavaScript function
                        // and the manifest is passed as raw JSON.
                        invokeJsCallback(
                            callbackHandler, name,
                            mMapper.writeValueAsString(AppSession.currentEventHolder().event.manifest), false
                        )
                    } catch (e: Exception) {
                        InternalLog.log(TAG, "Unable to write the event manifest")
                    }

                    return
                } else if (NAME_APP_MANIFEST.equals(name, ignoreCase = true)) {
                    try {
                        invokeJsCallback(callbackHandler, name, mMapper.writeValueAsString(mApp.manifest()), false)
                    } catch (e: Exception) {
                        InternalLog.log(TAG, "Unable to write the application manifest")
                    }

                    return
                } else if (NAME_DEVICE_TS.equals(name, ignoreCase = true)) {
                    // Each timestamp is wrapped in a todevicets section and rendered with a new
                    // RenderValues, so the conversion is left to the renderer.
                    val rv = RenderValues()

                    // The timestamps may arrive as a list or as a single value.
                    val tdTimestamp = params[""]
                    var time: String? = null
                    // A list becomes a JSON array of rendered strings, and a JSON failure drops
                    // the reply. Any other value, null included, is concatenated into the template
                    // as its string form, so null renders "null".
                    if (tdTimestamp is List<*>) {
                        val tds = LinkedList<String>()
                        for (s in tdTimestamp) {
                            tds.add(TemplateRenderer.render("{{todevicets}}" + s + "{{/todevicets}}", rv))
                        }
                        try {
                            time = ObjectMapperFactory.create().writeValueAsString(tds)
                        } catch (e: Exception) {
                            return
                        }

                    } else {
                        time = TemplateRenderer.render("{{todevicets}}" + tdTimestamp + "{{/todevicets}}", rv)
                    }

                    // Both forms go out as a quoted, escaped string, so a list reaches JavaScript
                    // as JSON text, not as an array.
                    invokeJsCallback(callbackHandler, callback, time, true)
                    return
                } else if (NAME_TZ_OFFSET_SEC.equals(name, ignoreCase = true)) {
                    // Without a callback key there is nowhere to send the offset.
                    if (!params.containsKey("callback")) {
                        return
                    }

                    // difference in seconds between the event's time zone offset and the device's
                    val timeZone = AppSession.currentEventHolder().event.timeZone

                    // Offsets are milliseconds at the current instant, truncated to whole seconds.
                    // With no event time zone the device zone is used on both sides, giving 0
                    // unless the two instants straddle a change.
                    val tzOffset = (if (timeZone != null) timeZone.getOffset(System.currentTimeMillis()).toLong() else DateTimeZone.forID(TimeZone.getDefault().id).getOffset(System.currentTimeMillis()).toLong()) / 1000
                    val now = System.currentTimeMillis()
                    // getOffset returns the device zone's full offset including daylight saving,
                    // not just the DST part.
                    val dstOffset = DateTimeZone.forID(TimeZone.getDefault().id).getOffset(now) / 1000

                    // Example: event zone at +7200 s and device at -18000 s gives "25200".
                    invokeJsCallback(callbackHandler, callback, (tzOffset - dstOffset).toString(), true)
                    return
                } else if (NAME_UDID.equals(name, ignoreCase = true)) {
                    // The device id is sent as a quoted string.
                    invokeJsCallback(callbackHandler, callback, DeviceIdProvider.instance.deviceId(), true)
                    return
                } else if (NAME_MAC.equals(name, ignoreCase = true)) {
                    val macOr = DeviceInfo.macAddress()
                    // Colons are removed, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff; a null
                    // address is sent as an empty string.
                    invokeJsCallback(callbackHandler, callback, macOr?.replace(":", "") ?: "", true)
                    return
                } else if (NAME_APP_VERSION.equals(name, ignoreCase = true)) {
                    val appInfo = AppInfo.instance
                    // The version reply is a fixed literal string.
                    invokeJsCallback(callbackHandler, callback, "2.19.1+1", true)
                    return
                } else if (NAME_PLATFORM_OS.equals(name, ignoreCase = true)) {
                    invokeJsCallback(callbackHandler, callback, "Android", true)
                    return
                } else if (NAME_PLATFORM_OS_VERSION.equals(name, ignoreCase = true)) {
                    // SDK_INT is sent as a decimal string, such as "33".
                    invokeJsCallback(callbackHandler, callback, Build.VERSION.SDK_INT.toString(), true)
                    return
                } else if (NAME_PLATFORM.equals(name, ignoreCase = true)) {
                    invokeJsCallback(callbackHandler, callback, SystemInfo.getOs(), true)
                    return
                } else if (NAME_PLATFORM_CODE.equals(name, ignoreCase = true)) {
                    invokeJsCallback(callbackHandler, callback, Build.DEVICE, true)
                    return
                } else if (NAME_NAV_ID.equals(name, ignoreCase = true)) {
                    // nav_id always receives an empty string.
                    invokeJsCallback(callbackHandler, callback, "", true)
                    return
                }

                // Names no branch returned for end here: the page gets "error" if a callback key
                // exists, and a warning is logged either way.
                if (params.containsKey("callback")) {
                    invokeJsCallback(callbackHandler, callback, "error", true)
                }

                InternalLog.warn(TAG, "No support for native call: $name")
            } else {
                // Same reply as the activated-person branch, keyed by the call name.
                try {
                    invokeJsCallback(
                        callbackHandler, name,
                        mMapper.writeValueAsString(AppSession.currentEventHolder().event.user), false
                    )
                } catch (e: Exception) {
                    InternalLog.log(TAG, "Unable to write activated person")
                }

            }

        }
    }

    /**
     * With wrapParam false, param is inserted verbatim and must already be a valid JavaScript
     * expression; a null param yields callback(null). With wrapParam true it becomes a
     * single-quoted literal, so callback cb with param it's gives javascript:cb('it\'s'), and a
     * null param yields cb('null').
     */
    protected open fun invokeJsCallback(callbackHandler: WebViewHost?, callback: String?, param: String?, wrapParam: Boolean) {
        // A null or empty callback means no URL is built.
        if (TextUtils.isEmpty(callback)) {
            return
        }

        val url = StringBuilder()
        url.append("javascript:")
        url.append(callback)
        if (!wrapParam) {
            url.append('(').append(param).append(')')
        } else {
            // escape the value so it stays inside the quoted JavaScript string
            val escaped = param?.replace("\\", "\\\\")?.replace("'", "\\'")
                ?.replace("\n", "\\n")?.replace("\r", "\\r")
            // Backslashes are doubled before quotes and line breaks are escaped; in the reverse
            // order the newly added backslashes would be doubled again.
            url.append("('").append(escaped).append("')")
        }
        val jsUrl = url.toString()

        // The full URL, value included, goes to the debug log.
        InternalLog.debug(TAG, "invoking callback: $jsUrl")

        // Nothing is loaded when no WebViewHost is present.
        callbackHandler?.loadUrlOnTarget(jsUrl)
    }

    protected open fun setActivatedPerson(activatedPerson: String?) {
        // does nothing
    }

    /**
     * Holds the shared config and mapper, the call-name constants, and the table and key used by
     * decodeString; these are shared by every instance.
     */
    companion object {

        const val DECODE_SEED = 146

        /**
         * methodName reads these bytes as the increments between successive characters of a method
         * name.
         */
        @JvmField
        val methodNameBytes: ByteArray = byteArrayOf()

        /**
         * The grid decodeString reads pairs from; each decodeString call maps a copy of it through
         * a reflective helper, leaving this field unchanged.
         */
        private var decodeTable: CharArray? = null
        /**
         * decodeString maps this key through a reflective helper to get the grid width.
         */
        private var gridKey = '\u0000'

        /**
         * mApp supplies the application manifest; mMapper serializes the user and both manifests.
         */
        protected val mApp: AppConfig = AppConfig.instance
        protected val mMapper: ObjectMapper = ObjectMapperFactory.create()

        /**
         * Comparisons ignore case, so "ActivatedPerson" also matches.
         */
        private val NAME_ACTIVATED_PERSON = "activatedperson"// constants for all native calls that should be handled

        private val NAME_ACTIVATED_PERSON_ALTERNATIVE = "actpax"
        private val NAME_CURRENT_USER = ""
        private val NAME_EVENT_MANIFEST = "manifest"
        private val NAME_APP_MANIFEST = "app_manifest"
        private val NAME_DEVICE_TS = "todevicets"
        private val NAME_LOG = "logger"
        private val NAME_TZ_OFFSET_SEC = "tzoffsetsecs"
        private val NAME_UDID = "udid"
        private val NAME_MAC = "mac"
        private val NAME_APP_VERSION = "appversion"
        private val NAME_PLATFORM = "platform"
        private val NAME_PLATFORM_CODE = "platformCode"
        private val NAME_PLATFORM_OS = ""
        private val NAME_PLATFORM_OS_VERSION = "osVersion"
        private val NAME_NAV_ID = "nav_id"
        private val TAG = "NativeCallFunction"

        /**
         * Filling the table and key when the companion initializes ensures they are set before
         * decodeString runs; the catch rethrows, so a failure still fails initialization.
         */
        init {
            try {
                initDecodeTables()
            } catch (e: Exception) {
                throw e
            }

        }

        /**
         * Resets the table and key; being internal, it can be called again later.
         */
        internal fun initDecodeTables() {
            decodeTable = charArrayOf()
            gridKey = '\u972e'
        }

        // decodes an obfuscated string (pairwise grid substitution, then xor) into out[0]
        private fun decodeString(shift: Byte, source: CharArray, length: Int, out: Array<Any?>) {
            // state carries the pair index, its two chars and their rows and columns, and is
            // passed whole to the reflective helpers below.
            val state = DecodeState()
            // A null table is used as is; otherwise every char is mapped into a new array.
            var table: CharArray? = decodeTable
            if (table != null) {
                val size = table.size
                val translated = CharArray(size)
                for (position in 0 until size) {
                    val c = table[position]
                    val translatedChar = try {
                        // The helper class is resolved from values computed by framework calls,
                        // and methodName supplies the method, which takes an int and returns a
                        // char.
                        val lookup = ClassResolver.resolve(
                            ((ViewConfiguration.getWindowTouchSlop() shr 8) + 25991).toChar(),
                            TextUtils.getOffsetBefore("", 0) + 31,
                            890 - View.resolveSizeAndState(0, 0, 0)
                        ) as Class<*>
                        lookup.getMethod(methodName(1, 0, -1), Int::class.javaPrimitiveType)
                            .invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a helper's exception in an InvocationTargetException,
                        // so its cause is rethrown to surface the original error.
                        throw e.cause ?: e
                    }
                    translated[position] = translatedChar
                }
                table = translated
            }
            val key = gridKey
            // width is the grid's row length, and every row, column and index below is computed
            // with it.
            val width = try {
                val lookup = ClassResolver.resolve(
                    (TextUtils.lastIndexOf("", '0') + 25992).toChar(),
                    31 - ((Process.getThreadPriority(0) + 20) shr 6),
                    890 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                ) as Class<*>
                (lookup.getMethod(methodName(1, 0, -1), Int::class.javaPrimitiveType)
                    .invoke(null, key.code) as Char).code
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(length)
            val pairsEnd: Int
            // An odd length leaves the last char unpaired, so it is only shifted; length 5 decodes
            // positions 0 to 3 in pairs and position 4 as source[4] minus shift.
            if (length % 2 != 0) {
                pairsEnd = length - 1
                result[pairsEnd] = (source[pairsEnd].code - shift).toChar()
            } else {
                pairsEnd = length
            }
            // The loop steps two chars at a time over positions 0 up to pairsEnd.
            if (pairsEnd > 1) {
                state.index = 0
                while (state.index < pairsEnd) {
                    state.firstChar = source[state.index]
                    state.secondChar = source[state.index + 1]
                    // A pair of equal chars is only shifted, not looked up in the grid.
                    if (state.firstChar == state.secondChar) {
                        result[state.index] = (state.firstChar.code - shift).toChar()
                        result[state.index + 1] = (state.secondChar.code - shift).toChar()
                    } else {
                        // Each char code is split into a row and a column of the grid, so with
                        // width 10, code 37 is row 3, column 7.
                        state.firstRow = state.firstChar.code / width
                        state.firstColumn = state.firstChar.code % width
                        state.secondRow = state.secondChar.code / width
                        // The helper receives state and width, and its result is compared with
                        // state.secondColumn to choose a case.
                        val column = try {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val lookup = ClassResolver.resolve(
                                (10946 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar(),
                                TextUtils.indexOf("", '0', 0, 0) + 30,
                                407 - (Process.myTid() shr 22)
                            ) as Class<*>
                            lookup.getMethod(
                                methodName(0, 0, -1), Any::class.java, Any::class.java,
                                Int::class.javaPrimitiveType, Any::class.java
                            ).invoke(null, state, state, width, state) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        if (column != state.secondColumn) {
                            // On the same row both columns step one left with wraparound (column 0
                            // becomes 9 at width 10); on different rows the two chars swap
                            // columns.
                            if (state.firstRow == state.secondRow) {
                                state.firstColumn = (state.firstColumn + width - 1) % width
                                state.secondColumn = (state.secondColumn + width - 1) % width
                                result[state.index] = table!![state.firstRow * width + state.firstColumn]
                                result[state.index + 1] = table[state.secondRow * width + state.secondColumn]
                            } else {
                                result[state.index] = table!![state.firstRow * width + state.secondColumn]
                                result[state.index + 1] = table[state.secondRow * width + state.firstColumn]
                            }
                        } else {
                            // When the columns match, another helper is called with state and
                            // width before the second row steps up one with wraparound.
                            try {
                                (ClassResolver.resolve(
                                    (38088 - Color.green(0)).toChar(),
                                    48 - View.MeasureSpec.getMode(0),
                                    1071 - TextUtils.lastIndexOf("", '0')
                                ) as Class<*>).getMethod(
                                    "", Any::class.java, Any::class.java,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                                ).invoke(null, state, state, width, width)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            state.secondRow = (state.secondRow + width - 1) % width
                            result[state.index] = table!![state.firstRow * width + state.firstColumn]
                            result[state.index + 1] = table[state.secondRow * width + state.secondColumn]
                        }
                    }
                    state.index += 2
                }
            }
            // Every char, including the shifted ones, is XORed with the same constant as the last
            // step.
            for (position in 0 until length) {
                result[position] = (result[position].code xor 0x359a).toChar()
            }
            // The string is handed back through out[0] instead of a return value.
            out[0] = String(result)
        }

        // builds a reflective method name from methodNameBytes
        private fun methodName(seed: Byte, halfLength: Short, start: Int): String {
            // Builds halfLength*2+1 bytes: the first is 122 minus seed, and each later byte adds
            // the next methodNameBytes entry, starting at index start plus 5; with halfLength 0
            // the name is that single byte and no bytes are read.
            var value = 122 - seed
            val length = halfLength * 2 + 1
            var index = start + 4
            val source = methodNameBytes
            val out = ByteArray(length)
            var position = 0
            if (source == null) {
                value += index
            }
            while (true) {
                val next = position + 1
                // toByte keeps only the low eight bits, and ISO-8859-1 maps each byte to one char
                // from 0 to 255.
                out[position] = value.toByte()
                index++
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                // Entries are signed bytes, so an entry above 127 in unsigned terms lowers the
                // running value.
                value = source[index] + value
                position = next
            }
        }
    }
}
