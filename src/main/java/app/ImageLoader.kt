/*
 * Loads images with Glide, either into a future target for preloading or into an ImageView, and
 * reports results through ImageLoadListener subclasses. Each load first turns its path into a
 * request URL with buildImageUrl. That function returns absolute, API and content URLs as given;
 * otherwise it builds one through reflection from the current event's nodeUrl, eid and the path's
 * last two segments. A path containing "icon." is first requested with the useSizeQuery variant.
 * If that fails, the same load is repeated once with tryNextModule set, which builds the plain
 * variant. The class is also a LockGuard.Section whose execute stores an event and then schedules
 * work for it.
 */
package app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestFutureTarget
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import kotlinx.coroutines.launch
import o.CircleBorderStyle

/**
 * Holds the scheduler, transport context and event that execute uses; the Glide helpers in the
 * companion object use none of them.
 */
class ImageLoader(
    private val scheduler: Transport.Scheduler,
    private val deliveryContext: TransportContext,
    private val event: EventInternal
) : LockGuard.Section {

    override fun execute(): Any? {

        // The event is persisted before work is scheduled for the same deliveryContext, with 1 as
        // the second argument; execute always returns null.
        scheduler.eventStore.persist(deliveryContext, event)
        scheduler.workScheduler.schedule(deliveryContext, 1)

        return null
    }

    /**
     * Subclasses override only the open callbacks, while the loaders call the handle methods, so
     * an exception thrown inside a callback does not escape into the request or coroutine.
     */
    abstract class ImageLoadListener {

        /** Invoked when the load fails.  */
        open fun onLoadingFailed(e: Exception?) {}

        /** Invoked when the load is completed.  */
        open fun onLoadingComplete(resource: Drawable?) {}

        /**
         * Any Exception from onLoadingFailed is logged through ErrorLog and swallowed; Errors are
         * not caught.
         */
        fun handleLoadingFailed(e: Exception?) {
            try {
                onLoadingFailed(e)
            } catch (error: Exception) {
                ErrorLog.logError(error, "Error at processing fail of loading image")
            }
        }

        /**
         * Same guard as handleLoadingFailed, applied to the completion callback.
         */
        fun handleLoadingComplete(resource: Drawable?) {
            try {
                onLoadingComplete(resource)
            } catch (error: Exception) {
                ErrorLog.logError(error, "Error at processing of source items")
            }
        }
    }

    companion object {

        @JvmStatic
        fun preloadImage(url: String?, context: Context, width: Int = Int.MIN_VALUE, height: Int = Int.MIN_VALUE, imageLoadListener: ImageLoadListener?, tryNextModule: Boolean = false) {
            // Only the first attempt for a path containing "icon." counts as censored; the retry
            // passes tryNextModule = true, so it never recurses a second time.
            val isCensored = url != null && url.contains("icon.") && !tryNextModule
            // Callbacks are launched in this scope rather than run on the thread that calls the
            // listener, since the target below uses a direct executor.
            val scope = AppState.mainScope
            val imageUrl = buildImageUrl(url, AppState.eventHolder(), isCensored)
            val request = Glide.with(context).load(imageUrl)
                .listener(object : RequestCallback {
                    override fun onLoadFailed(e: GlideException?): Boolean {
                        if (isCensored) {
                            // Retries once with the plain URL; the listener hears only the outcome
                            // of the retry, not this first failure.
                            preloadImage(url, context, width, height, imageLoadListener, true)
                        } else {
                            scope.launch { imageLoadListener?.handleLoadingFailed(e) }
                        }
                        // Returning false leaves Glide's own handling of the result in place.
                        return false
                    }

                    override fun onResourceReady(resource: Any?): Boolean {
                        // The resource is expected to be a Drawable or null; any other type makes
                        // this cast throw.
                        val drawable = resource as Drawable?
                        scope.launch { imageLoadListener?.handleLoadingComplete(drawable) }
                        return false
                    }
                })
            // With the defaults, Int.MIN_VALUE is passed as both width and height of the target.
            val target = RequestFutureTarget<Drawable>(width, height)
            // The future target fills the first two arguments, and the direct executor runs
            // callbacks on the calling thread.
            request.intoTarget(target, target, request, CallbackExecutors.direct())
        }

        @JvmStatic
        @JvmOverloads
        fun loadImage(url: String?, imageView: ImageView?, imageLoadListener: ImageLoadListener? = null) {
            loadInto(url, imageView, imageLoadListener)
        }

        @JvmStatic
        @JvmOverloads
        fun loadCircleImage(url: String?, imageView: ImageView?, errorImageUrl: String? = null, isForced: Boolean = true, imageLoadListener: ImageLoadListener? = null, border: CircleBorderStyle? = null) {
            // Circle loads set usePalette, so they always take the custom bitmap path that can
            // draw a border taken from border.
            loadInto(url, imageView, imageLoadListener, null, errorImageUrl, false, isForced, true, border, null)
        }

        @JvmStatic
        fun loadRoundedImage(url: String?, imageView: ImageView?, errorImageUrl: String?, round: Boolean, cornerRadius: Int) {
            // cornerRadius travels as modulesOnline; with usePalette false, a positive value adds
            // RoundedCorners after the crop.
            loadInto(url, imageView, null, null, errorImageUrl, round, true, false, null, cornerRadius)
        }

        @JvmStatic
        private fun loadInto(url: String?, imageView: ImageView?, imageLoadListener: ImageLoadListener? = null, errorImageRes: Int? = null, errorImageUrl: String? = null, isRound: Boolean = false, isForced: Boolean = true, usePalette: Boolean = false, resourceType: CircleBorderStyle? = null, modulesOnline: Int? = null, tryNextModule: Boolean = false) {
            val isCensored = url != null && url.contains("icon.") && !tryNextModule
            // A null view ends the call before any request or URL is built.
            if (imageView == null) return
            try {
                val iconUrl = buildImageUrl(url, AppState.eventHolder(), isCensored)
                var request: RequestBuilder<Drawable> = Glide.with(imageView.context).load(iconUrl)
                if (errorImageRes != null) {
                    request = request.errorImage(errorImageRes)
                }
                // isForced chooses the CACHED policy; otherwise the memory cache is skipped and
                // NO_CACHE is used.
                var asModules: RequestBuilder<Drawable> =
                    if (isForced) request.cachePolicy(CachePolicy.CACHED) else request.skipMemoryCache(true).cachePolicy(
                        CachePolicy.NO_CACHE
                    )

                errorImageUrl?.let {
                    // The error URL uses the same isCensored flag, so on the retry it is also
                    // built with the plain variant.
                    val errorUrl = buildImageUrl(errorImageUrl, AppState.eventHolder(), isCensored)
                    asModules = asModules.errorRequest(Glide.with(imageView.context).load(errorUrl))
                }

                val requestListener = object : RequestCallback {
                    override fun onLoadFailed(e: GlideException?): Boolean {
                        if (isCensored) {
                            // Repeats the whole load once with every option unchanged except
                            // tryNextModule = true.
                            loadInto(url, imageView, imageLoadListener, errorImageRes, errorImageUrl, isRound, isForced, usePalette, resourceType, modulesOnline, true)
                        } else {
                            // Unlike preloadImage, the listener is called directly on the thread
                            // that runs the callback.
                            imageLoadListener?.handleLoadingFailed(e)
                        }
                        return false
                    }

                    override fun onResourceReady(resource: Any?): Boolean {
                        imageLoadListener?.handleLoadingComplete(resource as Drawable?)
                        return false
                    }
                }
                var modifier = asModules.listener(requestListener)
                if (isRound) modifier.circleCrop() else modifier.centerCrop()

                if (usePalette) {
                    modifier.intoTarget(object : ImageInitializer(imageView) {
                        override fun onLoadingComplete(drawable: Drawable?) {
                            val circleRoundDrawable = drawable?.let(o.DrawableBitmapConverter::toBitmap)
                            if (circleRoundDrawable != null) {
                                val strokeColor = resourceType?.borderColor
                                val strokeWidth = resourceType?.strokeWidthInDp
                                val resW = circleRoundDrawable.width
                                val resH = circleRoundDrawable.height
                                // For a 100 by 80 bitmap, r is 40 and the square side is 80 plus
                                // half a dp in pixels, for example 81. The source is then drawn at
                                // offsets imgWidth - resW and imgWidth - resH, here -19 and 1.
                                val roundPx = DisplayUnits.dpToPx(0.5f).toInt()
                                val r = Math.min(resW, resH) / 2
                                val imgWidth = Math.min(resW, resH) + roundPx
                                val roundBitmap = Bitmap.createBitmap(imgWidth, imgWidth, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas(roundBitmap)
                                canvas.drawBitmap(
                                    circleRoundDrawable,
                                    (imgWidth - resW).toFloat(),
                                    (imgWidth - resH).toFloat(),
                                    null
                                )
                                // The border is drawn only when both color and width are set, as a
                                // circle centred in the square with radius half of imgWidth.
                                if (strokeColor != null && strokeWidth != null) {
                                    val borderPaint = Paint()
                                    borderPaint.style = Paint.Style.STROKE
                                    borderPaint.strokeWidth = strokeWidth.toInt().toFloat()
                                    borderPaint.color = strokeColor.toInt()
                                    borderPaint.isAntiAlias = true
                                    canvas.drawCircle(
                                        (canvas.width shr 1).toFloat(),
                                        (canvas.width shr 1).toFloat(),
                                        (imgWidth shr 1).toFloat(),
                                        borderPaint
                                    )
                                }
                                val roundedBitmapDrawable = RoundedDrawables.create(MainApplication.instance.resources, roundBitmap)
                                // The corner radius equals half the shorter source side, which
                                // turns the square into a circle.
                                roundedBitmapDrawable.setCornerRadius(r.toFloat())
                                roundedBitmapDrawable.setAntiAlias(true)
                                imageView.setImageDrawable(roundedBitmapDrawable)
                            }
                        }
                    }, null, modifier, CallbackExecutors.mainThread())
                } else if (modulesOnline != null && modulesOnline > 0) {
                    // A positive radius adds RoundedCorners after CircleCrop or CenterCrop; zero,
                    // a negative value or null falls through to a plain load.
                    val watch = if (isRound) {
                        MultiTransformation<Bitmap>(CircleCrop(), RoundedCorners(modulesOnline))
                    } else {
                        MultiTransformation<Bitmap>(CenterCrop(), RoundedCorners(modulesOnline))
                    }
                    modifier.transform(watch)
                    modifier.intoView(imageView)
                } else {
                    modifier.intoView(imageView)
                }
            } catch (e: Exception) {
                // Any exception while building or starting the request is reported and not
                // rethrown to the caller.
                ErrorLog.reportError(e)
            }
        }

        /*
         * Builds the request URL for an image path from the current event's node URL and eid.
         * Absolute URLs outside the event node, API URLs and content URIs are returned unchanged.
         */
        @JvmStatic
        fun buildImageUrl(path: String?, eventHolder: EventHolder = AppState.eventHolder(), useSizeQuery: Boolean = false): String {
            // A null or empty path gives the empty string.
            if (path.isNullOrEmpty()) return ""
            val prireRoEvent = if (eventHolder.isEventInitialized) eventHolder.event else null
            val isFullPath = prireRoEvent != null && path.contains(prireRoEvent.nodeUrl)
            val containsApi = path.contains("/api/")
            val hasScheme = path.startsWith("http://") || path.startsWith("https://")
            val isFileProvider = path.startsWith("content://")
            val isBuiltinImage = ((!isFullPath && hasScheme) || (containsApi && hasScheme) || isFileProvider)
            if (isBuiltinImage) return path

            // For a path a/b/c.png the parts are a, b and c.png, so module is b and filename is
            // c.png; a single segment returns the path as given.
            val parts = path.split("/").filter { it.isNotEmpty() }

            if (parts.isNullOrEmpty() || parts.size < 2) return path

            val module = parts[parts.size - 2]
            var filename = parts.last()

            // Without an initialized event, a relative path yields the empty string.
            if (prireRoEvent == null) return ""
            // The URL builder class is loaded at runtime and its method is looked up by name
            return if (useSizeQuery) {
                val nodeUrl = prireRoEvent.nodeUrl
                val eid = prireRoEvent.eid
                // The useSizeQuery variant calls the three-argument method with nodeUrl, eid and
                // module, leaving out filename.
                try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    (ClassVault.load(
                        Color.alpha(0).toChar(),
                        33 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                        Process.myTid() shr 22
                    ) as Class<*>)
                        .getMethod("IconCompatParcelizer", String::class.java, String::class.java, String::class.java)
                        .invoke(null, nodeUrl, eid, module) as String
                } catch (e: Throwable) {
                    // Reflective invoke wraps an exception thrown by the target method, so its
                    // cause is rethrown when present, otherwise the exception itself.
                    throw e.cause ?: e
                }
            } else {
                val nodeUrl = prireRoEvent.nodeUrl
                val eid = prireRoEvent.eid
                // The plain variant calls the four-argument method, passing filename after module.
                try {
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    (ClassVault.load(
                        (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                        TextUtils.getTrimmedLength("") + 32,
                        if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1
                    ) as Class<*>)
                        .getMethod(
                            "IconCompatParcelizer",
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java
                        )
                        .invoke(null, nodeUrl, eid, module, filename) as String
                } catch (e: Throwable) {
                    // Same unwrapping as the useSizeQuery branch, so callers see the target
                    // method's own exception.
                    throw e.cause ?: e
                }
            }
        }
    }
}
