/*
 * Wraps a Recipient as a RecipientEntry. Its text, equality and hash all come from that recipient,
 * so two items over equal recipients count as the same entry.
 */
package o

import com.prirero.android.models.Recipient

class RecipientItem(@JvmField val recipient: Recipient) : RecipientEntry {
    override fun toString() = recipient.toString()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecipientItem) return false

        if (recipient != other.recipient) return false

        return true
    }

    override fun hashCode(): Int {
        return recipient.hashCode()
    }
}
