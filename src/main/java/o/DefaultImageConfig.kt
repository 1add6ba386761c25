/*
 * Supplies one shared element configuration whose margin is zero on every side.
 */
package o

internal object DefaultImageConfig : cardblock.ElementConfig(Margin())
