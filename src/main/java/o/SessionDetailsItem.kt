/*
 * A Compose row for a back action: a fixed-height, full-width clickable row with a tinted arrow
 * icon on a circle and an optional text label.
 */
package o

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color

/**
 * The session details' back item: the back icon in [iconPrimaryColor] on an [iconSecondaryColor] disc,
 * then [label] when there is one; tapping it runs [onClick].
 */
@Composable
fun SessionDetailsItem(label: String, iconPrimaryColor: Color, iconSecondaryColor: Color, onClick: () -> Unit) {
    // Clickable comes before padding, so the whole 56 dp row, padding included, takes taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null content description marks the icon as decorative to accessibility services. The
        // background comes before the padding, so the circle reaches 4 dp beyond the icon on every
        // side.
        Icon(
            Icons.Filled.ArrowBack,
            contentDescription = null,
            tint = iconPrimaryColor,
            modifier = Modifier.background(iconSecondaryColor, CircleShape).padding(4.dp)
        )
        // An empty label drops both the text and its 16 dp start gap, leaving the icon alone.
        if (label.isNotEmpty()) {
            Text(label, modifier = Modifier.padding(start = 16.dp), color = iconPrimaryColor)
        }
    }
}
