/*
 * Builds a Coil disk cache that stores images in an image_cache folder under the application cache
 * directory, taken from RateBasedSampler's context.
 */
package di

import coil.disk.DiskCache as ImageCacheConfig

internal object ImageCacheDirProvider : () -> ImageCacheConfig {
    override fun invoke(): ImageCacheConfig {
        return ImageCacheConfig.Builder()
            .directory(
                RateBasedSampler.instance.applicationContext.cacheDir.resolve("image_cache"),
            )
            .build()
    }
}
