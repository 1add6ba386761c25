/*
 * Preloads an image through the app's ImageLoader and turns the result into a circular bitmap
 * drawable. It then reports success or failure to the caller's listener.
 */
package common

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap
import app.ImageLoader

/**
 * Loads an image from its url and hands it to a listener cut to a circle (avatars).
 */
object CircularImageLoader {

    /** Told when the image is loaded, or when it could not be loaded; both do nothing by default. */
    interface Listener {
        fun onImageLoaded(image: Drawable) {}
        fun onImageFailed() {}
    }

    @JvmStatic
    fun load(imageUrl: String, context: Context, listener: Listener) {
        ImageLoader.preloadImage(imageUrl, context, imageLoadListener = object : ImageLoader.ImageLoadListener() {
            override fun onLoadingComplete(resource: Drawable?) {
                // A load that completes without a drawable is reported as a failure rather than
                // passed on.
                if (resource == null) {
                    listener.onImageFailed()
                    return
                }
                // The drawable is drawn into a bitmap first because the rounded drawable is built
                // from a bitmap. isCircular then clips it to a circle on its shorter side.
                val circle = RoundedBitmapDrawableFactory.create(context.resources, resource.toBitmap())
                circle.isCircular = true
                listener.onImageLoaded(circle)
            }

            override fun onLoadingFailed(e: Exception?) {
                listener.onImageFailed()
            }
        })
    }
}
