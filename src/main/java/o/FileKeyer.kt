package o

import java.io.File

/**
 * Reduces a File object to the string to use as a cache key.
 */
public class FileKeyer(
    private val addLastModifiedToFileCacheKey: Boolean,
):coil.key.Keyer<File> {
    override fun key(data: File, options: coil.request.Options): String? {
        val file = data
        return if (addLastModifiedToFileCacheKey) {
            "${file.path}:${file.lastModified()}"
        } else {
            file.path
        }
    }
}
