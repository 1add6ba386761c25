package o

/**
 * A one-off message a screen's UI state carries to its view (a snackbar, a file written), shown
 * once and then dropped from the state.
 */
abstract class MessageItem
