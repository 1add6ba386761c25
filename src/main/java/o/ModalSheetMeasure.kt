/*
 * Measures and places one item so that its width and horizontal offset follow a list of tab bounds
 * as the current page and page offset change. The current page, mapped through maxIndex and capped
 * at the last index, selects an entry. The page offset then blends that entry's width and left
 * edge with the next entry when the offset is positive, or with the previous entry when it is
 * negative. The item is measured at exactly that width, placed at that offset and aligned to the
 * bottom of the minimum height.
 */
package o

import kotlin.jvm.internal.Lambda
import kotlin.math.max
import kotlin.math.min

/**
 * dragValues supplies the width and left edge of each entry in order, and maxIndex converts the
 * current page number into an index into that list.
 */
class ModalSheetMeasure(
    private val dragValues: List<TabBounds>,
    private val maxIndex: Function1<Int, Int>,
    private val swipeProgress: PageOffsetState
) : Lambda<LayoutResult>(3), Function3<MeasuringScope, MeasurableItem, PackedConstraints, LayoutResult> {

  override fun invoke(
      measureScope: MeasuringScope,
      measurable: MeasurableItem,
      constraints: PackedConstraints
  ): LayoutResult {
    val constraintsValue = constraints.value
    // With no entries, nothing is measured or placed, and the layout takes the full maximum width
    // with zero height.
    if (dragValues.isEmpty()) {
      val w = PackedConstraints.maxWidth(constraintsValue)
      return measureScope.layout(w, 0, emptyMap()) {}
    }
    val lastIndex = dragValues.lastIndex
    val currentDragValue = min(
        lastIndex,
        maxIndex.invoke(((swipeProgress.currentPage as ValueState).current() as Number).toInt())
    )
    val currentValue = dragValues[currentDragValue]
    val prevValue = dragValues.getOrNull(currentDragValue - 1)
    val nextValue = dragValues.getOrNull(currentDragValue + 1)
    val progress = (swipeProgress.pageOffset.current() as Number).toFloat()
    // Interpolate towards the neighbouring entry in the direction of the offset
    val itemWidth =
            if (progress > 0f && nextValue != null) {
                val targetValue =
                        currentValue.width * (1.0f - progress) + nextValue.width * progress
                measureScope.roundToPx(
                        DpConverter.create(
                                targetValue
                        )
                )
            } else if (progress < 0f && prevValue != null) {
                val targetValue =
                        currentValue.width * (1.0f + progress) +
                                prevValue.width * -progress
                measureScope.roundToPx(
                        DpConverter.create(
                                targetValue
                        )
                )
            } else {
                measureScope.roundToPx(currentValue.width)
            }
    // The left edge is blended with the same weights as the width, so the item slides and resizes
    // together.
    val itemOffset =
            if (progress > 0f && nextValue != null) {
                val targetValue =
                        currentValue.left * (1.0f - progress) +
                                nextValue.left * progress
                measureScope.roundToPx(
                        DpConverter.create(
                                targetValue
                        )
                )
            } else if (progress < 0f && prevValue != null) {
                val targetValue =
                        currentValue.left * (1.0f + progress) +
                                prevValue.left * -progress
                measureScope.roundToPx(
                        DpConverter.create(
                                targetValue
                        )
                )
            } else {
                measureScope.roundToPx(currentValue.left)
            }
    val placed =
            measurable.measure(
              ComposeSupport.constraintsOf(
                itemWidth,
                itemWidth,
                0,
                PackedConstraints.maxHeight(constraintsValue)
              )
            )
    val w = PackedConstraints.maxWidth(constraintsValue)
    // The layout is never shorter than the incoming minimum height, even when the item is.
    val h = Math.max(placed.height, PackedConstraints.minHeight(constraintsValue))
    // The y position pushes a short item to the bottom. With a minimum height of 48 and an item 2
    // pixels tall, it sits at 46, and it sits at 0 when the item is at least as tall as the
    // minimum.
    val placement: (PlacedItem.Placer) -> Unit = { scope ->
      PlacedItem.Placer.place(
          scope,
          placed,
          itemOffset,
          max(PackedConstraints.minHeight(constraintsValue) - placed.height, 0),
          null
      )
    }
    return measureScope.layout(w, h, emptyMap(), placement)
  }
}
