/*
 * Composable row content showing only the translated use-offline label in the given color, with no
 * icon or padding, unlike the refresh variant.
 */
package com.prirero.android.offline

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import o.Translations

@Composable
private fun RowScope.UseOfflineContent(
    translations: Translations,
    contentColor: Color
) {
    // Label
    Text(
        text = translations.translate("offline.notification.use_offline"),
        color = contentColor
    )
}
