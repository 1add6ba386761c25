package util

import android.graphics.Bitmap
import android.net.Uri

/** The picked-video helpers under the names the attachment block uses; app.VideoUtils does the work. */
object VideoUtils {
    /** Whether the video at [uri] lasts longer than [maxDuration] ms. */
    fun isLongerThan(uri: Uri, maxDuration: Long): Boolean = app.VideoUtils.isLongerThan(uri, maxDuration)

    /** A frame of the video for its preview, or null when none can be read. */
    fun getThumbnail(uri: Uri): Bitmap? = app.VideoUtils.thumbnail(uri)

    /** The video copied into the app's own movies folder at its own size: the copy's path, or null. */
    fun compressVideo(uri: Uri): String? = app.VideoUtils.exportToMovies(uri)
}
