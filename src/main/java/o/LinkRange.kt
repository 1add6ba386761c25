package o

/** A link's URL and the range of text it covers. */
data class LinkRange(val url: String, val start: Int, val end: Int)
