package o

/**
 * Shared base config whose margin is zero on every side.
 */
object DefaultImageConfig :BaseImageConfig(Margin())
