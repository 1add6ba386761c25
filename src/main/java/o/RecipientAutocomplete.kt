package o

/**
 * The recipients field of a message: the screen that owns it listens to it.
 */
object RecipientAutocomplete {
    /** Implemented by the screens that own a recipients field. */
    interface Listener
}
