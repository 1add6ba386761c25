package o

import androidx.compose.runtime.Composable
import com.honda.travelhq.R

/**
 * Draws the send icon with the given label as its description.
 */
@Composable
fun SendIconContent(label: String) {
    val selfAndVersion = Helpers.painterFor(R.drawable.send)
    AppIcon(selfAndVersion, label)
}
