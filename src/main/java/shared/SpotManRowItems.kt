/*
 * Each composable draws one kind of row and leaves what a tap does to the lambdas the caller
 * passes in. Colours come from Themer each time a row is composed. Item and sync rows draw an
 * inset divider under every row except the last in its section.
 */
package shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.prirero.android.helpers.Themer
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.SyncRow

// The rows of the app menu (SpotManListContent): each text takes the row theme's font colour.

/** A section title; it has no tap action. */
@Composable
fun HeaderRowItem(row: HeaderRow) {
    // A null title shows as empty text; the 24dp top padding puts extra space above each section.
    Text(
        text = row.title.orEmpty(),
        color = Color(Themer.getTextColor(row.theme, null)),
        fontWeight = FontWeight.Bold,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 8.dp)
    )
}

/** A menu entry: title, link text and description; the divider above shows when [showAddDivider] is set. */
@Composable
fun ItemRowItem(row: ItemRow, isLastInSection: Boolean, showAddDivider: Boolean, onClick: () -> Unit) {
    val textColor = Color(Themer.getTextColor(row.theme, null))
    // The whole item row, dividers included, is one click target.
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        // This divider spans the full width, unlike the inset one below.
        if (showAddDivider) {
            Divider(color = Color(Themer.dividerColor()))
        }
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
            Text(text = row.title.orEmpty(), color = textColor)
            // Link text and description are left out when null or empty; the link text takes the
            // theme colour instead of the row's text colour.
            row.linkText?.takeIf { it.isNotEmpty() }?.let { Text(text = it, color = Color(Themer.getThemeColor())) }
            row.description?.takeIf { it.isNotEmpty() }?.let { Text(text = it, color = textColor, fontSize = 12.sp) }
        }
        // The 16dp start inset lines the divider up with the text above it.
        if (!isLastInSection) {
            Divider(color = Color(Themer.dividerColor()), modifier = Modifier.padding(start = 16.dp))
        }
    }
}

/** The sync row: icon, title and the time of the last sync; a tap starts a sync. */
@Composable
fun SyncRowItem(row: SyncRow, isLastInSection: Boolean, onClick: () -> Unit) {
    val textColor = Color(Themer.getTextColor(row.theme, null))
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Without an image the title starts at the padding edge, with no spacer.
            if (!row.image.isNullOrEmpty()) {
                AsyncImage(model = row.image, contentDescription = null, modifier = Modifier.size(24.dp))
                Spacer(modifier = Modifier.size(12.dp))
            }
            // weight(1f) gives the title all the width that is left, which pushes the time to the
            // end of the row.
            Text(text = row.title.orEmpty(), color = textColor, modifier = Modifier.weight(1f))
            Text(text = row.time.orEmpty(), color = textColor, fontSize = 12.sp)
        }
        if (!isLastInSection) {
            Divider(color = Color(Themer.dividerColor()), modifier = Modifier.padding(start = 16.dp))
        }
    }
}

/** The user's profile: photo (unless disabled), name, subtitle, description and footer; the footer opens the events list. */
@Composable
fun ProfileRowItem(row: ProfileRow, isLastInSection: Boolean, onClick: () -> Unit, onOpenEvents: () -> Unit) {
    val textColor = Color(Themer.getTextColor(row.theme, null))
    Column(modifier = Modifier.fillMaxWidth()) {
        // Only this top part answers onClick; the footer below has its own handler.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // disableUserPhoto hides the photo even when an image URL is present.
            if (!row.disableUserPhoto && !row.image.isNullOrEmpty()) {
                AsyncImage(
                    model = row.image,
                    contentDescription = null,
                    modifier = Modifier.size(56.dp).clip(CircleShape)
                )
                Spacer(modifier = Modifier.size(16.dp))
            }
            Column {
                Text(text = row.title.orEmpty(), color = textColor, fontWeight = FontWeight.Bold)
                // An empty subtitle takes no line.
                if (row.subtitle.isNotEmpty()) {
                    Text(text = row.subtitle, color = textColor, fontSize = 12.sp)
                }
                row.description?.takeIf { it.isNotEmpty() }?.let { Text(text = it, color = textColor, fontSize = 12.sp) }
            }
        }
        row.footerText?.takeIf { it.isNotEmpty() }?.let {
            Text(
                text = it,
                color = Color(Themer.getThemeColor()),
                modifier = Modifier.fillMaxWidth().clickable(onClick = onOpenEvents).padding(horizontal = 16.dp, vertical = 12.dp)
            )
        }
        // Unlike the item and sync rows, the profile row draws its divider only when it is last in
        // its section, and across the full width.
        if (isLastInSection) {
            Divider(color = Color(Themer.dividerColor()))
        }
    }
}
