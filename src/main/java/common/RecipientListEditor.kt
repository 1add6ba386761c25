package common

import android.view.ViewGroup
import com.prirero.android.models.Recipient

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

    /** The recipients, in the order they were added. */
    @JvmField
    val recipients: MutableList<Recipient> = ArrayList()

    /** The recipients removed since the editor was filled. */
    @JvmField
    val removedRecipients: MutableList<Recipient> = ArrayList()
}
