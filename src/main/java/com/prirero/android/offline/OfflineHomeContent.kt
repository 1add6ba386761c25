/*
 * Draws the offline home from an OfflineHomeState and the caller's colours and labels. It keeps no
 * state of its own: refresh progress, the banner and the rows all come from the state, and taps go
 * back to the caller through onRefresh and onOpen. While the state reports refreshing, the bar
 * shows a spinner in place of the refresh button.
 */
package com.prirero.android.offline

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.prirero.android.spotmanmenu.rows.ItemRow
import common.OfflineHomeState

/**
 * The offline home: a bar with the title and a refresh, the event's offline banner, then one row
 * per screen that works offline. [backgroundColor] and [barColor] come from the event's theme.
 */
@Composable
fun OfflineHomeScreen(
    state: OfflineHomeState,
    title: String,
    refreshLabel: String,
    backgroundColor: Color,
    barColor: Color,
    textColor: Color,
    onRefresh: () -> Unit,
    onOpen: (com.prirero.android.spotmanmenu.rows.Row) -> Unit
) {
    Column(modifier = Modifier.fillMaxSize().background(backgroundColor)) {
        Row(
            modifier = Modifier.fillMaxWidth().background(barColor).padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the title all the width the refresh control leaves, which pushes
            // that control to the end of the bar.
            Text(text = title, color = textColor, fontSize = 20.sp, modifier = Modifier.weight(1f))
            if (state.refreshing) {
                // heightIn caps the spinner at 24dp so the bar keeps its height. No button is
                // shown meanwhile, so a second refresh cannot be started from here.
                CircularProgressIndicator(color = textColor, strokeWidth = 2.dp, modifier = Modifier.padding(4.dp).heightIn(max = 24.dp))
            } else {
                TextButton(onClick = onRefresh) { Text(text = refreshLabel, color = textColor) }
            }
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // An empty banner URL adds no item at all, so the rows start at the top of the list.
            if (state.bannerUrl.isNotEmpty()) {
                item {
                    AsyncImage(
                        model = state.bannerUrl,
                        contentDescription = null,
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
            // A row that is not an ItemRow shows an empty title but still opens on tap.
            items(state.navigationElements) { item ->
                Text(
                    text = (item as? ItemRow)?.title.orEmpty(),
                    fontSize = 17.sp,
                    modifier = Modifier.fillMaxWidth().clickable { onOpen(item) }.padding(horizontal = 16.dp, vertical = 14.dp)
                )
                // A divider follows every row, including the last one.
                Divider()
            }
        }
    }
}
