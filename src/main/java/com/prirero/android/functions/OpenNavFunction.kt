/*
 * Turns a navigation request into a screen. It takes a nav id from the parameters, looks up the
 * stored nav document for that id, merges it with the caller's parameters and converts the result
 * into a NavDoc. loadNavDocument then picks a PDF screen, a live session activity, a paginated
 * list or the generic nav-doc destination, depending on the doc's type and fields. The
 * offline-home id goes straight to the offline home screen. Two ids computed at run time pop the
 * back stack to the home fragment before the document loads. The companion holds that run-time
 * string routine: a 16-round left/right block loop whose keys and helpers are reached by
 * reflection.
 */
package com.prirero.android.functions

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.honda.travelhq.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.navDirectionsType
import com.prirero.android.utils.ObjectMapperFactory
import kotlin.math.sign
import app.Injection as AppServices
import common.CipherState
import common.ClassResolver
import common.ErrorLogger
import o.LiveSessionIntents
import androidx.navigation.NavDirections
import o.HomeNavigation.NavDocDirections
import o.EventApiClient as NavDocValuesReader
import o.HomeNavigation as NavGraphOptions
import o.HomeNavigation.OfflineHomeDirections
import o.AnalyticsTracker
import o.getInstance
import com.prirero.android.utils.analytics.events.CustomEvent
import org.json.JSONObject
import o.PrireRoUri

open class OpenNavFunction : UIPrireRoFunction() {

    override fun execute(fragment: Fragment) {

        val navDocValuesReader = NavDocValuesReader.getInstance()
        val arguments = getParameters()

        // Falls back to a second parameter key when nav_id is null or empty, and navId can still
        // end up null.
        var navId = arguments["nav_id"] as String?
        if (TextUtils.isEmpty(navId)) {
            navId = arguments[""] as String?
        }
        // The map of all stored nav documents, keyed by nav id, is read before any branch runs.
        val navDocs = navDocValuesReader.event.allNavs

        // This check returns before the analytics call, so the offline-home id is never tracked.
        if (navId == "offline_home") {
            NavHostFragment.findNavController(fragment).navigate(
                    OfflineHomeDirections(), NavGraphOptions.offlineHomeFactory())
            return
        }

        // let only filters out null, so an empty navId is still tracked before the empty check
        // below.
        navId?.let { AnalyticsTracker.getInstance().track(CustomEvent("NavDoc", JSONObject().put("nav_id", it))) }

        // With no usable id, the raw arguments are converted directly and no stored document is
        // merged in.
        if (TextUtils.isEmpty(navId)) {
            loadNavDocument(fragment, arguments)
            return
        }

        val firstKey = arrayOfNulls<Any>(1)
        // An empty int array is passed, so decode's block loop does not run for this call.
        decode(9 - (ViewConfiguration.getWindowTouchSlop() shr 8), intArrayOf(), firstKey)
        // Kotlin's == compares string contents, so intern does not change the result.
        var popToHome = (firstKey[0] as String).intern() == navId
        // The second key is computed only when the first does not match.
        if (!popToHome) {
            val secondKey = arrayOfNulls<Any>(1)
            decode(Color.argb(0, 0, 0, 0) + 8, intArrayOf(), secondKey)
            popToHome = (secondKey[0] as String).intern() == navId
        }
        // popBackStack keeps fragment_home (inclusive false) without saving state, and execution
        // falls through so the document is still loaded on top.
        if (popToHome) {

            // go back to the home screen; the nav doc is still loaded below
            val navController = NavHostFragment.findNavController(fragment)
            // popBackStack dispatches the destination change itself when it popped
            navController.popBackStack(R.id.fragment_home, false, false)
        }

        val params = HashMap<String, Any?>()
        // This is an unchecked cast, and an unknown id yields null, in which case only the
        // arguments are used.
        val navDoc = navDocs[navId] as Map<String, Any?>?

        navDoc?.let { params.putAll(it) }
        // Arguments are added after the stored document, so the caller wins on equal keys: a
        // stored title "A" plus an argument title "B" gives "B".
        params.putAll(arguments)

        loadNavDocument(fragment, params)
    }

