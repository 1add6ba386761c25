/*
 * Provides the shared behaviour of feed blocks: choosing reload triggers, reacting to reload and
 * notification events, and helpers for footer and side action containers. The reload receiver
 * hands notification data to a private handler that merges, removes or inserts blocks, then posts
 * createInnerBlocks onto the block view's queue so that subclasses rebuild their children. The
 * companion holds one ObjectMapper for all instances, plus a key table and routines that build at
 * run time the map key used to read action updates. Subclasses must implement createInnerBlocks,
 * and they supply the blockContent, actions and view holder that the handlers mutate.
 */
package com.prirero.android.modules.feed

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.R
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.block.BlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.modules.feed.data.BaseFeedContent
import com.prirero.android.modules.feed.data.FeedToolbarActions
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import common.AppReloadReceiver
import common.CipherState
import common.ClassResolver
import common.ReportingUtil
import java.io.IOException

/**
 * C is the feed content type whose inlineBlocks the notification handler edits, and H is the view
 * holder whose blockView receives posted rebuilds.
 */
abstract class BaseFeedBlockCreator<C : BaseFeedContent, H : BlockCreator.BlockViewHolder> : NewBlockCreator<C, H>() {

    override fun getReloadTriggers(): ReloadTriggers {
        // blockInfo must be set before this is called, or the non-null assertion throws; a null
        // reloadOn falls back to the parent's triggers.
        return if (blockInfo!!.reloadOn == null) {
            super.getReloadTriggers()!!
        } else {
            ReloadTriggers(blockInfo!!.reloadOn)
        }
    }

    /**
     * Each call returns a new receiver; document-change and notify events both go to
     * onReloadTriggered without inspecting their payload.
     */
    override fun getBlockReloadReceiver(): BaseAppReloadReceiver =
        object : AppReloadReceiver() {
            override fun onDocumentChanged(changedDoc: HashMap<String, Any>) {
                onReloadTriggered()
            }

            override fun onNotify() {
                onReloadTriggered()
            }

            override fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
                this@BaseFeedBlockCreator.onNotificationData(notificationType, notificationData)

