package util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

/** What a picked file is and where it lies. */
object FileUtils {
    /**
     * The MIME type of [uri]: the content provider's for a content uri, else the one its extension
     * names; null when neither says.
     */
    fun getMimeType(uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            shared.AppContextProvider.application().contentResolver.getType(uri)?.let { return it }
        }
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())?.lowercase()
        return if (extension.isNullOrEmpty()) null else MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    /** The file path [uri] stands for (a content uri resolved through its provider). */
    fun getFilePath(context: Context, uri: Uri): String = core.UriResolver.resolve(context, uri)
}
