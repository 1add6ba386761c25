package o

/**
 * The size lambda maps a start size to a target size, animated with animationSpec.
 */
data class ChangeSize internal constructor(
    val alignment: Alignment,
    val size: (IntSize) -> IntSize,
    val animationSpec: FiniteAnimationSpec<IntSize>,
    val clip: Boolean
)
