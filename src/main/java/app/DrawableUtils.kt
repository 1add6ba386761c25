package app

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

val Drawable.size: Size
    get() = if (intrinsicWidth < 0 || intrinsicHeight < 0) {
        // Any negative intrinsic dimension, such as a drawable with no fixed size, yields
        // Size.Unspecified instead of a negative size.
        Size.Unspecified
    } else {
        Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
    }

/**
 * Handler bound to the main looper, created lazily on first access.
 */
val mainHandler get() = mainHandlerLazy

/**
 * The lazy is unsynchronized, so first access from two threads at once may build two Handlers;
 * both are bound to the main looper.
 */
private val mainHandlerLazy by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }
