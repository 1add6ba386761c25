/*
 * A stateless singleton message that receivers can match by identity.
 */
package o

object TranslationsUpdatedEvent : MessageItem() {
}
