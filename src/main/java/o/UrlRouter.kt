/*
 * Decides by file extension alone whether a URL is media that the in-app player handles.
 */
package o

import android.net.Uri

/** Tells which URLs the in-app player plays rather than a browser tab. */
object UrlRouter {
    private val playableExtensions = setOf("m3u8", "mpd", "mp4", "m4v", "webm", "mkv", "mov", "mp3", "m4a", "aac", "wav", "ogg")

    /** Whether [url] points at a media file or stream (HLS, DASH or a progressive audio/video file). */
    @JvmStatic
    fun isPlayable(url: String): Boolean {
        val path = Uri.parse(url).path ?: return false
        // Takes the text after the final dot of the last path segment and lowercases it, so a path
        // ending in clip.MP4 gives mp4. A segment with no dot gives an empty extension, which is
        // never in the set.
        val extension = path.substringAfterLast('/').substringAfterLast('.', "").lowercase()
        return extension in playableExtensions
    }
}
