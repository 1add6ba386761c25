package o

import androidx.compose.ui.geometry.Rect

public suspend fun FocusCollector.emitExit(
    request: HoverableRequest,
    layoutState: SelectionScope,
    modifierState: BlockStyleScope,
    layoutCoordinates: ContentCapture
) {
    val lineMetrics = layoutState.lineMetrics
    val layoutResult = modifierState.layoutResult
    val offset = layoutCoordinates.endOf(request.value.toKey())

    // At the end of the text, use the previous character's box, or a default line box when the text is empty
    val offsetAdjusted = if (offset >= layoutResult.input.text.length) {
        // Reached only when offset >= length, so offset 0 means the text is empty.
        if (offset == 0) {
            val lineHeight = getLineHeight(lineMetrics.style, lineMetrics.density, lineMetrics.resolver).toPixels()
            // A one-pixel-wide box at the origin, one line tall, so an empty text still gets a
            // caret rectangle.
            Rect(0.0f, 0.0f, 1.0f, lineHeight)
        } else {
            // Text length 5 and offset 5 give the box of character 4.
            layoutResult.layout.rectAt(offset - 1)
        }
    } else {
        layoutResult.layout.rectAt(offset)
    }

    emit(offsetAdjusted)
}
