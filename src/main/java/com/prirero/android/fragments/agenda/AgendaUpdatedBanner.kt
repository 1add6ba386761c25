package com.prirero.android.fragments.agenda

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Banner that is shown for a few seconds when the agenda has been updated
 */

@Composable
fun AgendaUpdatedBanner(id: String) {

    // A show state to show the banner once per id
    val show = remember(id) { mutableStateOf(true) }

    // Hide the banner again five seconds after it was shown for this id
    LaunchedEffect(id) {
        // The effect restarts when id changes, so each new id gets a full five seconds before
        // hiding.
        hideBannerAfterDelay(show)
    }

    // If our mutableState has not been updated to false (hide the banner)
    // we display a banner
    AnimatedVisibility(
        visible = show.value,
        exit = slideOutVertically() + shrinkVertically() + fadeOut(),
    ) {
        // The outer padding leaves a margin outside the gradient, and the inner padding spaces the
        // text inside it.
        Box(
            modifier = Modifier
                .padding(16.dp, 16.dp, 16.dp, 0.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Color(0xFF00d790),
                            Color(0xFF8fc44e)
                        )
                    ),
                    shape = RoundedCornerShape(8.dp),
                )
                .padding(16.dp),
        ) {
            // Text is white on the green gradient and stays composed while the exit animation
            // runs.
            Text(
                text = "Agenda has been updated",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                style = TextStyle(color = Color.White)

            )
        }
    }
}
