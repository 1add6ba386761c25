/*
 * Answers a home feed request for a navigation document. getResponse either returns a
 * reset-navigation event when params carry no navtype, or passes params to updateNavDoc.
 * updateNavDoc copies them, puts the home feed banner into the parallax header, marks the document
 * searchable and attaches analytic parameters. The document id in those parameters comes from
 * decodeString, which rebuilds a string one character at a time through static methods looked up
 * by reflection, whose names decodeName builds. Each decodeString call makes its own DecoderState,
 * so calls share only the companion constants.
 */
package com.prirero.android.appscripts.custom.navigationaction.opendocument

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.appscripts.custom.navigationaction.wrapAsMapOfEvents
import com.prirero.android.domain.data.model.PrireRoEvent
import decoding.ClassResolver
import decoding.DecoderState

/**
 * Creates a response from home feed to open native navigation document.
 * The banner image of the home feed is injected into the parallax header of the document.
 */
data class HomeFeedCustomAction(
    val event: PrireRoEvent,
    val params: Map<String, Any>
) : CustomAppScriptAction() {

    companion object {
        private val nameTable = byteArrayOf()
        private const val NAME_SEED = 179
        private val decodeKey = 1667242706

        // Decodes an obfuscated string literal and stores it in out[0].
        private fun decodeString(rotation: Int, length: Int, shift: Int, encoded: CharArray, reverse: Boolean, out: Array<Any?>) {
            // The loop below never increments state.index itself, so leaving the loop depends on
            // the reflective call on state further down moving the index forward.
            val state = DecoderState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = encoded[state.index]
                // Each encoded character is first shifted by adding shift to its code, then
                // replaced by what the reflective call returns for that shifted code and
                // decodeKey.
                chars[state.index] = (shift + state.current.code).toChar()
                val position = state.index
                val current = chars[position]
                val decodedChar = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = decodeKey
                    args[0] = current.code
                    // ClassResolver gets three arguments, each a fixed base plus a term read from
                    // platform queries; the sign expressions contribute -1, 0 or 1.
                    val cls = ClassResolver.resolve(
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                        31 - TextUtils.getCapsMode("", 0, 0),
                        MotionEvent.axisFromString("") + 806
                    ) as Class<*>
                    val first = (NAME_SEED and 5).toByte()
                    val second = (first - 1).toByte()
                    cls.getMethod(decodeName(first.toInt(), second.toShort(), (second - 1).toByte().toInt()), Integer.TYPE, Integer.TYPE)
                        .invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the invoked method, so the underlying
                    // cause is rethrown when present and the wrapper itself otherwise.
                    throw e.cause ?: e
                }
                chars[position] = decodedChar
                // advances the state to the next character
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val cls = ClassResolver.resolve(
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                        4 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                        (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 403
                    ) as Class<*>
                    val first = 0.toByte()
                    val second = first
                    cls.getMethod(decodeName(first.toInt(), second.toShort(), (second - 1).toByte().toInt()), Any::class.java, Any::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // A positive rotation moves the first rotation characters to the end, for example
            // length 5, rotation 2 turns abcde into cdeab; the copy is needed because source and
            // target overlap.
            if (rotation > 0) {
                state.offset = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.offset, state.offset)
                System.arraycopy(copy, state.offset, chars, 0, length - state.offset)
            }
            // Reversal runs after rotation and writes into a new array, so abc becomes cba; with
            // both steps, abcde rotated by 2 and reversed gives baedc.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    // advances the state to the next character
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        val cls = ClassResolver.resolve(
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                            3 - (Process.getThreadPriority(0) + 20 shr 6),
                            (ViewConfiguration.getFadingEdgeLength() shr 16) + 404
                        ) as Class<*>
                        val first = 0.toByte()
                        val second = first
                        cls.getMethod(decodeName(first.toInt(), second.toShort(), (second - 1).toByte().toInt()), Any::class.java, Any::class.java)
                            .invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = reversed
            }
            // The result goes back through out[0] rather than a return value, so callers pass a
            // one-element array.
            out[0] = String(chars)
        }

        // Builds the name of a reflectively looked up method.
        private fun decodeName(base: Int, count: Short, start: Int): String {
            // The name length is 1 - count * 3, and later characters come from subtracting
            // nameTable entries from the running value. With count 0, as every call here passes,
            // the size is 1 and the loop returns at once: a single character with code 105 - base,
            // without reading the table.
            var position = start + 4
            var value = 105 - base
            val size = 1 - count * 3
            val table = nameTable
            val bytes = ByteArray(size)
            val last = size - 1
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                position++
                if (index == last) {
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                index++
                value = -table[position] + value
            }
        }
    }

    override fun getResponse(): Map<String, Any?> {
        // Without a navtype, no document is built and only a resetnavigation event with empty
        // params is returned.
        return if (params["navtype"] == null) {
            wrapAsMapOfEvents(listOf(mapOf("method" to "resetnavigation", "params" to emptyMap<String, Any>())))
        } else {
            val navDoc = updateNavDoc(event, params)
            // For the home-launcher source, the document is returned bare under response; any
            // other source gets it wrapped as a presentNav event.
            if (params["source"] == "home-launcher") mapOf("response" to navDoc)
            else wrapAsMapOfEvents(listOf(mapOf("method" to "presentNav", "params" to navDoc)))
        }
    }

    private fun updateNavDoc(event: PrireRoEvent, doc: Map<String, Any?>): Map<String, Any?> {
        // Working on a mutable copy leaves the caller's params map unchanged.
        val result = doc.toMutableMap()
        val bannerLink = findBannerLink(event)
        if (bannerLink != null) {
            // If a banner exists but the document has no parallax_header map, the header is set to
            // an empty map and the banner link is not stored.
            val parallaxHeader = (result["parallax_header"] as? Map<*, *>)?.toMutableMap()
            parallaxHeader?.put("image_url", bannerLink)
            result["parallax_header"] = (parallaxHeader ?: emptyMap<String, String>()) as Map<String, Any>
        }
        // Every built document is marked searchable, whatever params contained.
        result["searchable"] = true
        val cacheKey = result["cache_key"]
        if (cacheKey is String) {
            val source = result[""] as? Map<*, *>
            ((source?.get("source") as? Map<*, *>)?.get("params") as? Map<*, *>)?.get("_cache_key")
        }
        val convertedDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        val decoded = arrayOfNulls<Any>(1)
        // The decoded string lands in decoded[0] and is read back below as the document id.
        decodeString(
            Color.rgb(0, 0, 0) + 16777228,
            (if (convertedDegrees > 0.0) 1 else if (convertedDegrees == 0.0) 0 else -1) + 13,
            (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 269,
            charArrayOf(),
            false,
            decoded
        )
        // This replaces any analytic_params already in params, and the document type is always
        // nav.
        result["analytic_params"] = mapOf(
                "document_id" to (decoded[0] as String).intern(),
                "document_type" to "nav")
        return result
    }

    private fun findBannerLink(event: PrireRoEvent): String? {
        // Returns null when event settings lack a home-feed map or its banner entry is not a
        // String.
        val homeFeed = event.eventSettings["home-feed"] as? Map<*, *> ?: return null
        return homeFeed["banner"] as? String
    }
}
