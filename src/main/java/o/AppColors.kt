package o

import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.ThemeHelper

/**
 * The theme's colours as Compose colours.
 */
object AppColors {
    /** The theme's text colour. */
    fun textColor(): Color = Color(ThemeHelper.instance.textColor())
}
