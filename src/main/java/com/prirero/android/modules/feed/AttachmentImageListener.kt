/*
 * Listener that shows a loaded drawable as a bitmap in the attachment icon, and hides the icon
 * when loading fails.
 */
package com.prirero.android.modules.feed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import o.DrawableBitmapConverter
import util.ImageLoader

internal class AttachmentImageListener(private val attachmentIcon: ImageView) :
    ImageLoader.Listener() {
    override fun onLoadingFailed(exception: Exception?) {
        // GONE also frees the icon's layout space.
        attachmentIcon.setVisibility(View.GONE)
    }

    override fun onLoadingComplete(resource: Drawable?) {
        attachmentIcon.setImageBitmap(DrawableBitmapConverter.toBitmap(resource!!))
    }
}
