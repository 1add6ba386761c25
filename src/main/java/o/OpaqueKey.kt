package o

/**
 * An opaque key wrapping a string identifier.
 */
data class OpaqueKey(private val key: String)
