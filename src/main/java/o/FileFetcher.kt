package o

import android.webkit.MimeTypeMap
import coil.decode.DataSource
import o.FilePath.Companion.asOkioPath
import java.io.File

class FileFetcher(
    private val file: File,
) : Fetcher {
    override suspend fun fetch(): FetchResult? {
        // Converted to an okio path for the okio-based image source.
        val okioFile = file.asOkioPath()

        return SourceResult(
            source = PathImageSource(okioFile, DiskFileSystem.SYSTEM, null, null, null),
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension),
            dataSource = DataSource.DISK
        )
    }

    /**
     * Accepts any File; the data is not checked.
     */
    class Factory : Fetcher.Factory<File> {
        override fun create(data: File, options: Options): Fetcher? {
            return FileFetcher(data)
        }
    }
}
