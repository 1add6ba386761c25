package o

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.rememberAsyncImagePainter

/**
 * Painters for icons given by URL.
 */
object IconPainters {
    /** Loads the icon at [url] through coil; the painter stays empty until it has loaded. */
    @Composable
    fun rememberPainter(url: String): Painter = rememberAsyncImagePainter(url)
}
