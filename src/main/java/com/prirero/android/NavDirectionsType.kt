/*
 * Maps a nav document's navtype string to a destination entry that carries a navigation action id
 * and a fragment class. from scans the entries in order and returns the first one whose navString
 * matches. On a match it builds three reference names with decodeString, and it returns
 * ComposeBlocksNav instead when the doc id is one of them and the home-feed flag is on.
 * decodeString turns a char array into a string through a pair table; its alphabet and key come
 * from reflectively loaded methods whose names decodeName builds. The companion's step and turn
 * counters are mutable state shared by every call.
 */
package com.prirero.android

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.honda.travelhq.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.fragments.BlankFragment
import com.prirero.android.fragments.BlocksListNavFragment
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.CarouselNavFragment
import com.prirero.android.fragments.DocumentNavFragment
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.fragments.LoadingFragment
import com.prirero.android.fragments.MediaNavFragment
import com.prirero.android.fragments.ScanNavFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.fragments.WebViewNavFragment
import com.prirero.android.fragments.agenda.AgendaNavFragment
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.prirero.android.homefeed.HomeFeedComposeFragment
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.modules.qrscanner.ScannerNavFragment
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.offline.OfflineHomeFragment

import kotlin.jvm.JvmStatic

import shared.CipherState
import shared.ClassRegistry
import shared.FeatureControl

/**
 * fragmentName defaults to the binary class name of fragmentClass, so only an entry that passes a
 * fourth argument would differ from it.
 */
enum class NavDirectionsType(val navString: String, val fragmentDestination: Int, val fragmentClass: Class<*>, val fragmentName: String = fragmentClass.name) {
    EnumNav("enum_nav", R.id.to_fragment_enum, EnumNavFragment::class.java),
    BlocksNav("blocks_nav", R.id.to_fragment_blocks, BlocksNavFragment::class.java),
    BetterBlocksNav("blocks_list_nav", R.id.to_fragment_blocks_list, BlocksListNavFragment::class.java),
    /**
     * ComposeBlocksNav shares its navString with BetterBlocksNav, which comes first, so a plain
     * lookup always stops at BetterBlocksNav and ComposeBlocksNav is only returned through the
     * home-feed branch in from.
     */
    ComposeBlocksNav("blocks_list_nav", R.id.to_fragment_compose_blocks, HomeFeedComposeFragment::class.java),
    ConversationNav("conversation_nav", R.id.to_fragment_conversation, ConversationNavFragment::class.java),
    CarouselNav("carousel_nav", R.id.to_fragment_carousel, CarouselNavFragment::class.java),
    ListNav("list_nav", R.id.to_fragment_list_nav, ListNavFragment::class.java),
    NoteNav("note_nav", R.id.to_fragment_note, NoteNavUi::class.java),
    NewMessageNav("newmessage_nav", R.id.to_fragment_new_message, NewMessageNavFragment::class.java),
    NewMeetingNav("newmeeting_nav", R.id.to_fragment_new_meeting, NewMeetingNavUi::class.java),
    ScanNav("scan_nav", R.id.to_fragment_scan, ScanNavFragment::class.java),
    ScannerNav("scanner_nav", R.id.to_fragment_scanner, ScannerNavFragment::class.java),
    SessionsNav("sessionslist_nav", R.id.to_fragment_sessions, SessionsNavFragment::class.java),
    AgendaNav("agenda_nav", R.id.to_fragment_agenda, AgendaNavFragment::class.java),
    /**
     * WebViewNav and UNKNOWN share the same navString; because WebViewNav comes first, a navtype
     * equal to it resolves to WebViewNav, and UNKNOWN is reached only as the fallback.
     */
    WebViewNav("", R.id.to_fragment_webView, WebViewNavFragment::class.java),
    DocumentNav("document_nav", R.id.to_fragment_document, DocumentNavFragment::class.java),
    MediaNav("media_nav", R.id.to_fragment_media, MediaNavFragment::class.java),
    LoadingNav("downloading_nav", R.id.to_fragment_loading, LoadingFragment::class.java),
    OfflineHome("offline_home", R.id.to_fragment_offline_home, OfflineHomeFragment::class.java),
    UNKNOWN("", R.id.to_fragment_blank, BlankFragment::class.java);

