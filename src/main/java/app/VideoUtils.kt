/*
 * Helpers for a video behind a content Uri, each using the App instance as context: copying it
 * into a subfolder of the app's external movies directory, making a thumbnail, and reading
 * duration and frame size with MediaMetadataRetriever. videoSize supplies both the export
 * dimensions and, on newer platforms, the thumbnail size.
 */
package app

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Size
import java.io.File

object VideoUtils {

    fun exportToMovies(uri: Uri): String? {
        val context = App.instance()
        val filesDirectory =
            File(
                context.baseContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                "Nimbra/Videos",
            )

        // Dimensions come from the source's metadata, with absent tags giving 0 by 0; the result
        // is the saved file's absolute path, or null when VideoSaver returns null.
        val size = videoSize(uri)
        return VideoSaver.saveVideo(
            context,
            uri,
            filesDirectory.path,
            "file.mp4",
            size.width,
            size.height,
        )?.absolutePath
    }

    fun thumbnail(uri: Uri): Bitmap? =
        try {
            val resolved = core.UriResolver.resolve(App.instance(), uri)
            // From Android 10 the content resolver loads the thumbnail straight from the Uri at
            // the video's own size; older releases read the resolved path with ThumbnailUtils at
            // MINI_KIND. Any exception, including a failed metadata read, gives null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                App.instance().contentResolver.loadThumbnail(
                    uri,
                    videoSize(uri),
                    null,
                )
            } else {
                @Suppress("DEPRECATION")
                ThumbnailUtils.createVideoThumbnail(resolved, MediaStore.Images.Thumbnails.MINI_KIND)
            }
        } catch (_: Exception) {
            null
        }

    @Throws(Exception::class)
    fun isLongerThan(uri: Uri, minDuration: Long): Boolean {
        val context = App.instance()
        val mmr = MediaMetadataRetriever()
        mmr.setDataSource(context, uri)
        // A missing or non-numeric duration makes parseLong throw to the caller as declared; the
        // comparison is strict, so a duration equal to minDuration returns false.
        val duration = java.lang.Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
        mmr.release()
        return duration > minDuration
    }

    private fun videoSize(uri: Uri): Size {
        val context = App.instance()
        val mmr = MediaMetadataRetriever()
        mmr.setDataSource(context, uri)
        // Missing height or width tags fall back to 0, while a non-numeric value makes toInt
        // throw.
        val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: "0"
        val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: "0"
        mmr.release()
        return Size(width.toInt(), height.toInt())
    }
}
