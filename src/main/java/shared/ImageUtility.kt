/*
 * Wraps the caller's ImageListener in a util.ImageLoader.Listener that passes both callbacks on
 * unchanged.
 */
package shared

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Loads images into views (through util.ImageLoader) and tells a listener how it went. */
object ImageUtility {

    interface ImageListener {
        fun onLoadingFailed(e: Exception?)

        fun onLoadingComplete(resource: Drawable?)
    }

    @JvmStatic
    fun load(url: String?, view: ImageView?, listener: ImageListener?) {
        // The image still loads when listener is null; its outcome is then simply not reported.
        util.ImageLoader.load(url, view, object : util.ImageLoader.Listener() {
            override fun onLoadingFailed(e: Exception?) {
                listener?.onLoadingFailed(e)
            }

            override fun onLoadingComplete(resource: Drawable?) {
                listener?.onLoadingComplete(resource)
            }
        })
    }
}
