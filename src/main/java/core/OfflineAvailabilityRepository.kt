/*
 * Decides whether list rows and bottom-navigation items may be used offline, and fetches remote
 * documents through an injected API. Both availability checks return false unless the offline-mode
 * toggle is on, then parse each item's targets into functions and accept a function whose
 * parameters name an offline-enabled navigation entry, or which is a "runscript" action on a
 * mapped path whose entry is enabled. Every flag lookup passes through isOfflineEnabled, which
 * first runs a reflective integrity check backed by static fields it reads and updates, and throws
 * on mismatch.
 */
package core

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.spotmanmenu.rows.ItemRow
import kotlin.math.sign
import o.FeatureConfig as OfflineModeToggle
import o.PrireRoUri as FunctionParser

class OfflineAvailabilityRepository private constructor(
    private val resource: OfflineModeToggle,
    private val attributes: OfflineApi
) : OfflineAvailabilitySource {

    /**
     * A non-successful response and any thrown error both yield null, so callers cannot tell a
     * failed call from an empty body.
     */
    override suspend fun fetchDocument(str: String): Map<String, Any>? {
        return try {
            val response = attributes.fetch(str)
            if (response.isSuccessful) response.body() else null
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Default wiring takes both collaborators from ServiceLocator; the primary constructor stays
     * private.
     */
    constructor() : this(
        ServiceLocator.offlineModeToggle,
        ServiceLocator.offlineApi()
    )

    /**
     * A null target list counts as no targets and gives false. The loop never breaks, so the
     * result is true when at least one function qualifies, wherever it sits.
     */
    override fun isRowAvailableOffline(row: ItemRow): Boolean {
        if (!resource.isOfflineModeEnabled()) {
            return false
        }
        val functions = row.target?.map { FunctionParser.parse(it).toPrireRoFunction() }
        var available = false
        for (function in functions ?: emptyList()) {
            val parameters = function.parameters
            // A function qualifies directly when its own parameters, or a nested "params" map,
            // resolve to an enabled entry; only otherwise is the runscript path rule tried.
            if (!hasOfflineNavTarget(parameters) &&
                !hasOfflineNavTarget(parameters?.get("params") as? Map<String, Any?>)
            ) {
                val path = parameters?.get("path") as? String
                val action = function.uri.authority
                val navId = navIdForPath(path)
                val noInternetMap = NavigationConfig.current().navigationSettings()
                // Example: authority "runscript" with path "actions/open-agenda" maps to
                // "nav_agenda", and the function counts only if that entry's "offline_enabled" is
                // exactly true; any other authority, a missing path or an unmapped path skips it.
                if (action != "runscript" || path == null || navId == null) {
                    continue
                }
                if (noInternetMap[navId]?.get("offline_enabled") != true) {
                    continue
                }
            }
            available = true
        }
        return available
    }

    /**
     * Same rule as isRowAvailableOffline, but functions come from the item's action maps and the
     * authority comparison ignores case, so "RunScript" also matches here.
     */
    override fun isNavItemAvailableOffline(item: BottomNavItem): Boolean {
        if (!resource.isOfflineModeEnabled()) return false

        val functions = item.actions.map { FunctionParser.fromMap(it).toPrireRoFunction() }
        var available = false
        for (function in functions) {
            val parameters = function.parameters
            if (!hasOfflineNavTarget(parameters) &&
                !hasOfflineNavTarget(parameters?.get("params") as? Map<String, Any?>)
            ) {
                val path = parameters?.get("path") as? String
                val action = function.uri.authority
                val navId = navIdForPath(path)
                val noInternetMap = NavigationConfig.current().navigationSettings()
                if (!action.equals("runscript", ignoreCase = true) || path == null || navId == null) {
                    continue
                }
                if (noInternetMap[navId]?.get("offline_enabled") != true) {
                    continue
                }
            }
            available = true
        }
        return available
    }

    /**
     * Only these two paths have navigation ids; any other path, and null, yields null, which rules
     * out the runscript rule.
     */
    private fun navIdForPath(str: String?): String? {
        return when (str) {
            "actions/open-agenda" -> "nav_agenda"
            "actions/scan-bcx" -> "nav_bcx_scan"
            else -> null
        }
    }

    /**
     * A null map is never a target. Otherwise several keys are looked up, one of them "nav_id",
     * with non-string values falling back to an empty id; the first enabled id short-circuits the
     * rest, and each lookup performed runs the integrity check again.
     */
    private fun hasOfflineNavTarget(map: Map<String, Any?>?): Boolean {
        if (map == null) return false
        val noInternetMap = NavigationConfig.current().navigationSettings()

        return isOfflineEnabled(
            noInternetMap,
            map[""] as? String ?: ""
        ) || isOfflineEnabled(
            noInternetMap,
            map[""] as? String ?: ""
        ) || isOfflineEnabled(
            noInternetMap,
            map["nav_id"] as? String ?: ""
        ) || isOfflineEnabled(
            noInternetMap,
            map[""] as? String ?: ""
        )
    }

    // Runs the runtime integrity check, then reads the entry's offline flag.
    private fun isOfflineEnabled(
        map: Map<String, Map<String, Any?>>,
        str: String
    ): Boolean {
        // The stored check values are reloaded when their timestamp is missing or stale.
        val needsRefresh = try {
            // The timestamp is a static long read by reflection from a class returned by
            // Guard.Classes.resolve; -1 marks it as never stored, and any failure while reading it
            // or calling the clock surfaces as a bare RuntimeException.
            val cacheClass = Guard.Classes.resolve(
                (ExpandableListView.getPackedPositionType(0L) + 6360).toChar(),
                28 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                104 - (ViewConfiguration.getTapTimeout() shr 16)
            ) as Class<*>
            val nameKey = (keyBase or 6).toByte()
            val nameOffset = encodedBytes[17]
            val timestamp = cacheClass
                .getField(decodeString(nameKey.toShort(), nameOffset, (nameOffset.toInt() or 0x18).toByte().toInt()))
                .getLong(null)
            if (timestamp == -1L) {
                true
            } else {
                val clockClassLength = MotionEvent.axisFromString("") + 1
                val clockClassName = arrayOfNulls<Any>(1)
                decodeInto(clockClassLength, charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodLength = ViewConfiguration.getScrollBarFadeDuration() shr 16
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeInto(clockMethodLength, charArrayOf(), clockMethodName)
                // Stale means the reflectively invoked clock has moved more than 1947 units past
                // the stored timestamp; otherwise the stored check values are reused.
                timestamp + 1947L < (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val checks: Array<Any?>
        // Fresh path: reuse the array previously stored in the holder field.
        if (!needsRefresh) {
            val holderChar = (6360 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
            val uptimeMillis = SystemClock.uptimeMillis()
            val holderClass = Guard.Classes.resolve(
                holderChar,
                29 - uptimeMillis.sign,
                ImageFormat.getBitsPerPixel(0) + 105
            ) as Class<*>
            val fieldKey = (-encodedBytes[16]).toByte()
            val fieldOffset = encodedBytes[6]
            checks = holderClass
                .getField(decodeString(fieldKey.toShort(), fieldOffset, fieldOffset.toInt() and 0x1b))
                .get(null) as Array<Any?>
        } else {
            // Refresh path: a static method found by reflection supplies a Context, whose
            // application context is passed on.
            val providerClassLength = ImageFormat.getBitsPerPixel(0) + 1
            val providerClassName = arrayOfNulls<Any>(1)
            decodeInto(providerClassLength, charArrayOf(), providerClassName)
            val providerClass = Class.forName(providerClassName[0] as String)
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val providerMethodLength = 1 - zoomControlsTimeout.sign
            val providerMethodName = arrayOfNulls<Any>(1)
            decodeInto(providerMethodLength, charArrayOf(), providerMethodName)
            val context =
                (providerClass.getMethod(providerMethodName[0] as String).invoke(null) as Context?)?.applicationContext
            // Without a context the flag is read directly and no check values are produced or
            // stored.
            if (context == null) {
                return map[str]?.get("offline_enabled") == true
            }
            val length = str.length
            // The check method receives the context and the id's length; a reflective wrapper
            // exception is unwrapped by rethrowing its cause when one exists.
            checks = try {
                val maxVolume = AudioTrack.getMaxVolume()
                val loaderChar = (6361 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1)).toChar()
                val loaderIndex = 28 - (Process.myTid() shr 22)
                val complexToFraction = TypedValue.complexToFraction(0, 0f, 0f)
                (Guard.Classes.resolve(
                    loaderChar,
                    loaderIndex,
                    104 - (if (complexToFraction > 0f) 1 else if (complexToFraction == 0f) 0 else -1)
                ) as Class<*>)
                    .getMethod(
                        decodeString(encodedBytes[35].toShort(), encodedBytes[5], encodedBytes[35].toInt()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    )
                    .invoke(null, context, length) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The new array is stored before the timestamp, so a later call that sees a fresh
            // timestamp finds these values in the holder field.
            val holderClass = Guard.Classes.resolve(
                (6360 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar(),
                28 - TextUtils.indexOf("", ""),
                104 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
            ) as Class<*>
            val fieldKey = (-encodedBytes[16]).toByte()
            val fieldOffset = encodedBytes[6]
            holderClass
                .getField(decodeString(fieldKey.toShort(), fieldOffset, fieldOffset.toInt() and 0x1b))
                .set(null, checks)
            // The current clock value becomes the new timestamp; failures again become a bare
            // RuntimeException.
            val now = try {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val clockClassLength = 1 - elapsedRealtime.sign
                val clockClassName = arrayOfNulls<Any>(1)
                decodeInto(clockClassLength, charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodLength = ViewConfiguration.getScrollBarSize() shr 8
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeInto(clockMethodLength, charArrayOf(), clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val cacheChar = (elapsedCpuTime.sign + 6359).toChar()
            val cacheIndex = 28 - Color.blue(0)
            val minVolume = AudioTrack.getMinVolume()
            val cacheClass = Guard.Classes.resolve(
                cacheChar,
                cacheIndex,
                104 - (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1)
            ) as Class<*>
            val nameKey = (6 or keyBase).toByte()
            val nameOffset = encodedBytes[17]
            cacheClass
                .getField(decodeString(nameKey.toShort(), nameOffset, (nameOffset.toInt() or 0x18).toByte().toInt()))
                .set(null, now)
        }

        // The first int of element 0 must equal the first int of element 1; a mismatch is reported
        // with code 512 and aborts the lookup, throwing with the element-0 value as message.
        val expected = (checks[1] as IntArray)[0]
        val actual = (checks[0] as IntArray)[0]
        if (actual != expected) {
            TamperReport(actual, expected, 512)
            throw RuntimeException(actual.toString())
        }
        // Only a Boolean true counts; a missing entry, a missing key or any other value gives
        // false.
        return map[str]?.get("offline_enabled") == true
    }

    companion object {
        @JvmField
        val keyBase = 48

        @JvmField
        val encodedBytes = byteArrayOf()

        /**
         * Private and only read here, always XORed with the same mask before use.
         */
        private var seed: Long = 6522894010928490025L

        // Decodes the given characters and stores the resulting string in out[0].
        private fun decodeInto(length: Int, chars: CharArray, out: Array<Any?>) {
            val decoder = CharDecoder()
            val decoded = CharDecoder.prepare(seed xor 0x32060c121826974fL, chars, length)
            decoder.index = 4
            // The first four prepared characters act as a rotating key: each later character is
            // XORed with key character index % 4 and with its zero-based step times the masked
            // seed, and the four key characters are left out of the result.
            while (decoder.index < decoded.size) {
                decoder.step = decoder.index - 4
                decoded[decoder.index] =
                    (decoded[decoder.index].code.toLong() xor decoded[decoder.index % 4].code.toLong() xor
                            (decoder.step * (seed xor 0x32060c121826974fL))).toInt().toChar()
                decoder.index++
            }
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        // Builds a string from the running differences in encodedBytes.
        private fun decodeString(start: Short, offset: Byte, lengthOffset: Int): String {
            // Output length is 31 minus lengthOffset, so lengthOffset 28 gives three bytes; the
            // first byte is start + 65, and each following byte subtracts the next table entry and
            // adds 2, reading from offset + 5 onward. Values are cut to 8 bits and mapped one char
            // per byte through ISO-8859-1.
            val length = 31 - lengthOffset
            var value = start + 65
            var index = offset + 4
            val source = encodedBytes
            val decoded = ByteArray(length)
            val last = length - 1
            var position = 0
            if (source == null) {
                value = value - index + 2
            }
            while (true) {
                index++
                decoded[position] = value.toByte()
                if (position == last) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                position++
                value = value - source[index] + 2
            }
        }
    }

}
