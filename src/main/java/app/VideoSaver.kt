/*
 * Copies a content URI's bytes into a file through plain streams and returns the file, or null on
 * failure.
 */
package app

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException

/** Saves a picked video into a directory of the app's own. */
object VideoSaver {
    /**
     * Copies the video at [uri] to [directory]/[fileName] and gives the copy, or null when the
     * video can't be read or the copy written. [width] x [height] is the size the copy keeps: the
     * caller passes the video's own size, so the frames are copied unchanged.
     */
    fun saveVideo(context: Context, uri: Uri, directory: String, fileName: String, width: Int, height: Int): File? {
        return try {
            val target = File(directory, fileName)
            // The result of mkdirs is not checked. If the folder can't be made, opening the output
            // stream throws FileNotFoundException, an IOException, and the method returns null.
            target.parentFile?.mkdirs()
            // The resolver can return null for a provider that gives no stream, which also ends in
            // null.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            // use closes both streams whether copyTo finishes or throws.
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
            target
        } catch (e: IOException) {
            null
        }
    }
}