    open fun loadNavDocument(fragment: Fragment, params: Map<String, Any?>) {
        // The casts below assume the converted object is the subclass that matches
        // navDirectionsType; a mismatch throws ClassCastException.
        val navDoc = ObjectMapperFactory.getObjectMapper().convertValue<NavDoc>(params, NavDoc::class.java)

        when (navDoc.navDirectionsType) {
            NavDirectionsType.DocumentNav -> showPdfFragment(fragment, navDoc as DocumentNavDoc)
            // The order gives liveStreamId first priority, then remoteDs, and the generic
            // destination comes last.
            NavDirectionsType.WebViewNav ->
                if ((navDoc as WebViewNavDoc).liveStreamId != null) {
                    openLiveSession(fragment, navDoc)
                } else if (navDoc.remoteDs != null) {
                    openPaginatedListFragment(fragment, navDoc)
                } else {
                    addTopFragment(fragment, getNavDirections(navDoc, mUri.beforeStart))
                }
            NavDirectionsType.ListNav -> {
                if (navDoc.remoteDs != null) {
                    openPaginatedListFragment(fragment, navDoc)
                } else {
                    addTopFragment(fragment, getNavDirections(navDoc, mUri.beforeStart))
                }
            }
            else -> addTopFragment(fragment, getNavDirections(navDoc, mUri.beforeStart))
        }
    }

    /**
     * The returned directions are built from mUri.beforeStart and a true flag.
     */
    open fun getNavDirections(navDoc: NavDoc, isOffline: Boolean): NavDirections {
        return NavDocDirections(navDoc, mUri.beforeStart, true)
    }

    open fun showPdfFragment(fragment: Fragment, navDoc: DocumentNavDoc) {
        // The bundle is built from the offline flag and two fixed booleans, and it targets the PDF
        // loading destination through an anonymous NavDirections.
        val args = navDoc.toBundle(mUri.beforeStart, true, false)
        addTopFragment(fragment, object : NavDirections {

            override val arguments: Bundle = args

            override val actionId: Int = R.id.fragment_pdf_loading

        })
    }

    open fun logError(msg: String, ex: Throwable) {
        ErrorLogger.logError(ex, msg)
    }

    /**
     * Exposes the base setUri under a PrireRoUri-typed entry point.
     */
    open fun setPrireRoUri(uri: PrireRoUri) {
        super.setUri(uri)
    }

    open fun openLiveSession(fragment: Fragment, navDoc: WebViewNavDoc) {
        // requireActivity sits outside the try, so an unattached fragment throws
        // IllegalStateException to the caller rather than being logged.
        val context: Context = fragment.requireActivity()
        try {
            context.startActivity(LiveSessionIntents.createIntent(context, navDoc))
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }
    }

    open fun openPaginatedListFragment(fragment: Fragment, navDoc: NavDoc) {
        // Builds the same bundle shape as the PDF path but uses the paginated list action.
        val args = navDoc.toBundle(mUri.beforeStart, true, false)
        addTopFragment(fragment, object : NavDirections {

            override val arguments: Bundle = args

            override val actionId: Int = R.id.to_fragment_paginated_list

        })
    }

