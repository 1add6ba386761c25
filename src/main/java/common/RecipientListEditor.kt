package common

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prirero.android.databinding.RemovableMessageRecipientBinding
import com.prirero.android.models.Recipient
import com.prirero.android.ui.views.PrireRoEditText

/**
 * Edits a list of recipients: each recipient shows as a removable row (its name and a delete
 * button, layout removable_message_recipient, tagged with the recipient) in the recipients
 * layout's container. The delete button (RemoveRecipientClickListener) takes the recipient out of
 * [recipients], keeps it in [removedRecipients] and removes its row, so the owner can tell who
 * was added and who was removed.
 */
class RecipientListEditor(@JvmField val binding: Binding) {

    /** The views the editor fills: the recipients layout. */
    class Binding(@JvmField val recipientsLayout: RecipientsLayout)

    /** The layout of the recipient rows: the rows go into its container. */
    class RecipientsLayout(@JvmField val container: ViewGroup)

    /** An editor whose rows go into [container]. */
    constructor(container: ViewGroup) : this(Binding(RecipientsLayout(container)))

    /** An editor whose rows go into the picker field's token container. */
    constructor(field: PrireRoEditText) : this(field.container)

    /** The recipients, in the order they were added. */
    @JvmField
    val recipients: MutableList<Recipient> = ArrayList()

    /** The recipients removed since the editor was filled. */
    @JvmField
    val removedRecipients: MutableList<Recipient> = ArrayList()

    /** Adds a row for [recipient], unless it is there already (by id); a removed one comes back. */
    fun addRecipient(recipient: Recipient) {
        if (recipients.any { it.id == recipient.id }) return
        removedRecipients.removeAll { it.id == recipient.id }
        val container = binding.recipientsLayout.container
        val row = RemovableMessageRecipientBinding.inflate(LayoutInflater.from(container.context), container, false)
        row.recipientName.text = recipient.token ?: recipient.name
        row.rootLayout.tag = recipient
        row.deleteButton.setOnClickListener(RemoveRecipientClickListener(this, row.rootLayout))
        recipients.add(recipient)
        container.addView(row.rootLayout)
    }

    /** Shows [recipients] in place of the rows shown; nothing counts as removed. */
    fun setRecipients(recipients: List<Recipient>) {
        binding.recipientsLayout.container.removeAllViews()
        this.recipients.clear()
        removedRecipients.clear()
        recipients.forEach { addRecipient(it) }
    }

    /** The ids of the recipients. */
    fun recipientIds(): List<String?> = recipients.map { it.id }

    /** The ids of the recipients removed. */
    fun removedIds(): List<String?> = removedRecipients.map { it.id }
}
