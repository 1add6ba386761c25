/*
 * Thin Kotlin wrappers over Glide. A listener interface narrows Glide's callbacks to the failure
 * and the resource, and an abstract view target forwards only a ready drawable. Objects expose
 * disk cache strategies, callback executors and rounded bitmap drawables, and RequestBuilder
 * extensions rename the error, cache and into calls. Nothing here holds state; each call delegates
 * straight to Glide or AndroidX.
 */
package app

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.Executors
import java.util.concurrent.Executor

// The Glide names the image loader uses (Glide 4.16).

/** A request listener told only of the failure or of the loaded resource. */
interface RequestCallback : RequestListener<Drawable> {
    /**
     * Implementers supply these two methods. The overrides below drop the model, target and
     * source, and return the implementer's answer to Glide, where true means the event is handled
     * and Glide leaves the target alone.
     */
    fun onLoadFailed(e: GlideException?): Boolean
    fun onResourceReady(resource: Any?): Boolean

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean =
        onLoadFailed(e)

    /**
     * The drawable arrives typed as Any?, so implementers must cast it back.
     */
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean =
        onResourceReady(resource)
}

/** A target that hands the loaded drawable to [onLoadingComplete]. */
abstract class ImageInitializer(view: ImageView) : CustomViewTarget<ImageView, Drawable>(view) {
    abstract fun onLoadingComplete(drawable: Drawable?)

    override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
        onLoadingComplete(resource)
    }

    /**
     * A failed load leaves the view as it was and never reaches onLoadingComplete.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {}

    /**
     * A cleared request does not reset the view's drawable.
     */
    override fun onResourceCleared(placeholder: Drawable?) {}
}

/** Disk cache policies of a request. */
object CachePolicy {
    /**
     * AUTOMATIC lets Glide choose what to cache from the data source; NONE bypasses the disk cache
     * entirely.
     */
    @JvmField val CACHED: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC
    @JvmField val NO_CACHE: DiskCacheStrategy = DiskCacheStrategy.NONE
}

/** The executors Glide delivers results on. */
object CallbackExecutors {
    /**
     * direct runs callbacks on the thread that delivers them; mainThread posts them to the UI
     * thread.
     */
    @JvmStatic fun direct(): Executor = Executors.directExecutor()
    @JvmStatic fun mainThread(): Executor = Executors.mainThreadExecutor()
}

object RoundedDrawables {
    @JvmStatic
    fun create(res: Resources, bitmap: Bitmap?): RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(res, bitmap)
}

/**
 * Two error forms: a drawable resource shown on failure, or a fallback request started instead.
 */
fun RequestBuilder<Drawable>.errorImage(resId: Int): RequestBuilder<Drawable> = error(resId)

fun RequestBuilder<Drawable>.errorRequest(request: RequestBuilder<Drawable>): RequestBuilder<Drawable> = error(request)

fun RequestBuilder<Drawable>.cachePolicy(policy: DiskCacheStrategy): RequestBuilder<Drawable> = diskCacheStrategy(policy)

/**
 * Returns Glide's ViewTarget for the view, which the caller can use to clear the request later.
 */
fun RequestBuilder<Drawable>.intoView(view: ImageView) = into(view)

/**
 * Starts the request into [target] with [listener] added. Glide keeps the choice of callback
 * executor to itself, so results arrive on the main thread whatever [executor] is.
 */
@Suppress("UNUSED_PARAMETER")
fun <Y : Target<Drawable>> RequestBuilder<Drawable>.intoTarget(target: Y, listener: RequestListener<Drawable>?, options: BaseRequestOptions<*>?, executor: Executor): Y =
    (if (listener != null) addListener(listener) else this).into(target)