    companion object {

        /**
         * Bytes that decodeName subtracts, one per step, from its running value after the first
         * byte.
         */
        @JvmField
        val nameBytes = byteArrayOf()

        /**
         * Only the low two bits are used: 53 and 3 gives 1, so decodeString asks decodeName for
         * start 1, size 0, offset -1.
         */
        @JvmField
        val nameSeed: Int = 53

        /**
         * The four counters are each kept in 0..127 by the % 128 steps and persist across calls;
         * of these, only the parity of decodeSteps + 15 changes a result, by choosing the first
         * table index decoded.
         */
        private var decodeSteps = 0
        private var decodeTurns = 1
        private var lookupSteps = 0
        private var lookupTurns = 1
        /**
         * Encoded table that decodeString maps char by char into the lookup table it indexes by
         * row * key + column.
         */
        private var alphabet = charArrayOf()
        /**
         * Encoded row width of the table, decoded through the same reflective method before use.
         */
        private var cipherKey = '\u9728'

        /** The destination [navDoc] opens as (Java callers' form of [navDirectionsType]). */
        @JvmStatic
        fun of(navDoc: NavDoc): NavDirectionsType = from(navDoc.id, navDoc.navtype)

        /**
         * The == test is Kotlin equals with null handling, so a null navString matches no entry
         * and falls through to UNKNOWN; target is only consulted for the entry that matched.
         */
        @JvmStatic
        fun from(target: String?, navString: String?): NavDirectionsType {
            for (navDirectionsType in NavDirectionsType.values()) {
                if (navDirectionsType.navString == navString) {
                    // Each decodeString call writes its string into the one-element array passed
                    // last, and the cast below needs that slot to hold a String; the names are
                    // decoded again on every matching call.
                    val firstName = arrayOfNulls<Any>(1)
                    decodeString((68 - Process.getGidForName("")).toByte(), charArrayOf(), 13 - Color.argb(0, 0, 0, 0), firstName)
                    val secondName = arrayOfNulls<Any>(1)
                    decodeString((43 - View.getDefaultSize(0, 0)).toByte(), charArrayOf(), 7 - ImageFormat.getBitsPerPixel(0), secondName)
                    val thirdOffset = (6 - TextUtils.getTrimmedLength("")).toByte()
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val thirdName = arrayOfNulls<Any>(1)
                    // The length is 9 minus the sign of the thread's CPU time, so it is 9 at zero
                    // and 8 once the time is positive.
                    decodeString(thirdOffset, charArrayOf(), 9 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1), thirdName)
                    // intern does not change the test below, because List.contains compares with
                    // equals.
                    val names = listOf((firstName[0] as String).intern(), (secondName[0] as String).intern(), (thirdName[0] as String).intern())

                    // The names are non-null Strings, so a null target never reaches the override.
                    if (names.contains(target)) {
                        val step = lookupSteps + 63
                        lookupTurns = step % 128
                        // Both conditions are needed; with the flag off, the matched entry is
                        // returned even when the id is one of the names.
                        if (FeatureControl.homeFeed.isEnabled) {
                            val nextStep = lookupTurns + 39
                            lookupSteps = nextStep % 128
                            return ComposeBlocksNav
                        }
                    }

                    return navDirectionsType
                }
            }

            // Counter bookkeeping of the protected build; the branch below does not affect the result.
            val step = lookupSteps + 23
            lookupTurns = step % 128
            if (step % 2 == 0) {
                (null as Array<Any>?)!!.size
            }
            // Returned when no entry's navString equals navString, for example a null navtype.
            return UNKNOWN
        }

