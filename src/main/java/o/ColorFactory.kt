/*
 * create is the identity, so Java callers get the packed Long with no value-class boxing.
 */
package o

/**
 * Builds packed colors the way Compose's Color does: the 64-bit value is the color itself (an
 * sRGB ARGB color sits in the upper 32 bits), so creating one keeps the bits unchanged.
 */
object ColorFactory {
    @JvmStatic
    fun create(value: Long): Long = value
}
