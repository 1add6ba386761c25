/*
 * Holds one callback interface for the feed camera's results.
 */
package com.prirero.android.fragments.dialogs.feed

import android.graphics.Bitmap
import android.net.Uri

/**
 * What the feed camera dialog ([CameraDialogFragment]) hands back: the saved photo or the recorded
 * video (with its first-frame thumbnail, which a caller may ignore).
 */
interface CameraDialogCallbacks {
    fun onPhotoTaken(uri: Uri)

    fun onVideoRecorded(uri: Uri)

    /**
     * By default the two Available calls forward to onPhotoTaken and onVideoRecorded, dropping the
     * thumbnail.
     */
    fun onImageAvailable(uri: Uri) = onPhotoTaken(uri)

    fun onVideoAvailable(uri: Uri, thumbnail: Bitmap?) = onVideoRecorded(uri)
}
