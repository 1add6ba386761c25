/*
 * Holds the toolbar colours and the back button's content description; equality and copy come from
 * the data class.
 */
package o

import androidx.compose.ui.graphics.Color

data class ToolbarUiState(
    val bgColor: Color,
    val contentColor: Color,
    val backContentDescription: String
) {
    /**
     * Overrides the data-class default, so the printed name is ToolbarUiState.
     */
    override fun toString(): String =
        "ToolbarUiState(bgColor=$bgColor, contentColor=$contentColor, backContentDescription=$backContentDescription)"
}
