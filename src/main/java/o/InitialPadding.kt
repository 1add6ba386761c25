/*
 * Value type for four edge insets; the data class bases equality, hashing and copying on all four
 * fields.
 */
package o

data class InitialPadding(
    private final val left: Int,
    private final val top: Int,
    private final val right: Int,
    private final val bottom: Int
)
