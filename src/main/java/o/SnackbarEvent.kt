/*
 * A message item carrying only a key; as a data class, equality follows that key.
 */
package o

data class SnackbarEvent(
    val key: String
) : MessageItem()
