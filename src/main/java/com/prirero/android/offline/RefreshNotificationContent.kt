/*
 * Composable row content that shows the translated refresh label followed by a refresh icon
 * rotated by an infinite transition. The shared flag, read through isChecked, picks the rotation
 * target: when set, the icon turns once every 2000 ms at constant speed; when cleared, the angle
 * stays at 0.
 */
package com.prirero.android.offline

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import o.Translations

@Composable
private fun RowScope.RefreshNotificationContent(
    translations: Translations,
    contentColor: Color,
    state: MutableState<Boolean>
) {
    // Label
    Text(
        text = translations.translate("offline.notification.refresh"),
        modifier = Modifier.padding(end = 8.dp),
        color = contentColor
    )

    val infiniteTransition = rememberInfiniteTransition()

    // The icon spins only while the flag is set
    val targetRotation = if (isChecked(state)) {
        360.0f
    } else {
        0.0f
    }

    // Each cycle restarts from 0, so a target of 360 gives one full turn per 2 seconds, and a
    // target of 0 keeps the value at 0.
    val rotation = infiniteTransition.animateFloat(
        initialValue = 0.0f,
        targetValue = targetRotation,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = LinearEasing)
        )
    )
    // A null contentDescription marks the icon as decorative, so accessibility relies on the label
    // text alone.
    Icon(
        painter = painterResource(com.honda.travelhq.R.drawable.ic_offline_refresh),
        contentDescription = null,
        modifier = Modifier.rotate(rotation.value),
        tint = contentColor
    )
}
