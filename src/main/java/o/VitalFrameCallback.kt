/*
 * Draws one tappable row from a SupplementaryRow, with an optional 12dp icon followed by optional
 * 12sp text, both vertically centred. A tap passes the row's action and script info to the
 * caller's function, which decides what happens next.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.models.AppScriptInfo

class VitalFrameCallback(val service: CallbackSource, val name: String?, val items: List<Any>?) : Runnable {


    override fun run() {

    }

    companion object {
        /**
         * JvmStatic lets Java callers call toComposable as a static method on VitalFrameCallback
         * instead of going through Companion.
         */
        @JvmStatic
        @Composable
        fun toComposable(vitalListener: SupplementaryRow, function: (String, AppScriptInfo?) -> Unit) {
            // Because clickable comes after padding, the 16dp side insets and 12dp bottom inset
            // lie outside the tappable area.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
                    .clickable { function(vitalListener.action, vitalListener.scriptInfo) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is shown only when a non-empty icon URL is set
                vitalListener.icon?.takeIf { it.isNotEmpty() }?.let { icon ->
                    Image(
                        painter = IconPainters.rememberPainter(MediaUrls.resolve(icon)),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp, 12.dp)
                    )
                }
                // Text is skipped when null or empty, so a row with neither icon nor text is an
                // empty but still clickable Row; the 4dp start padding applies even when no icon
                // precedes it.
                vitalListener.text?.takeIf { it.isNotEmpty() }?.let { text ->
                    Text(
                        text,
                        modifier = Modifier.padding(start = 4.dp),
                        style = TextStyle(
                            color = AppColors.textColor(),
                            fontSize = 12.sp
                        )
                    )
                }
            }
        }
    }
}
