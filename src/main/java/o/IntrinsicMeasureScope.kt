/*
 * Adds a layout direction to the density conversions of Density.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

interface IntrinsicMeasureScope : Density {
    val layoutDirection: LayoutDirection
}
