/*
 * Holds four packed color values that are built once when the object initializes and are returned
 * by static getters.
 */
package o

object ThemeColors {
    private final val teal: Long
    private final val darkPurple: Long
    private final val purple: Long
    private final val lightPurple: Long

    init {
        // ARGB value moved into the upper 32 bits of the packed color
        lightPurple = ColorFactory.create((4290479868L and 4294967295L) shl 32)
        purple = ColorFactory.create((4284612846L and 4294967295L) shl 32)
        darkPurple = ColorFactory.create((4281794739L and 4294967295L) shl 32)
        teal = ColorFactory.create((4278442693L and 4294967295L) shl 32)
    }

    @JvmStatic
    fun lightPurple(): Long {
        return lightPurple
    }

    @JvmStatic
    fun purple(): Long {
        return purple
    }

    @JvmStatic
    fun darkPurple(): Long {
        return darkPurple
    }

    @JvmStatic
    fun teal(): Long {
        return teal
    }
}
