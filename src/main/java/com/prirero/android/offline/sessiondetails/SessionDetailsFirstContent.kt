/*
 * Renders one SessionDetailsItem whose icon takes the two given colours.
 */
package com.prirero.android.offline.sessiondetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import o.SessionDetailsItem

@Composable
internal fun SessionDetailsFirstContent(color1: Color, color2: Color, fragment: SessionDetailsFragment) {
    SessionDetailsItem(
        label = "",
        iconPrimaryColor = color1,
        iconSecondaryColor = color2,
        onClick = SessionDetailsNavigateUp(fragment),
    )
}
