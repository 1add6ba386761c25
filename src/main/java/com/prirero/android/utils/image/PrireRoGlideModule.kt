package com.prirero.android.utils.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat
import java.io.InputStream
import o.CrashReportsFeature
import o.`LocalViewModelStoreOwner$LocalViewModelStoreOwner$1`
import o.`LocalViewModelStoreOwner$LocalViewModelStoreOwner$1$2`
import o.getJumpingSupported
import o.getSignalName
import o.refresh

/**
 * Custom Glide module that registers a loader for String models.
 * As a bonus we also use it to default to PREFER_ARGB_8888 decode format.
 */
class PrireRoGlideModule : refresh() {

  /**
   * Returning false means only annotated modules such as this one are used.
   */
  override fun isManifestParsingEnabled(): Boolean {
    // Prevents Glide from parsing GlideModules declared in the AndroidManifest.xml at runtime.
    return false
  }

  /**
   * Registers a loader that opens String models as InputStreams.
   */
  override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
    super.registerComponents(context, glide, registry)
    // Registered after the super call, so a String model is opened as an InputStream through this
    // loader.
    registry.AudioAttributesCompatParcelizer(String::class.java, InputStream::class.java, getSignalName.AudioAttributesCompatParcelizer(CrashReportsFeature.PlaybackStateCompat()))
  }

  /**
   * Defaults the decode format to 32-bit per pixel mode, increases image quality
   */
  override fun applyOptions(context: Context, builder: `LocalViewModelStoreOwner$LocalViewModelStoreOwner$1`) {
    // ARGB_8888 uses 4 bytes per pixel, for example 4,000,000 bytes for a 1000x1000 image, twice
    // the size of RGB_565.
    val decodeFormat = getJumpingSupported().AudioAttributesCompatParcelizer(DecodeFormat.PREFER_ARGB_8888)
    builder.AudioAttributesImplApi26Parcelizer = `LocalViewModelStoreOwner$LocalViewModelStoreOwner$1$2`(decodeFormat)
  }
}
