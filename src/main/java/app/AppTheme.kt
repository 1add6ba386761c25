/*
 * Wraps Compose content in a light Material theme tinted with the event's colour.
 */
package app

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.Themer

/** The Material theme of the app's Compose screens, coloured with the event theme's primary colour. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Reads the colour from Themer on each composition; Color(Int) takes the int as ARGB.
    val primary = Color(Themer.getThemeColor())
    // The variant uses the same colour, so no darker shade is made.
    MaterialTheme(colors = lightColors(primary = primary, primaryVariant = primary), content = content)
}
