/*
 * Holds the default settings an image request falls back on: which coroutine dispatchers run the
 * main, fetch, decode and transformation stages, the lifecycle mode, precision and bitmap options,
 * placeholder, error and fallback drawables, and the memory, disk and network cache policies.
 * Instances are immutable, and equals and hashCode together give value semantics over all fifteen
 * fields.
 */
package common

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import coil.request.CachePolicy
import coil.size.Precision

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * With no arguments, the main stage uses the immediate main dispatcher, the fetch, decode and
 * transformation stages use the IO dispatcher, all three cache policies are enabled, hardware
 * bitmaps are allowed, RGB565 is not, and no drawables are set.
 */
public class RequestDefaults(
    @JvmField
    public val mainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    @JvmField
    public val fetcherDispatcher: CoroutineDispatcher = Dispatchers.IO,
    @JvmField
    public val decoderDispatcher: CoroutineDispatcher = Dispatchers.IO,
    @JvmField
    public val transformationDispatcher: CoroutineDispatcher = Dispatchers.IO,
    @JvmField
    internal val lifecycleDestroyedMode: LifecycleBehavior.Mode = LifecycleBehavior.Mode.DEFAULT,
    @JvmField
    public val precision: Precision = Precision.AUTOMATIC,
    @JvmField
    public val bitmapConfig: Bitmap.Config = Utils.defaultBitmapConfig(),
    @JvmField
    public val allowHardware: Boolean = true,
    @JvmField
    public val allowRgb565: Boolean = false,
    @JvmField
    public val placeholder: Drawable? = null,
    @JvmField
    public val error: Drawable? = null,
    @JvmField
    public val fallback: Drawable? = null,
    @JvmField
    public val memoryCachePolicy: CachePolicy = CachePolicy.ENABLED,
    @JvmField
    public val diskCachePolicy: CachePolicy = CachePolicy.ENABLED,
    @JvmField
    public val networkCachePolicy: CachePolicy = CachePolicy.ENABLED
) {
  /**
   * After the identity shortcut, every one of the fifteen fields is compared with ==, so two
   * instances built from the same arguments are equal, and a pair of null drawables counts as a
   * match.
   */
  public override operator fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is RequestDefaults && this.mainDispatcher == other.mainDispatcher &&
        this.fetcherDispatcher == other.fetcherDispatcher && this.decoderDispatcher ==
        other.decoderDispatcher && this.transformationDispatcher ==
        other.transformationDispatcher && this.lifecycleDestroyedMode ==
        other.lifecycleDestroyedMode && this.precision == other.precision && this.bitmapConfig ==
        other.bitmapConfig && this.allowHardware == other.allowHardware && this.allowRgb565 ==
        other.allowRgb565 && this.placeholder == other.placeholder && this.error == other.error
        && this.fallback == other.fallback && this.memoryCachePolicy == other.memoryCachePolicy &&
        this.diskCachePolicy == other.diskCachePolicy && this.networkCachePolicy ==
        other.networkCachePolicy
  }

  /**
   * Folds the same fields in the same order as equals with result = 31 * result + hash, so equal
   * instances hash alike. For example, hashes 1 then 2 give 31 * 1 + 2 = 33.
   */
  public override fun hashCode(): Int {
    var result: Int = mainDispatcher.hashCode()
    result = 31 * result + fetcherDispatcher.hashCode()
    result = 31 * result + decoderDispatcher.hashCode()
    result = 31 * result + transformationDispatcher.hashCode()
    result = 31 * result + lifecycleDestroyedMode.hashCode()
    result = 31 * result + precision.hashCode()
    result = 31 * result + bitmapConfig.hashCode()
    result = 31 * result + allowHardware.hashCode()
    result = 31 * result + allowRgb565.hashCode()
    // A null drawable contributes 0, which matches equals treating two nulls as equal.
    result = 31 * result + (placeholder?.hashCode() ?: 0)
    result = 31 * result + (error?.hashCode() ?: 0)
    result = 31 * result + (fallback?.hashCode() ?: 0)
    result = 31 * result + memoryCachePolicy.hashCode()
    result = 31 * result + diskCachePolicy.hashCode()
    result = 31 * result + networkCachePolicy.hashCode()
    return result
  }
}
