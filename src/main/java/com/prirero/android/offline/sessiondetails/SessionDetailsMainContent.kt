/*
 * Builds the session details screen as a SessionDetailsSurface whose header item and body both use
 * the same fragment.
 */
package com.prirero.android.offline.sessiondetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import o.SessionDetailsSurface

@Composable
internal fun SessionDetailsMainContent(isDark: Boolean, color1: Color, color2: Color, fragment: SessionDetailsFragment) {
    SessionDetailsSurface(
        backgroundColor = if (isDark) Color(0xFF18191A) else Color(0xFFF2F2F2),
        firstContent = { SessionDetailsFirstContent(color1, color2, fragment) },
        secondContent = { SessionDetailsSecondContent(fragment) },
    )
}
