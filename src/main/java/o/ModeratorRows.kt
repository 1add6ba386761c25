/*
 * Draws moderator rows as Compose UI. Each row places its buttons side by side, and each button
 * shows an icon and a label. A click reports the row's title as the origin and the button's id as
 * the script. ModeratorRow passes model.title to every button it emits. Because
 * ModeratorButtonComposable is a RowScope extension, its weight(1f) gives every button an equal
 * share of the row width. The class itself only holds a ModeratorHolder and implements Runnable.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import com.prirero.android.models.AppScriptInfo
import java.util.Collections

class ModeratorRows(@JvmField val holder: ModeratorHolder): Runnable {

    companion object {

        @JvmStatic
        @Composable
        fun ModeratorRow(model: ModeratorRowModel, onClick: (origin: String, script: AppScriptInfo) -> Unit) {
            // The 16dp top padding applies to the whole row, not to each button, so it separates
            // one row from the next.
            val modifier = Modifier.padding(top = 16.dp)

            Row(modifier = modifier) {
                // Buttons are emitted in list order. An empty buttons list still produces an empty
                // row with its padding.
                model.buttons.forEach { buttonModel ->
                    ModeratorButtonComposable(
                        origin = model.title,
                        model = buttonModel,
                        onClick = onClick
                    )
                }
            }
        }

        @JvmStatic
        @Composable
        fun RowScope.ModeratorButtonComposable(
            origin: String,
            model: ModeratorButtonModel,
            onClick: (origin: String, script: AppScriptInfo) -> Unit
        ) {

            // Enabled buttons are highlighted with a light gray background
            val backgroundColor = if (model.enabled)
                Color(0xFFF2F2F2)
            else
                Color.Transparent

            // The click handler is attached whether or not model.enabled is true, since enabled
            // changes only the background. Background comes before padding, so the gray fills the
            // 8dp margin too.
            val modifiers = Modifier
                .clickable(onClick = { onClick(origin, model.id) })
                .background(backgroundColor, RectangleShape)
                .padding(8.dp)
                .weight(1f)

            Row(
                modifier = modifiers,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Coil's rememberAsyncImagePainter loads the resolved path asynchronously and
                // keeps the painter across recompositions.
                val iconPath = common.resolveImageUrl(model.icon)
                Image(
                    painter = coil.compose.rememberAsyncImagePainter(iconPath),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )

                // A null label shows as empty text, so only the icon is visible.
                Text(
                    text = model.label ?: ""
                )
            }

        }
    }

    override fun run() {
        // Nothing to do; the list is discarded
        Collections.emptyList<Any>()
    }

}
