/*
 * Data class grouping the font family, weight, style, synthesis and cache key, with value
 * equality.
 */
package o

internal data class TypefaceRequest(
    val fontFamily: `Recomposer$broadcastFrameClock$1`?,
    val fontWeight: `Recomposer$runRecomposeAndApplyChanges$2$2`,
    val fontStyle: `Recomposer$join$2`,
    val fontSynthesis: `SdkStubsFallbackFrameClock$withFrameNanos$2`,
    val resourceLoaderCacheKey: Any?
)