        // Decodes an encoded pair table string and stores the result in out[0].
        private fun decodeString(offset: Byte, chars: CharArray, length: Int, out: Array<Any?>) {
            // state is passed by reference to the reflective calls below, so those calls can read
            // or set its fields between the steps here.
            val state = CipherState()
            var table = alphabet
            val step = decodeSteps + 15
            decodeTurns = step % 128
            val decodedTable = CharArray(table.size)
            // With decodeSteps odd, step is even and decoding starts at index 1, leaving
            // decodedTable[0] as the zero char.
            var tableIndex = if (step % 2 == 0) 1 else 0
            while (tableIndex < table.size) {
                val tableArgs = arrayOf<Any?>(table[tableIndex].code)
                val decoded = try {
                    val loaded = ClassRegistry.Loader.load((TextUtils.lastIndexOf("", '0', 0, 0) + 25992).toChar(),
                            31 - KeyEvent.normalizeMetaState(0), View.resolveSize(0, 0) + 890) as Class<*>
                    loaded.getMethod(decodeName(0, 0, -1), Int::class.javaPrimitiveType).invoke(null, *tableArgs) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps a callee's exception in InvocationTargetException;
                    // rethrowing its cause surfaces the callee's own exception.
                    throw e.cause ?: e
                }
                decodedTable[tableIndex] = decoded
                tableIndex++
            }
            table = decodedTable

            // key is the table's row width: a char code c sits at row c / key and column c % key,
            // so with a key of 5, code 12 is row 2, column 2, index 2 * 5 + 2 = 12.
            val key: Int = try {
                val keyArgs = arrayOf<Any?>(cipherKey.code)
                val locator = (25991 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
                val minVolume = AudioTrack.getMinVolume()
                val loaded = ClassRegistry.Loader.load(locator,
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 31,
                        View.combineMeasuredStates(0, 0) + 890) as Class<*>
                (loaded.getMethod(decodeName(0, 0, -1), Int::class.javaPrimitiveType).invoke(null, *keyArgs) as Char).code
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val result = CharArray(length)
            val pairedLength: Int
            // An odd length leaves the last char without a partner; it is shifted by offset alone.
            // For length 13, pairedLength is 12 and result[12] = chars[12] - offset.
            if (length % 2 != 0) {
                pairedLength = length - 1
                result[pairedLength] = (chars[pairedLength].code - offset).toChar()
            } else {
                pairedLength = length
            }

            // The table is only used when at least one full pair exists.
            if (pairedLength > 1) {
                val turn = decodeTurns + 75
                decodeSteps = turn % 128
                state.position = 0
                while (state.position < pairedLength) {
                    state.first = chars[state.position]
                    state.second = chars[state.position + 1]
                    if (state.first != state.second) {
                        state.firstRow = state.first.code / key
                        state.firstColumn = state.first.code % key
                        state.secondRow = state.second.code / key
                        // The reflective method gets state and key, and its int result is compared
                        // with state.secondColumn to choose the case below.
                        val check: Int = try {
                            val checkArgs = arrayOf<Any?>(state, state, key, state)
                            val locator = (10946 - KeyEvent.getDeadChar(0, 0)).toChar()
                            val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                            val groupPositionAgain = ExpandableListView.getPackedPositionForGroup(0)
                            val loaded = ClassRegistry.Loader.load(locator,
                                    (if (groupPosition < 0L) -1 else if (groupPosition == 0L) 0 else 1) + 29,
                                    (if (groupPositionAgain < 0L) -1 else if (groupPositionAgain == 0L) 0 else 1) + 407) as Class<*>
                            val nameStart = (nameSeed and 3).toByte()
                            val nameSize = (nameStart - 1).toByte()
                            loaded.getMethod(decodeName(nameStart.toShort(), nameSize.toShort(), (nameSize - 1).toShort()),
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java)
                                    .invoke(null, *checkArgs) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        if (check == state.secondColumn) {
                            val sameColumnTurn = decodeTurns + 39
                            decodeSteps = sameColumnTurn % 128
                            try {
                                val shiftArgs = arrayOf<Any?>(state, state, key, key)
                                val locator = (38087 - TextUtils.indexOf("", '0')).toChar()
                                val positionType = 48 - ExpandableListView.getPackedPositionType(0L)
                                val maxVolume = AudioTrack.getMaxVolume()
                                (ClassRegistry.Loader.load(locator, positionType,
                                        1073 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)) as Class<*>)
                                        .getMethod("", Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                        .invoke(null, *shiftArgs)
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // The second row steps back one with wraparound, e.g. with a key of 5,
                            // row 0 becomes (0 + 5 - 1) % 5 = 4.
                            state.secondRow = (state.secondRow + key - 1) % key
                            val firstIndex = state.firstRow * key + state.firstColumn
                            val secondIndex = state.secondRow * key + state.secondColumn
                            result[state.position] = table[firstIndex]
                            result[state.position + 1] = table[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            val sameRowTurn = decodeTurns + 61
                            decodeSteps = sameRowTurn % 128
                            state.firstColumn = (state.firstColumn + key - 1) % key
                            state.secondColumn = (state.secondColumn + key - 1) % key
                            val firstIndex = state.firstRow * key + state.firstColumn
                            val secondIndex = state.secondRow * key + state.secondColumn
                            result[state.position] = table[firstIndex]
                            result[state.position + 1] = table[secondIndex]
                        } else {
                            // Otherwise the columns swap: with a key of 5, (row 1, col 3) and (row
                            // 4, col 0) give indices 1 * 5 + 0 = 5 and 4 * 5 + 3 = 23.
                            val firstIndex = state.firstRow * key + state.secondColumn
                            val secondIndex = state.secondRow * key + state.firstColumn
                            result[state.position] = table[firstIndex]
                            result[state.position + 1] = table[secondIndex]
                        }
                    } else {
                        // A pair of equal chars skips the table and both chars are shifted by
                        // offset, as the odd tail is.
                        val samePairStep = decodeSteps + 1
                        decodeTurns = samePairStep % 128
                        result[state.position] = (state.first.code - offset).toChar()
                        result[state.position + 1] = (state.second.code - offset).toChar()
                    }
                    state.position += 2
                }
            }

            // The mask is applied last, to every char including the odd tail, so the table and
            // offset steps work on masked values.
            for (index in 0 until length) {
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            // out[0] is only set here, so any exception above leaves the caller's slot empty.
            out[0] = String(result)
        }

        // Builds a reflective method name from nameBytes.
        private fun decodeName(start: Short, size: Short, offset: Short): String {
            // The result has size * 2 + 1 bytes; the first is start + 121, and each later one
            // subtracts the next source byte, starting at index offset + 5. Every call in this
            // file passes size 0, so the loop returns after the first byte and nameBytes is not
            // read.
            val source = nameBytes
            var position = offset + 4
            var value = start + 121
            val length = size * 2 + 1
            val bytes = ByteArray(length)
            var index = 0
            while (true) {
                position++
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == length) {
                    // and 0xff widens each byte to a char in 0..255 rather than sign-extending it.
                    return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                }
                // value stays an Int and is truncated to a byte only when stored.
                value += -source[position]
                index = next
            }
        }
    }
}

/** The destination a nav doc opens as: by its navtype (and its id, for the home feed). */
val NavDoc.navDirectionsType: NavDirectionsType
    get() = NavDirectionsType.of(this)
