/*
 * Tints each drawable the image loader delivers and stores it as the owner's second drawable; a
 * null result stores null.
 */
package com.prirero.android.fragments

import android.graphics.drawable.Drawable
import util.ImageLoader

class SecondTintedTarget(
  private val tint: Int,
  private val owner: BlocksListNavFragment.TintedDrawables
) : ImageLoader.Listener() {

  override fun onLoadingComplete(drawable: Drawable?) {
    super.onLoadingComplete(drawable)
    drawable?.setTint(tint)
    owner.secondDrawable = drawable
  }
}
