/*
 * Immutable record of a URL with its start and end positions.
 */
package o

internal data class LinkInfo(
    @JvmField val url: String,
    @JvmField val start: Int,
    @JvmField val end: Int
)
