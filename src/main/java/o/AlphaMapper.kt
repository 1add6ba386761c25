/*
 * A float-wrapping alpha value and a one-method transform over it.
 */
package o

/** An alpha value between 0 (transparent) and 1 (opaque). */
class Alpha(val value: Float)

/** Maps an alpha value to the one to draw with. */
interface AlphaMapper {
    fun map(alpha: Alpha): Alpha
}
