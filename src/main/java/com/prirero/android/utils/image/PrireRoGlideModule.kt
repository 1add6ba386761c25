package com.prirero.android.utils.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import app.OkHttpModelLoader
import java.io.InputStream
import o.CrashReportsFeature

/**
 * Custom Glide module that registers a loader for String models.
 * As a bonus we also use it to default to PREFER_ARGB_8888 decode format.
 */
class PrireRoGlideModule : AppGlideModule() {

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
    registry.prepend(String::class.java, InputStream::class.java, OkHttpModelLoader.Factory(CrashReportsFeature.getOkHttpClient()))
  }

  /**
   * Defaults the decode format to 32-bit per pixel mode, increases image quality
   */
  override fun applyOptions(context: Context, builder: GlideBuilder) {
    // ARGB_8888 uses 4 bytes per pixel, for example 4,000,000 bytes for a 1000x1000 image, twice
    // the size of RGB_565.
    val decodeFormat = RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
    builder.setDefaultRequestOptions(decodeFormat)
  }
}
