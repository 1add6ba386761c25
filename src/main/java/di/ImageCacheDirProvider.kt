package di

internal object ImageCacheDirProvider : () -> ImageCacheConfig {
    override fun invoke(): ImageCacheConfig {
        return ImageCacheConfig.Builder()
            .directory(
                RateBasedSampler.instance.applicationContext.cacheDir.resolve("image_cache"),
            )
            .build()
    }
}
