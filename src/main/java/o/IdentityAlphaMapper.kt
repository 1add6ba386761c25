/*
 * AlphaMapper that returns each alpha unchanged.
 */
package o

internal object IdentityAlphaMapper : AlphaMapper {
    override fun map(alpha: Alpha): Alpha {
        return alpha
    }
}
