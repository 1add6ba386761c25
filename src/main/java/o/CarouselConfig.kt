package o

/** A carousel's margins and the share of the width each card takes (0.5: two cards side by side). */
data class CarouselConfig(
    val margin: Margin,
    val cardWeight: Double
)
