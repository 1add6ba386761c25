/*
 * Loads an image from a URL through Glide into a CustomTarget of width by height and passes the
 * result to a Callback, so the caller can draw the drawable itself. Success hands over the
 * drawable; failure hands over null.
 */
package common

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Loads an icon at a given size for drawing by hand (not into an ImageView). */
object IconLoader {

    /** Gets the loaded icon, or null when there is none or it failed to load. */
    abstract class Callback {
        abstract fun onLoadingComplete(drawable: Drawable?)
    }

    @JvmStatic
    fun loadIcon(url: String?, context: Context, width: Int, height: Int, callback: Callback) {
        // A null or empty URL answers null at once, on the calling thread, without starting a
        // Glide request.
        if (url.isNullOrEmpty()) {
            callback.onLoadingComplete(null)
            return
        }
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(object : CustomTarget<Drawable>(width, height) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                callback.onLoadingComplete(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback.onLoadingComplete(null)
            }

            // The target holds no view, so a cleared load has nothing to release, and the callback
            // is not told.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }
}
