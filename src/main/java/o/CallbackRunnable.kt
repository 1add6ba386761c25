/*
 * Pairs a Runnable that stores an executor and a message with a composable that renders a block's
 * optional title and subtitle in a padded, full-width column.
 */
package o

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.AppScriptInfo
import common.LocalContrastColors
import java.util.ArrayList

class CallbackRunnable(@JvmField val executorService: CallbackExecutor, @JvmField val message: String) : Runnable {
    override fun run() {
        // Only allocates an empty list; nothing else is done here
        ArrayList<Any?>(0)
    }
}

@Composable
fun ListHeader(
    block: ListHeaderBlock,
    onItemClick: (String, AppScriptInfo) -> Unit = NoOpCallback
) {
    val appInfo = block.action
    // The row is clickable only when block.action is non-null; a click passes block.id and that
    // action to onItemClick, which defaults to a no-op.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 8.dp)
        .let { rowModifier ->
            appInfo?.let { app -> rowModifier.clickable { onItemClick.invoke(block.id, app) } } ?: rowModifier
        }

    // A null title or subtitle is skipped, so a block with neither still yields an empty padded
    // column.
    Column(modifier = modifier) {
        block.title?.let {
            // Both texts take the Foreground1 color from the current contrast colors.
            Text(
                text = it,
                color = LocalContrastColors.current.resolve(Color.Unspecified, ContrastModeColor.Foreground1, false)
            )
        }
        block.subtitle?.let {
            Text(
                text = it,
                color = LocalContrastColors.current.resolve(Color.Unspecified, ContrastModeColor.Foreground1, false)
            )
        }
    }
}
