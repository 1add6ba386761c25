package o

/** A rectangle in layout coordinates (left, top, right, bottom). */
typealias PlacedRect = androidx.compose.ui.geometry.Rect
