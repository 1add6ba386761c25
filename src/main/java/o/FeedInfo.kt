/*
 * Immutable value pairing a feed name with its preposition text.
 */
package o

data class FeedInfo(
    val feedPreposition: String,
    val feedName: String
)
