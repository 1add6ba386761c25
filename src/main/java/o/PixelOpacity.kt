/*
 * A global mutable flag, false by default, exposed to Java as a plain field.
 */
package o

/**
 * Logging switch read by LogWrapper when it loads: with [verboseLogging] set it logs from VERBOSE, otherwise from WARN.
 */
object PixelOpacity {
    @JvmField
    var verboseLogging: Boolean = false
}
