/*
 * Deletes every entry in the directory recursively but keeps the directory; a null listing (no
 * such directory, or an I/O error) does nothing.
 */
package app

import java.io.File

/** Clears what older app versions left in a directory (the external files dir), keeping the directory. */
object DirectoryCleaner {
    @JvmStatic
    fun clean(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
