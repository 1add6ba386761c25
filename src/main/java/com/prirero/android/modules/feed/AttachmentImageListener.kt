package com.prirero.android.modules.feed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import common.DrawableBitmapConverter
import common.ImageLoader

internal class AttachmentImageListener(private val attachmentIcon: ImageView) :
    ImageLoader.ImageLoadingCallback() {
    override fun onLoadingFailed(exception: Exception?) {
        attachmentIcon.setVisibility(View.GONE)
    }

    override fun onLoadingComplete(resource: Drawable?) {
        attachmentIcon.setImageBitmap(DrawableBitmapConverter.toBitmap(resource))
    }
}
