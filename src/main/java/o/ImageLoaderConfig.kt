/*
 * Bundles image-loading options with their defaults, along with two nested helpers. One is a
 * mutable holder for a single optional Runnable. The other is a factory that builds a GlideFetcher
 * from the Glide instance, key, retry policy and context it receives.
 */
package o

import android.content.Context
import com.bumptech.glide.Glide

class ImageLoaderConfig(
    val addLastModifiedToFileCacheKey: Boolean = true,
    val networkObserverEnabled: Boolean = true,
    val respectCacheHeaders: Boolean = true,
    val bitmapFactoryMaxParallelism: Int = 4,
    val bitmapFactoryExifOrientationPolicy: coil.decode.ExifOrientationPolicy = coil.decode.ExifOrientationPolicy.RESPECT_PERFORMANCE
) {

    class RunnableHolder {
        var runnable: Runnable? = null
    }

    class FetcherFactory : Fetchers.Factory {
        override fun create(glide: Glide, key: FetchKey, retry: RetryPolicy, context: Context): Fetcher = GlideFetcher(
            glide,
            key,
            retry,
            context
        )
    }
}
