package o

/**
 * The events posted by the app's screens; each kind extends [Event] (UriEvent carries a Uri).
 */
object Events {
    abstract class Event
}
