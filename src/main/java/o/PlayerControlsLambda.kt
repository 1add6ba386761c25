/*
 * Emits two children into the caller's Row: an icon first, then a label.
 */
package o

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.RowScope
import common.LocalLocalizer
import com.honda.travelhq.R

// Unmute hint: speaker icon followed by the localized "tap to unmute" label
class PlayerControlsLambda{
    /**
     * The RowScope argument is not read; it only lets callers invoke this inside a Row.
     */
    @Composable operator fun invoke(scope: RowScope) {
        Icon(painter = painterResource(R.drawable.ic_live_unmute), contentDescription = "", modifier = Modifier.padding(8.dp))
        // The text comes from the current composition's localizer, looked up by key.
        Text(LocalLocalizer.current.translate("player.controls.tap_to_unmute"))
    }
}
