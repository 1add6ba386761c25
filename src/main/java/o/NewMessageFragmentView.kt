/*
 * Screen view for composing a new message. It keeps the chosen recipients both as a list and as
 * icon rows inside the autocomplete field. addRecipientView skips the current participant and
 * repeats, inflates a row, tags it with its recipient, and takes that recipient out of the
 * suggestion adapter. A failed conversation start is reported and then shown as an error dialog.
 */
package o

import common.ErrorLogger as AppLog
import common.ErrorLogger as ErrorReporter
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.honda.travelhq.R
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import common.ErrorDialogs

open class NewMessageFragmentView(fragment: NewMessageNavFragment, navDoc: MessageNavDoc, rootView: View) :
    NavFragmentView<MessageNavDoc, NewMessageNavFragment>(fragment, navDoc, rootView),
    RecipientAutocomplete.Listener {

    companion object {
        /**
         * Log tag for the warning written by applyTheming.
         */
        private var fragmentTag = "NewMessageFragmentView"
    }

    @JvmField
    var recipients: MutableList<Recipient> = mutableListOf()
    @JvmField
    var adapter: ArrayAdapter<Recipient>? = null

    @JvmField
    val contrastHelper: ContrastModeHelper = ServiceLocator.getContrastModeHelper()

    @JvmField
    var holder = MessageHolder(rootView)

    /**
     * The warning names the runtime class, so subclasses of this open class show up under their
     * own name.
     */
    final override fun applyTheming() {
        super.applyTheming()

        AppLog.warn(
            fragmentTag,
            "Trying to use theming, but expected no theming for : ${this::class.java.simpleName}"
        )
    }

    final override fun bind() {
        super.bind()
    }

    /**
     * Always returns the holder created at construction, so its views are looked up only once.
     */
    final override fun viewHolder() = holder

    /**
     * Rebuilt on every call, so each duplicate check makes a full pass over the list.
     */
    fun recipientIds() = recipients.map { it.id }.toSet()

    open fun addRecipientView(recipient: Recipient) {
        // Skip the current participant and recipients that were already added
        val you = ServiceLocator.getEventApiClient().event
        if (recipient.id == you.pid) return

        if (recipient.id in recipientIds()) return

        // The autocomplete field supplies layout params, but attachToRoot is false, so the row is
        // only shown once added to the container below.
        val row = LayoutInflater.from(contentView().context).inflate(
            R.layout.row_recipient_icon,
            holder.autocompleteContainer,
            false
        ) as ViewGroup
        row.findViewById<TextView>(R.id.text).let {
            it.text = recipient.token
            Themer.applyTextStyle("", it, NullNode.instance, ContrastModeColor.Foreground1)
        }
        row.findViewById<ImageView>(R.id.icon).run {
            // Text uses Foreground1 and the icon tint uses Foreground2, so rows follow the
            // contrast mode.
            imageTintList = ColorStateList.valueOf(contrastHelper.colorFor(ContrastModeColor.Foreground2, Color.WHITE))
        }
        row.findViewById<View>(R.id.icon).setOnClickListener(RecipientIconClickListener(this, row))
        recipients.add(recipient)
        // The tag ties the row to its recipient, so code that holds only the row can recover which
        // recipient it shows.
        row.tag = recipient
        // Index 0 puts the newest recipient first.
        holder.autocompleteContainer.container.addView(row, 0)
        // Removed from suggestions so the same recipient isn't offered again.
        adapter?.remove(recipient)
        // Clears the typed search text once a recipient is picked.
        holder.autocompleteContainer.setText("")
    }

    fun onStartConversationFailed(throwable: Throwable) {
        // Reported before the dialog opens, so the error is logged even if the user dismisses it.
        ErrorReporter.report(throwable)
        ErrorDialogs.show(
            fragmentManager(),
            1281,
            "conversation_nav.start_conversation_failed",
            null,
            null
        )
    }

    inner class MessageHolder(view: View) : ViewHolder(view) {
        @JvmField
        val scrollView: ScrollView = itemView.findViewById(R.id.newMessageSV)
        @JvmField
        val autocompleteContainer = itemView.findViewById<PrireRoEditText>(R.id.autocompleteContainer)
        @JvmField
        val actionEditText = itemView.findViewById<ReplyView>(R.id.action_edit_text)
    }
}
