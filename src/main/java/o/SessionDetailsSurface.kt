/*
 * A screen frame: a full-size column on a coloured surface, with the first slot drawn above the
 * second.
 */
package o

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The session details screen on [backgroundColor]: [firstContent] (its back item) above [secondContent] (the details). */
@Composable
fun SessionDetailsSurface(
    backgroundColor: Color,
    firstContent: @Composable () -> Unit,
    secondContent: @Composable ColumnScope.() -> Unit,
) {
    Surface(color = backgroundColor) {
        Column(Modifier.fillMaxSize()) {
            firstContent()
            // secondContent runs in ColumnScope, so it can use weight or alignment modifiers
            // within the column.
            secondContent()
        }
    }
}