                // Posting defers the rebuild to the thread that owns blockView and runs it after
                // the handler has finished mutating blockContent.
                viewHolder.blockView.post {
                    createInnerBlocks()
                }
            }
        }

    /**
     * Dispatches on the notification type; any other type is ignored, though the caller still
     * posts a rebuild afterwards.
     */
    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
        when (notificationType) {
            "blocks:update" -> {
                // Update applies only when the target matches this block's id, ignoring case.
                if (id.equals(notificationData["target"] as String?, true)) {
                    // A non-null cast, so a missing updates entry throws here, whereas content and
                    // actions are nullable casts and are simply skipped when absent.
                    val updates = notificationData["updates"] as Map<String, Any>
                    val content = updates["content"] as Map<String, Any>?
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val decoded = arrayOfNulls<Any>(1)
                    // Thread CPU time is never negative, so compareTo(-1L) is 1 and the requested
                    // name length is 7.
                    decodeName(threadTime.compareTo(-1L) + 6, intArrayOf(), decoded)
                    val actions = updates[(decoded[0] as String).intern()] as Map<String, Any>?
                    var updateParsed = true
                    if (content != null) {
                        try {
                            // The map is serialised to bytes and read back with readerForUpdating,
                            // so Jackson merges only the fields present into the existing
                            // blockContent instead of replacing it.
                            objectMapper.readerForUpdating(blockContent).readValue<BlockContent>(objectMapper.writeValueAsBytes(content))
                        } catch (e: IOException) {
                            updateParsed = false
                            ReportingUtil.e(javaClass.toString(), "Parsing failed onUpdate")
                        }

                    }

                    if (actions != null) {
                        try {
                            // this.actions is the instance's action object being updated in place;
                            // the local actions is the incoming map.
                            objectMapper.readerForUpdating(this.actions).readValue<Any>(objectMapper.writeValueAsBytes(actions))
                        } catch (e: IOException) {
                            updateParsed = false
                            ReportingUtil.e(javaClass.toString(), "Parsing failed onUpdate")
                        }

                    }

                    if (updateParsed) {
                        setupBlockView()
                    }
                }
            }
            "blocks:remove" -> {
                // Unlike update and insert, removal does not check this block's id; it searches
                // this block's inline blocks for a child whose id matches the target.
                val targetId = notificationData["target"] as String?
                val iterator = blockContent!!.inlineBlocks.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().id.equals(targetId, true)) {
                        // Only the first match is removed, and the rebuild runs only when
                        // something was removed; the loop breaks right after, so the iterator is
                        // not used after the change.
                        iterator.remove()
                        createInnerBlocks()
                        break
                    }
                }
            }
            "blocks:insert" -> {
                if (id.equals(notificationData["target"] as String?, true)) {
                    // The raw block map is converted to InlineBlockInfo; contains relies on that
                    // class's equals to skip duplicates, but the rebuild runs either way.
                    val newBlockInfo = objectMapper.convertValue(notificationData["block"], InlineBlockInfo::class.java)
                    if (!blockContent!!.inlineBlocks.contains(newBlockInfo)) {
                        blockContent!!.inlineBlocks.add(newBlockInfo)
                    }
                    createInnerBlocks()
                }
            }
        }
    }

    /**
     * Precedence is toolbar footerActions, then footerBlock, then the left actions; for example,
     * an empty footerActions with a non-empty footerBlock returns footerBlock even when left
     * actions exist.
     */
    internal fun getFooterActionList(multipleBlockDataActions: MultipleActionBlockData<*>.Actions): List<AppScriptButton> {
        val footerActionList: List<AppScriptButton>
        val toolbarActions = multipleBlockDataActions.feedToolbarActions
        footerActionList = if (hasFooterActions(toolbarActions)) {
            toolbarActions.footerActions
        } else if (hasBlockActions(toolbarActions)) {
            toolbarActions.footerBlock

        } else
            multipleBlockDataActions.getLeftActions()
        return footerActionList
    }

    internal fun hasFooterActions(feedToolbarActions: FeedToolbarActions): Boolean {
        return feedToolbarActions.footerActions.isNotEmpty()
    }

    internal fun hasBlockActions(feedToolbarActions: FeedToolbarActions): Boolean {
        return feedToolbarActions.footerBlock.isNotEmpty()
    }

    internal fun hasLeftActions(feedActions: MultipleActionBlockData<C>.Actions): Boolean {
        return feedActions.getLeftActions().isNotEmpty()
    }

    internal fun hasRightActions(feedActions: MultipleActionBlockData<C>.Actions): Boolean {
        return feedActions.getRightActions().isNotEmpty()
    }

    internal fun cleanActionsContainer(actionsContainer: ViewGroup) {
        actionsContainer.removeAllViews()
    }

    /**
     * Hides the container with GONE rather than INVISIBLE, so an empty action list takes no layout
     * space.
     */
    internal fun showOrHideActionContainer(actions: List<*>, actionsContainer: ViewGroup) {
        if (isActionListEmpty(actions)) {
            actionsContainer.visibility = View.GONE
        } else {
            actionsContainer.visibility = View.VISIBLE
        }
    }

    internal fun isActionListEmpty(actions: List<*>): Boolean {
        return actions.isEmpty()
    }

    /**
     * getDimension returns the resource value already converted to pixels for the current display.
     */
    internal fun getFooterToolbarTextSize(context: Context) = context.resources.getDimension(R.dimen.font_size_very_small)

    internal fun getFooterBlockTextSize(context: Context) = context.resources.getDimension(R.dimen.font_size_extra_small)

    /**
     * Called from the posted rebuild after each notification and directly after a remove or insert
     * changes inlineBlocks.
     */
    protected abstract fun createInnerBlocks()

    companion object {
        // The byte table read by decryptString; output characters past the first are built by
        // adding successive bytes from it.
        private val encodedBytes = byteArrayOf()
        private val encodedKeyLength = 79
        // Set by initKeyTable before first use; when non-null, decodeName converts every entry
        // through a reflective call before using the table as round keys.
        private var keyTable: IntArray? = null
        private var readIndex = 0
        // stateA and stateB are shared counters rewritten during decoding; the parity of stateA +
        // 81 chooses which round branch runs.
        private var stateA = 0
        private var stateB = 1
        private var writeIndex = 1
        // A single mapper shared by all instances, used for every merge and conversion in the
        // notification handler.
        private val objectMapper: ObjectMapper

        init {
            // The key table must be initialised before any instance can reach decodeName through
            // an update notification.
            initKeyTable()
            val i = writeIndex + 103
            readIndex = i % 128
            val i1 = i % 2
            objectMapper = ObjectMapperFactory.getObjectMapper()
        }

        // Builds a reflective member name from the encoded byte table.
        private fun decryptString(b: Byte, s: Short, i: Int): String {
            // The first output character is 116 - s; each later character is the previous one plus
            // the next table byte, starting at index 4 - b*4, giving i*3+1 characters.
            val i1 = 116 - s
            var i2 = 4 - b * 4
            val bs: ByteArray? = BaseFeedBlockCreator.encodedBytes
            val i3 = i * 3 + 1
            val bs1 = ByteArray(i3)
            val i4 = i3 - 1
            var i5: Int
            var i1v = i1
            if (bs == null) {
                i1v = i2 + i4
                i2++
                i5 = 0
            } else {
                i5 = 0
            }
            while (true) {
                bs1[i5] = i1v.toByte()
                if (i5 == i4)
                    // ISO-8859-1 maps each byte to exactly one character, so the string length
                    // equals the array length.
                    return String(bs1, 0, bs1.size, Charsets.ISO_8859_1)
                i5++
                val b1 = bs!![i2]
                i2++
                i1v += b1
            }
        }

        // Decodes the encoded block pairs in indices and stores the first `code` chars as a String in out[0].
        private fun decodeName(code: Int, indices: IntArray, out: Array<Any?>) {
            val state = CipherState()
            val chars = CharArray(4)
            // Two characters per input int, so each pair of ints yields one four-character group.
            val result = CharArray(indices.size shl 1)
            var keys = BaseFeedBlockCreator.keyTable
            if (keys != null) {
                val n = keys.size
                val converted = IntArray(n)
                var k = 0
                while (k < n) {
                    var i2 = BaseFeedBlockCreator.stateB + 83
                    BaseFeedBlockCreator.stateA = i2 % 128
                    val i3 = i2 % 2
                    val key = keys[k]
                    var intValue: Int
                    try {
                        val args = arrayOf<Any?>(key)
                        // The class and method name are resolved at run time from platform values
                        // and decryptString rather than written as literals.
                        val c = ClassResolver.resolve(((ViewConfiguration.getTouchSlop() shr 8) + 33006).toChar(), (ViewConfiguration.getDoubleTapTimeout() shr 16) + 3, 968 - Color.red(0)) as Class<*>
                        val b: Byte = 0
                        var aClass = c.getMethod(decryptString(b, b.toShort(), b.toInt()), Int::class.javaPrimitiveType)
                        intValue = aClass.invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Reflective invocation wraps failures, so the cause is rethrown when
                        // present to surface the original exception.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }

                    converted[k] = intValue
                    k++
                    i2 = BaseFeedBlockCreator.stateB + 15
                    BaseFeedBlockCreator.stateA = i2 % 128
                    var b = i2 % 2
                }
                keys = converted
            }
            // Rounds work on a clone, so the shared keyTable is not changed by prepareKeys or by
            // the rounds.
            val roundKeys = keys!!.clone()
            state.index = 0
            // This method never increments state.index itself; state is passed by reference to the
            // reflective calls that follow.
            while (state.index < indices.size) {
                var pos: Int = state.index
                chars[0] = (indices[pos] shr 16).toChar()
                chars[1] = indices[state.index].toChar()
                chars[2] = (indices[state.index + 1] shr 16).toChar()
                chars[3] = indices[state.index + 1].toChar()
                // Splitting each int into high and low 16-bit chars and recombining gives back the
                // same int: 0x00010002 becomes chars 1 and 2, and left = (1 shl 16) + 2 = 65538.
                state.left = (chars[0].code shl 16) + chars[1].code
                state.right = (chars[2].code shl 16) + chars[3].code
                CipherState.prepareKeys(roundKeys)
                var round = 0
                // Feistel-style rounds: the key-mixed left half goes through a reflective
                // function, the old right half becomes left, and the function's result becomes
                // right.
                while (round < 16) {
                    var i2 = BaseFeedBlockCreator.stateA + 81
                    BaseFeedBlockCreator.stateB = i2 % 128
                    var b = i2 % 2
                    // On even parity the left half is ANDed with the round key and the round index
                    // advances by three; otherwise it is XORed and advances by one.
                    if (b == 0) {
                        state.left = state.left and roundKeys[round]
                        val value = CipherState.mix(state.left)
                        var invoke: Int
                        try {
                            val args = arrayOfNulls<Any>(4)
                            args[3] = state
                            args[2] = state
                            args[1] = value
                            args[0] = state
                            val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val c = ClassResolver.resolve((8271 - (if (convertQuartSecToDecDegrees > 0.0) 1 else (if (convertQuartSecToDecDegrees == 0.0) 0 else -1))).toChar(), (21 - (ViewConfiguration.getDoubleTapTimeout() shr 16)), 181 - TextUtils.getCapsMode("", 0, 0)) as Class<*>
                            val i1: Int = encodedBytes.size
                            val b1: Byte = i1.toByte()
                            val aClass = c.getMethod(decryptString(0.toByte(), b1.toShort(), (b1 - 4).toByte().toInt()), *arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!, Any::class.java, Any::class.java))
                            invoke = aClass.invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }

                        state.left = state.right
                        state.right = invoke
                        round += 3
                    } else {
                        state.left = state.left xor roundKeys[round]
                        val value = CipherState.mix(state.left)
                        var invoke: Int
                        try {
                            val args = arrayOfNulls<Any>(4)
                            args[3] = state
                            args[2] = state
                            args[1] = value
                            args[0] = state
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val c = ClassResolver.resolve((8271 - (if (complexToFloat > 0.0f) 1 else (if (complexToFloat == 0.0f) 0 else -1))).toChar(), (21 + View.MeasureSpec.getMode(0)), 181 - TextUtils.getOffsetAfter("", 0)) as Class<*>
                            val i1: Int = encodedBytes.size
                            val b1: Byte = i1.toByte()
                            val aClass = c.getMethod(decryptString(0.toByte(), b1.toShort(), (b1 - 4).toByte().toInt()), *arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!, Any::class.java, Any::class.java))
                            invoke = aClass.invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }

                        state.left = state.right
                        state.right = invoke
                        round++
                    }
                }
                // Swapping undoes the final half exchange of the last round before the two extra
                // keys are applied.
                val swap = state.left
                state.left = state.right
                state.right = swap
                // Keys 16 and 17 are read after the rounds, so roundKeys needs at least 18 entries
                // whenever indices is non-empty.
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                chars[0] = (state.left ushr 16).toChar()
                chars[1] = state.left.toChar()
                chars[2] = (state.right ushr 16).toChar()
                chars[3] = state.right.toChar()
                CipherState.prepareKeys(roundKeys)
                // Each group of four characters lands at twice the block's start index, next to
                // the previous group.
                result[state.index shl 1] = chars[0]
                result[(state.index shl 1) + 1] = chars[1]
                result[(state.index shl 1) + 2] = chars[2]
                result[(state.index shl 1) + 3] = chars[3]

                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    // After each block, state is passed to one more reflective two-argument call
                    // before the next iteration.
                    val c = ClassResolver.resolve(View.MeasureSpec.getSize(0).toChar(), 3 - View.getDefaultSize(0, 0), 839 - Color.green(0)) as Class<*>
                    val i1: Int = 0 + 1
                    val b1: Byte = i1.toByte()
                    val aClass = c.getMethod(decryptString(0.toByte(), b1.toShort(), (b1 - 1).toByte().toInt()), *arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    aClass.invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                pos = BaseFeedBlockCreator.stateB + 63
                BaseFeedBlockCreator.stateA = pos % 128
                val b = pos % 2
            }
            // Only the first code characters are kept, so code must not exceed twice the number of
            // input ints.
            out[0] = String(result, 0, code)
        }

        private fun initKeyTable() {
            // An empty table makes the conversion loop run zero times, so the round keys start out
            // empty.
            BaseFeedBlockCreator.keyTable = IntArray(0)
        }
    }
}
