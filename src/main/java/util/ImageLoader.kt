package util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.Injection
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads images into image views. Paths without a scheme ("icon.nophoto/file.png") are files of
 * the current event on its node server.
 */
object ImageLoader {

    /** Hears how a load ended. */
    abstract class Listener {
        open fun onLoadingFailed(e: Exception?) {}

        open fun onLoadingComplete(resource: Drawable?) {}
    }

    /** The url of a path: as it is when it has a scheme, else on the current event's node server. */
    @JvmStatic
    fun resolve(path: String): String {
        if (path.contains("://")) {
            return path
        }
        val repository = Injection.getEventApiClient()
        if (!repository.hasEvent()) {
            return path
        }
        return repository.event.nodeUrl.trimEnd('/') + "/" + path.trimStart('/')
    }

    @JvmStatic
    fun load(url: String?, view: ImageView?) {
        load(url, view, null)
    }

    @JvmStatic
    fun load(url: String?, view: ImageView?, listener: Listener?) {
        display(url, view, null, false, listener, null)
    }

    /**
     * Loads the image (cropped to a circle when asked) into the view; while it loads the view
     * shows the placeholder, and if it fails, the fallback url's image. The listener hears the
     * end of the load; on success the view has the image already.
     */
    @JvmStatic
    @JvmOverloads
    fun display(
        url: String?,
        view: ImageView?,
        fallbackUrl: String?,
        circle: Boolean,
        listener: Listener?,
        placeholder: ImagePlaceholder? = null,
    ) {
        if (view == null) {
            return
        }
        if (url.isNullOrEmpty()) {
            if (fallbackUrl != null) {
                display(fallbackUrl, view, null, circle, listener, placeholder)
            } else {
                listener?.onLoadingFailed(null)
            }
            return
        }
        var request = Glide.with(view).load(resolve(url))
        if (circle) {
            request = request.circleCrop()
        }
        if (placeholder != null) {
            request = request.placeholder(placeholder.toDrawable())
        }
        if (fallbackUrl != null) {
            request = request.error(Glide.with(view).load(resolve(fallbackUrl)))
        }
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                listener?.onLoadingFailed(e)
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                listener?.onLoadingComplete(resource)
                return false
            }
        }).into(view)
    }
}
