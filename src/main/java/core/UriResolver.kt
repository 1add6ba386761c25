/*
 * Gives a readable file path for a picked URI, copying content-provider data into the cache.
 */
package core

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** Turns a picked file's URI into a path that can be read as a file. */
object UriResolver {
    /**
     * A file URI gives its own path; a content URI is copied into the cache directory, under the
     * name its provider reports, and gives the copy's path.
     */
    @JvmStatic
    fun resolve(context: Context, uri: Uri): String {
        // A URI without a scheme is treated as a plain path.
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            // Returns "" when the URI has no path.
            return uri.path ?: ""
        }
        // The fallback name, used when the provider returns no cursor, no row or a null name.
        var name = "picked-" + System.currentTimeMillis()
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) name = File(cursor.getString(0)).name
        }
        // A later pick with the same name overwrites this copy.
        val copy = File(context.cacheDir, name)
        // When no stream can be opened, the output file is never created and the call throws.
        context.contentResolver.openInputStream(uri)?.use { input ->
            copy.outputStream().use { output -> input.copyTo(output) }
        } ?: throw IllegalArgumentException("Unable to open $uri")
        return copy.absolutePath
    }
}
