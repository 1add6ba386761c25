package o

/**
 * A meeting invitee who is not an attendee of the event, known only by an email address.
 */
data class ExternalEntry(val email: String) : RecipientEntry {
    override fun toString() = email
}
