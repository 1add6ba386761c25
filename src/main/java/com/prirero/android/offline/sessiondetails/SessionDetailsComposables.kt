package com.prirero.android.offline.sessiondetails

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.dp
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.utils.analytics.events.Event
import common.LocalContrastColors
import o.AnalyticsTracker

/** The screen's header: a back button that leaves the screen. */
@Composable
fun ScreenHeader() {
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val colors = LocalContrastColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(colors.resolve(Color(0xFFFFFFFF), ContrastModeColor.Background3, true)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = { dispatcher?.onBackPressed() }) {
            Icon(
                Icons.Filled.ArrowBack,
                contentDescription = null,
                tint = colors.resolve(Color(0xFF19191A), ContrastModeColor.Foreground1, true)
            )
        }
    }
}

/** Lays its children out in rows, left to right, starting a new row when one is full. */
@Composable
fun TagsLayout(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Layout(content = content, modifier = modifier) { measurables, constraints ->
        val spacing = 4.dp.roundToPx()
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        val positions = ArrayList<Pair<Int, Int>>(placeables.size)
        var x = 0
        var y = 0
        var rowHeight = 0
        var width = 0
        placeables.forEach { placeable ->
            if (x > 0 && x + placeable.width > constraints.maxWidth) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            positions.add(x to y)
            x += placeable.width + spacing
            rowHeight = maxOf(rowHeight, placeable.height)
            width = maxOf(width, x - spacing)
        }
        val height = if (placeables.isEmpty()) 0 else y + rowHeight
        layout(width.coerceIn(constraints.minWidth, constraints.maxWidth), height.coerceIn(constraints.minHeight, constraints.maxHeight)) {
            placeables.forEachIndexed { index, placeable ->
                placeable.place(positions[index].first, positions[index].second)
            }
        }
    }
}

/** Whether an event can be sent (AnalyticsTracker.validate under the name callers here use). */
fun AnalyticsTracker.Companion.shouldTrack(event: Event?): Boolean = validate(event)
