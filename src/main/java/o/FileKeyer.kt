package o

import java.io.File

/**
 * Reduces a File object to the string to use as a cache key.
 */
public class FileKeyer(
    private val addLastModifiedToFileCacheKey: Boolean,
):CacheKeyer {
    override fun key(data: Any?, options: KeyOptions?): String? {
        val file = data as File
        return if (addLastModifiedToFileCacheKey) {
            "${file.path}:${file.lastModified()}"
        } else {
            file.path
        }
    }
}
