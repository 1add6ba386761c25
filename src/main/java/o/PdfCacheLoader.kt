/*
 * Turns a document address into a local PDF file and posts it to the owning view model's result.
 * Remote or scheme-less addresses map to a file in the cache directory, file addresses are used in
 * place, and other schemes post nothing. When no existing copy is reused, the bytes are downloaded
 * and written to the file before it is posted.
 */
package o

import android.content.Context
import android.os.Environment
import com.prirero.android.models.enums.UriScheme
import java.io.File
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import okio.buffer
import okio.sink
import okio.source

class PdfCacheLoader(
    private val url: String,
    private val owner: PdfViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val context = AppContextHolder.context
        // The external cache is used only while external storage is mounted; otherwise the
        // app-private cache directory is used.
        val cacheDirectory = when (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            true -> context.externalCacheDir
            else -> context.cacheDir
        }

        val file = when (UriScheme.fromUriString(url)) {
            UriScheme.HTTP, UriScheme.HTTPS, UriScheme.UNDEFINED -> {
                // The name is built from the document's own url and hash, not from the resolved
                // url passed in, so one document keeps the same cache file.
                val fileName = PdfViewModel.generateFileName(owner.document.url, owner.document.hash)
                File(cacheDirectory, fileName)
            }

            UriScheme.FILE -> File(URI(url))
            else -> null
        }

        // A null file, from any scheme not handled above, means nothing is posted at all.
        if (file != null) {
            owner.result.postValue(
                when {
                    // An existing local copy is reused only when the document allows it
                    file.exists() && owner.document.forceConversion -> file.also {
                        Extensions.onFileReady(file)
                    }

                    else -> {
                        val stream = PdfViewModel.invoke(url)
                        // A null stream, from a failed request or a response without a body, posts
                        // null instead of a file.
                        if (stream != null) {
                            file.sink().buffer().apply {
                                writeAll(stream.source())
                                flush()
                                close()
                            }
                            Extensions.onFileReady(file)
                            file
                        } else null
                    }
                }
            )
        }
    }
}