    companion object {

        /**
         * Holds the inputs mapped one-to-one into round keys by decode. It is empty here, so the
         * key array is empty too.
         */
        private var table: IntArray = IntArray(0)
        /**
         * Supplies the step bytes that decodeName adds up into a member name.
         */
        val encodedBytes: ByteArray = ByteArray(0)
        const val seed: Int = 208

        // Decodes an encrypted string of the given length into _final[0]
        private fun decode(block: Int,
                           _chars: IntArray,
                           _final: Array<Any?>) {
            // Holds the left and right halves and the block index, and is passed to the reflective
            // helpers, which can read or change it.
            val state = CipherState()
            val _cc = CharArray(4)
            // The buffer is sized at two chars per input int, because each int is split into two
            // 16-bit chars.
            val result = CharArray(_chars.size shl 1)
            // Each key comes from a static int-to-int method, found by reflection, applied to the
            // matching table entry.
            val keys = IntArray(table.size) { index ->
                try {
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val resolved = ClassResolver.resolve((packedPosition.sign + 33006).toChar(),
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 3,
                            Color.alpha(0) + 968) as Class<*>
                    val nameKey = encodedBytes.size.toByte()
                    val lengthKey = (nameKey - 4).toByte()
                    resolved.getMethod(decodeName(nameKey.toInt(), lengthKey, lengthKey.toInt()),
                            Int::class.javaPrimitiveType).invoke(null, table[index]) as Int
                } catch (e: Throwable) {
                    // Unwraps the reflection wrapper so that the underlying exception is the one
                    // rethrown.
                    throw e.cause ?: e
                }
            }
            // processKeys works on this copy, so keys keeps the original values.
            val values: IntArray = keys.clone()
            state.index = 0
            // Each block reads _chars[index] and _chars[index + 1], so it needs two ints from that
            // position.
            while (state.index < _chars.size) {
                _cc[0] = (_chars[state.index] shr 16).toChar()
                _cc[1] = (_chars[state.index]).toChar()
                _cc[2] = (_chars[state.index + 1] shr 16).toChar()
                _cc[3] = (_chars[state.index + 1]).toChar()
                // Splitting into high and low chars and rejoining them rebuilds the original int:
                // 0x00410042 becomes 0x0041 and 0x0042, then 0x00410042 again.
                state.left = (_cc[0].code shl 16) + _cc[1].code
                state.right = (_cc[2].code shl 16) + _cc[3].code
                CipherState.processKeys(values)
                // Each of the 16 rounds XORs the left half with a round key, passes it through the
                // round function, combines the result reflectively and swaps the halves.
                for (i in 0..15) {
                    state.left = state.left xor values[i]
                    val mixed = CipherState.round(state.left)
                    val next = try {
                        val elapsed = SystemClock.elapsedRealtime()
                        val resolved = ClassResolver.resolve((TextUtils.indexOf("", '0') + 8272).toChar(),
                                22 - elapsed.sign,
                                ExpandableListView.getPackedPositionGroup(0L) + 181) as Class<*>
                        val nameKey: Byte = 0
                        resolved.getMethod(decodeName(nameKey.toInt(), nameKey, nameKey.toInt()),
                                Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                                .invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = next
                }
                // Swaps the halves back to undo the last round's swap, then XORs them with keys 16
                // and 17, so values needs at least 18 entries.
                state.left = state.right.also { state.right = state.left }
                state.right = state.right xor values[16]
                state.left = state.left xor values[17]
                // The halves are split back into four 16-bit chars and written at index*2 through
                // index*2 + 3.
                _cc[0] = (state.left ushr 16).toChar()
                _cc[1] = state.left.toChar()
                _cc[2] = (state.right ushr 16).toChar()
                _cc[3] = state.right.toChar()
                CipherState.processKeys(values)
                result[state.index shl 1] = _cc[0]
                result[(state.index shl 1) + 1] = _cc[1]
                result[(state.index shl 1) + 2] = _cc[2]
                result[(state.index shl 1) + 3] = _cc[3]
                // A reflective helper is called with the state after each block is written.
                try {
                    val uptime = SystemClock.uptimeMillis()
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val resolved = ClassResolver.resolve((1 - uptime.sign).toChar(),
                            3 - packedPosition.sign,
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 839) as Class<*>
                    val nameKey: Byte = 3
                    val lengthKey = (nameKey - 3).toByte()
                    resolved.getMethod(decodeName(nameKey.toInt(), lengthKey, lengthKey.toInt()),
                            Any::class.java, Any::class.java).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first block chars become the result, and the rest of the buffer is dropped.
            _final[0] = String(result, 0, block)
        }

        // Builds a reflective member name from encodedBytes
        private fun decodeName(base: Int, offsetKey: Byte, lengthKey: Int): String {
            // The start offset is 4 - 4*offsetKey, so offsetKey -1 starts at position 8.
            var offset = 4 - offsetKey * 4
            var value = base + 112
            val bytes = encodedBytes
            // The output length is 1 - 2*lengthKey, so lengthKey -2 gives 5 bytes and lengthKey 0
            // gives one byte, returned before encodedBytes is read.
            val size = 1 - lengthKey * 2
            val out = ByteArray(size)
            val last = size - 1
            var index = 0
            while (true) {
                // Each output byte is the running sum of base + 112 and the steps read so far,
                // truncated to a byte.
                out[index] = value.toByte()
                if (index == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val step = bytes[offset]
                index++
                offset++
                value += step
            }
        }
    }
}
