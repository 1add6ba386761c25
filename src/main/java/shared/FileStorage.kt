/*
 * Copies a downloaded stream into a named file in one pass.
 */
package shared

import java.io.File
import java.io.InputStream

/** Saves downloaded content into app directories. */
object FileStorage {
    /** Writes [stream] to [name] in [dir] (replacing it), closes the stream and returns the file. */
    fun saveStream(stream: InputStream, name: String, dir: File): File {
        val file = File(dir, name)
        // An existing file is overwritten, use closes both streams even when the copy throws, and
        // dir must already exist.
        stream.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }
}
