package o

/**
 * Pairs an offset computed from the shadow input with its animation spec.
 */
data class Slide(
    val slideOffset: (ShadowInput) -> SlideOffset,
    val animationSpec: AnimationSpec<SlideOffset>
)
