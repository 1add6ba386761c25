/*
 * Binds chat message rows into bubble-shaped list items, giving each row's layout and colours by
 * whether it is the user's own message, another participant's message, or a date, system or call
 * notification. On each bind, onBindViewHolder takes the row and its neighbours, then setupViews
 * fills the text and time and themeView sets margins, alignment, colours and the video-call
 * button. Binding a row whose status is unread also sets it in progress and runs the shared
 * mark-as-read app script. New or updated messages come in through addMessage, which replaces a
 * row by id or inserts it in timestamp order.
 */
package com.prirero.android.adapters.recyclerviews

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.button.MaterialButton
import com.honda.travelhq.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo

import java.io.IOException

import o.ChatViewModel
import common.ErrorLogger
import common.ServiceLocator
import util.ViewUtils
import o.RowInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

class ConversationAdapter(
    doc: MessageNavDoc,
    private val viewModel: ChatViewModel,
    private val participantsPidAndNames: Map<String, String>,
    private val contrastModeHelper: ContrastModeHelper = ServiceLocator.getContrastModeHelper()
) : ListRecyclerAdapter<MessageNavDoc, ConversationAdapter.ConversationViewHolder, ConversationRowInfo>(doc) {

    /**
     * Translation key for the label shown in place of the time while a message is still being
     * sent.
     */
    private val SENDING_KEY = "newmessage_nav.sending"

    /**
     * Read again on each access, so it follows the current event; compared with a row's pid to
     * decide whether a message is the user's own.
     */
    private val myPid: String
        get() = ServiceLocator.getEventHolder().event.let { it.pid } ?: ""

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ConversationViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_conversation_item, viewGroup, false)
        return ConversationViewHolder(view)
    }

    override fun onBindViewHolder(conversationViewHolder: ConversationViewHolder, position: Int) {
        val current = list[position]
        // defaults to prevent null values
        val previous = if (position != 0) list[position - 1] else ConversationRowInfo()
        val next = if (position != lastPosition) list[position + 1] else ConversationRowInfo()

        setupViews(conversationViewHolder, current, previous, next)
        // Wider top spacing is requested when the sender changes or when either this row or the
        // one before it is a notification.
        themeView(
            conversationViewHolder, current,
            current.pid != previous.pid || isNotification(current) || isNotification(previous)
        )
    }

    fun setupViews(conversationViewHolder: ConversationViewHolder, data: ConversationRowInfo, previousData: ConversationRowInfo, nextData: ConversationRowInfo) {
        // Status is set to in progress before the request runs, so a later bind of the same row
        // does not send a second mark-as-read.
        if (data.status == UNREAD) {
            try {
                markAsRead(data)
            } catch (e: IOException) {
                ErrorLogger.log(e)
            }

        }

        // View holders are recycled, so the join button is hidden on every bind; themeView shows
        // it again only for an active call-start row.
        ViewUtils.hide(conversationViewHolder.button)

        val mine = isMessageMine(data)
        val hasPidChange = data.pid != previousData.pid || isNotification(previousData)
        val isNotification = isNotification(data)
        val fromName = participantsPidAndNames[data.pid]

        // The sender's bold name header is used only for other people's ordinary messages whose
        // pid is in the participants map; otherwise the text falls through to the branches below.
        if (!isNotification && !mine && fromName != null) {
            val hEncodedMessage = SpannableStringBuilder()
            // The name is added only on the first message of a run from one sender; for example,
            // three messages in a row from the same pid show the name only above the first.
            if (hasPidChange) {
                // The builder is empty at this point, so the bold span from 0 to the name's length
                // covers exactly the name.
                hEncodedMessage
                    .append(fromName)
                    .setSpan(StyleSpan(Typeface.BOLD), 0, fromName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                hEncodedMessage.append("\n")
            }
            hEncodedMessage.append(data.message)

            conversationViewHolder.body.text = hEncodedMessage
        } else if (isDateNotification(data)) {
            conversationViewHolder.body.text = data.date
        } else if (isSystemNotification(data)) {
            conversationViewHolder.body.text = data.systemMessage
        } else {
            conversationViewHolder.body.text = data.message
        }

        if (!isNotification) {
            // While a message is sending, the translated sending label replaces its time.
            val timeText = if (!data.sending) {
                data.time
            } else {
                ServiceLocator.getTranslator().translate(SENDING_KEY).let {
                    if (it == SENDING_KEY) {
                        ServiceLocator.getTranslator().translate(SENDING_KEY)
                    } else {
                        it
                    }
                }
            }
            conversationViewHolder.time.text = timeText
        }

        // The time shows only when it differs from the next row's time or the message is still
        // sending; for example, rows at 10:02, 10:02 and 10:03 show a time on the second and third
        // only.
        val showTime = !isNotification &&
                (data.time != nextData.time || data.sending)
        ViewUtils.setVisible(conversationViewHolder.time, showTime)
    }

    /**
     * Every bind first resets margins, drawables and bias to defaults, because a recycled holder
     * may carry settings from another row type.
     */
    fun themeView(conversationViewHolder: ConversationViewHolder, data: ConversationRowInfo, distinctSpacing: Boolean) {
        super.themeView(conversationViewHolder, data)

        val modelNode = rowDirectives

        val chatRowParams = conversationViewHolder.body.layoutParams as ConstraintLayout.LayoutParams
        val viewParams = conversationViewHolder.chatRow.layoutParams as ConstraintLayout.LayoutParams
        // Converts dp to pixels with the system density; at density 2.0, 16 dp gives 32 px and 8
        // dp gives 16 px.
        val normalMargin = (16 * Resources.getSystem().displayMetrics.density).toInt()
        val tightMargin = (8 * Resources.getSystem().displayMetrics.density).toInt()

        viewParams.topMargin = tightMargin
        conversationViewHolder.body.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        conversationViewHolder.body.compoundDrawablePadding = (8 * Resources.getSystem().displayMetrics.density).toInt()
        (conversationViewHolder.time.layoutParams as? ConstraintLayout.LayoutParams)?.horizontalBias = 0f

        // Notifications are centred with smaller text; each kind then adds its own background and
        // spacing.
        if (isNotification(data)) {
            viewParams.horizontalBias = 0.5f
            conversationViewHolder.body.textSize = 12f
            if (isChatNotification(data)) {
                viewParams.topMargin = if (distinctSpacing) normalMargin else tightMargin
                buildConversationMessage(conversationViewHolder, data, viewParams)

                if (isMessageMine(data)) {
                    conversationViewHolder.body.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_webcam_white, 0, 0, 0)
                } else {
                    conversationViewHolder.body.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_webcam_black, 0, 0, 0)
                }
                // The join button needs all three: a call-start row, video calls enabled and the
                // call still active.
                ViewUtils.setVisible(conversationViewHolder.button, isChatStart(data) && viewModel.videoCallsEnabled && data.callActive)
                conversationViewHolder.button.setOnClickListener { viewModel.videoCall.join() }
            } else if (isDateNotification(data)) {
                // Date rows have no bubble background and always get the wider top margin.
                conversationViewHolder.chatRow.background = null
                viewParams.topMargin = normalMargin
                (conversationViewHolder.time.layoutParams as? ConstraintLayout.LayoutParams)?.horizontalBias = 0.5f
            } else if (isSystemNotification(data)) {
                conversationViewHolder.body.setTextColor(Color.WHITE)
                conversationViewHolder.chatRow.background = ContextCompat.getDrawable(conversationViewHolder.itemView.context, R.drawable.shape_chat_bubble_notification)
                // System notification text is styled from the row directives, with a NullNode used
                // when there are none.
                Themer.applyTextStyle("chat_notifications", conversationViewHolder.body, modelNode ?: NullNode.getInstance(), null)
            }
        } else {
            buildConversationMessage(conversationViewHolder, data, viewParams)
        }

        // The mutated layout params are assigned back so the new margins and bias take effect.
        conversationViewHolder.body.layoutParams = chatRowParams
        conversationViewHolder.chatRow.layoutParams = viewParams
        val maxWidth = getResources(conversationViewHolder).getDimension(R.dimen.conversation_maxwidth)
        conversationViewHolder.body.maxWidth = maxWidth.toInt()

    }

    /**
     * Own messages are aligned right (bias 1) and other people's left (bias 0); any appearance
     * other than Default switches to contrast-mode colours for the bubble tint, text and links.
     */
    private fun buildConversationMessage(holder: ConversationViewHolder, info: ConversationRowInfo, params: ConstraintLayout.LayoutParams) {
        holder.body.autoLinkMask = Linkify.ALL

        val isHighContrast = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default

        if (isMessageMine(info)) {
            // The tint is applied only when the drawable resolves, through the safe call.
            holder.chatRow.background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.shape_chat_bubble_mine)?.apply {
                if (isHighContrast) {
                    setTint(contrastModeHelper.colorFor(ContrastModeColor.Background2))
                }
            }

            holder.body.setTextColor(if (isHighContrast) {
                contrastModeHelper.colorFor(ContrastModeColor.Foreground1)
            } else {
                ContextCompat.getColor(holder.itemView.context, R.color.text_reverse)
            })

            params.horizontalBias = 1f
            holder.body.setLinkTextColor(if (isHighContrast) contrastModeHelper.colorFor(ContrastModeColor.Primary) else Color.WHITE)
        } else {
            holder.chatRow.background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.shape_chat_bubble_others)?.apply {
                if (isHighContrast) {
                    setTint(contrastModeHelper.colorFor(ContrastModeColor.Background2))
                }
            }

            holder.body.setTextColor(if (isHighContrast) {
                contrastModeHelper.colorFor(ContrastModeColor.Foreground1)
            } else {
                ContextCompat.getColor(holder.itemView.context, R.color.text_primary)
            })

            params.horizontalBias = 0f
            holder.body.setLinkTextColor(if (isHighContrast) contrastModeHelper.colorFor(ContrastModeColor.Primary) else Color.BLACK)
        }
    }

    fun getResources(conversationViewHolder: ConversationViewHolder): Resources {
        return conversationViewHolder.itemView.context.resources
    }

    private fun isMessageMine(data: ConversationRowInfo): Boolean {
        return myPid == data.pid
    }

    /**
     * TextUtils.isEmpty is true for both null and empty strings, so a row counts as a notification
     * when either field holds text.
     */
    private fun isNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.date) || !TextUtils.isEmpty(data.systemMessage)
    }

    private fun isDateNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.date)
    }

    private fun isSystemNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.systemMessage)
    }

    /**
     * Four call event types count as call notifications; only callstart can show the join button.
     */
    private fun isChatNotification(data: ConversationRowInfo): Boolean {
        return "callstart" == data.type || "callstop" == data.type || "calljoin" == data.type
                || "callpart" == data.type
    }

    private fun isChatStart(data: ConversationRowInfo): Boolean {
        return "callstart" == data.type
    }

    @Throws(IOException::class)
    private fun markAsRead(conversationData: ConversationRowInfo) {
        conversationData.status = IN_PROGRESS
        markAsRead(conversationData.id, conversationData.conversationId)
    }

    @Throws(IOException::class)
    private fun markAsRead(messageId: String, conversationId: String) {
        val messageReadInfo = HashMap<String, String>()
        // The message and conversation ids are sent under the parent_mail and conversation_id
        // keys.
        messageReadInfo["parent_mail"] = messageId
        messageReadInfo["conversation_id"] = conversationId

        runMarkMessageReadAppScript(messageReadInfo)
    }

    private fun runMarkMessageReadAppScript(messageReadInfo: Map<String, Any?>) {
        // Existing action params are copied into a new map, the read info and version are added,
        // and the map is stored back on the shared action before it runs.
        val markMessageAsRead = navDoc.actions.markMessageAsRead
        val params = HashMap<String, Any?>(markMessageAsRead.params ?: emptyMap())
        params["messageReadInfo"] = messageReadInfo
        params["version"] = 4
        markMessageAsRead.params = params

        // Failures of the script run are logged and not rethrown, so binding goes on.
        try {
            ServiceLocator.getAppScriptsExecutor().executeAppScript(markMessageAsRead)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    fun addMessage(newRowInfo: ConversationRowInfo) {
        // Rows without an id are ignored, because ids are how updates find their row.
        if (TextUtils.isEmpty(newRowInfo.id)) return

        val existingRowIndex = list.indexOfFirst { it.id == newRowInfo.id }
        if (existingRowIndex != -1) {
            replaceItem(newRowInfo, existingRowIndex)
        } else {
            // The new row goes before the first row with a later timestamp; for timestamps 100,
            // 200, 300 a new row at 250 goes to index 2, and a row with an equal timestamp goes
            // after the existing ones because the test is strictly greater.
            val indexToAdd = list.indexOfFirst { it.timestamp > newRowInfo.timestamp }

            addItem(if (indexToAdd != -1) indexToAdd else list.size, newRowInfo)
        }
    }

    /**
     * Throws when the list is empty, because a reply needs an earlier message.
     */
    val lastItem: ConversationRowInfo
        get() {
            if (isEmpty) throw IllegalStateException("Previous message is required to reply!")

            return getItem(lastPosition)
        }

    /**
     * Views are looked up once per holder; the join button's translated label is also set only
     * once, when the holder is created.
     */
    class ConversationViewHolder(view: View) : RowInflater.RowViewHolder(view) {
        val chatRow: ConstraintLayout
        val body: TextView
        val time: TextView
        val button: MaterialButton

        init {
            chatRow = view.findViewById<View>(R.id.chat_row) as ConstraintLayout
            body = view.findViewById<View>(R.id.body) as TextView
            time = view.findViewById<View>(R.id.time) as TextView
            button = view.findViewById<View>(R.id.join_video_chat) as MaterialButton
            button.text = ServiceLocator.getTranslator().translate("video_calls.labels.join")
        }
    }

    companion object {

        const val READ_VALUE = "read"
        const val UNREAD_VALUE = "unread"
        /**
         * Holds the same string as UNREAD_VALUE; setupViews checks a row's status against it to
         * decide whether to mark the row read.
         */
        private const val UNREAD = "unread"
        private const val IN_PROGRESS = "in_progress"
        protected val TAG = "ConversationAdapter"
    }
}
