/*
 * Coil fetcher that serves a local File as an image source, read through okio's system file system
 * and marked as coming from disk. The Factory builds one fetcher per File, ignoring options and
 * the loader.
 */
package o

import android.webkit.MimeTypeMap
import coil.decode.DataSource
import okio.Path.Companion.toOkioPath
import java.io.File
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import okio.FileSystem
import coil.ImageLoader

class FileFetcher(
    private val file: File,
) : Fetcher {
    override suspend fun fetch(): FetchResult? {
        val okioFile = file.toOkioPath()

        // The MIME type comes from the file extension and is null when MimeTypeMap doesn't
        // recognise it.
        return SourceResult(
            source = ImageSource(okioFile, FileSystem.SYSTEM, null, null),
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension),
            dataSource = DataSource.DISK
        )
    }

    class Factory : Fetcher.Factory<File> {
        override fun create(data: File, options: Options, imageLoader: ImageLoader): Fetcher? {
            return FileFetcher(data)
        }
    }
}
