/*
 * Builds Android share-chooser intents, either from a map of mixed items or from one image URL,
 * and starts them from a fragment's activity. Text items and non-image URLs are joined into one
 * text extra. Image items are downloaded through the app's HTTP client, saved under a subfolder of
 * the cache directory, and turned into content URIs through FileProvider. Each public call
 * launches a coroutine on the held scope, so it returns before any chooser appears. Before launch,
 * each activity the package manager resolves for the chooser is granted access to every cached
 * URI, and the chooser starts only when ActivityGuard allows it.
 */
package com.prirero.android.helpers

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import shared.ActivityGuard
import shared.AppComponents
import shared.AppContextHolder
import common.ErrorLogger
import shared.FileStorage
import androidx.core.content.FileProvider as FileUris
import app.ImageLoader

/**
 * Handles opening android share intent with support for sharing images or text. External action.
 */
class ShareHelper private constructor(
    val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Subfolder of the external or internal cache directory that holds every downloaded share
     * file.
     */
    private val cacheDirName = "cache_files"

    /**
     * Binds the application scope and Dispatchers.IO; fetchImage switches to that dispatcher only
     * for the network call.
     */
    constructor() : this(AppComponents.applicationScope, Dispatchers.IO)

    fun shareExternal(
        fragment: Fragment,
        it: Map<String, Any?>
    ) {
        scope.launch() {
            val title = (it["title"]?.toString() ?: "")
            // Normalises the data entry: null gives an empty list, a list is used as is, and any
            // other single value becomes a one-element list.
            val data = when (val data = it["data"]) {
                null -> listOf()
                is List<*> -> data
                else -> listOf(data)
            }

            // The action depends on the number of items, not the number of files, so two text
            // items give ACTION_SEND_MULTIPLE with no stream at all.
            val shareIntent = Intent(
                if (data.size > 1)
                    Intent.ACTION_SEND_MULTIPLE
                else
                    Intent.ACTION_SEND
            )

            val sbContent = StringBuilder()
            val urisToShare = ArrayList<Uri>()
            val mimeTypes = HashSet<String>()

            // Each element must be a Map, or the cast throws and the coroutine ends before any
            // intent is started.
            data.forEach { shareItem ->
                val item = SharedItem(shareItem as Map<*, *>)

                when (item.itemType) {
                    SharedItem.Type.TEXT -> {
                        // Each text entry ends with a newline, so the shared text always ends with
                        // one.
                        sbContent.append(item.content)
                        // Add a new line to separate multi text entries
                        sbContent.append("\n")
                    }
                    SharedItem.Type.URL -> {
                        val content = item.content
                        // If it ends with a pic ending then pull it out
                        if (content.isNotEmpty() && (content.endsWith(".jpg") || content.endsWith(".png") || content.endsWith(".jpeg"))) {
                            // The extension check is case-sensitive, so ".PNG" goes to the text
                            // branch; a failed download returns null and the item is dropped
                            // without notice.
                            cacheFileAndGetUri(content, item.filename)?.let { urisToShare.add(it) }
                        } else {
                            sbContent.append(item.content)
                            sbContent.append("\n")
                        }
                    }
                    SharedItem.Type.IMAGE -> {
                        // Image items are downloaded whatever their extension.
                        cacheFileAndGetUri(item.content, item.filename)?.let { urisToShare.add(it) }
                    }
                    else -> {
                        // Do nothing
                    }
                }

                // The mime type is collected even for unknown items or ones whose download failed.
                if (item.mimeType.isNotEmpty()) {
                    mimeTypes.add(item.mimeType)
                }
            }

            if (sbContent.isNotEmpty()) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, sbContent.toString())
            }

            if (urisToShare.isNotEmpty()) {
                // With ACTION_SEND only the first URI is attached; this branch is only reached
                // with at most one data item, hence at most one URI.
                if (shareIntent.action == Intent.ACTION_SEND) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, urisToShare[0])
                } else {
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, urisToShare)
                }
                // Assigning flags replaces any flags already set rather than adding to them.
                shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }

            // If there are several types then allow anything
            if (mimeTypes.size > 1) {
                shareIntent.type = "*/*"
                shareIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
            } else {
                // Use the single type, otherwise default to all
                shareIntent.type = mimeTypes.firstOrNull() ?: "*/*"
            }

            val createChooser = Intent.createChooser(shareIntent, title)
            // Grants are made against the chooser intent before it starts, so target apps can read
            // the files once they are picked.
            grantUriPermissions(fragment, createChooser, urisToShare)

            // When the guard refuses, the chooser is built and permissions are granted, but
            // nothing is shown.
            if (ActivityGuard.isLaunchAllowed()) {
                // A fragment with no activity starts nothing.
                fragment.activity?.startActivityForResult(createChooser, 27083)
            }
        }
    }

    /**
     * Load the image url and then open an android share intent for it. Noop if it fails
     */
    fun shareImage(
        imageUrl: String,
        imageName: String,
        fragment: Fragment
    ) {
        scope.launch {
            cacheFileAndGetUri(imageUrl, imageName)?.let { uri ->
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_SUBJECT, imageName)
                intent.putExtra(Intent.EXTRA_TEXT, imageName)
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val createdIntent = Intent.createChooser(intent, imageName)
                grantUriPermissions(fragment, createdIntent, listOf(uri))
                if (ActivityGuard.isLaunchAllowed()) {
                    fragment.activity?.startActivityForResult(createdIntent, 27083)
                }
            }
        }
    }

    private suspend fun cacheFileAndGetUri(
        urlString: String,
        filename: String
    ): Uri? {
        return try {
            // The raw string passes through ImageLoader.buildImageUrl before it is requested.
            val url = ImageLoader.buildImageUrl(urlString)
            fetchImage(url)?.let { stream ->
                val context = AppContextHolder.context
                // External cache is used only while external storage is mounted; otherwise the
                // app's internal cache.
                val baseDir = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    context.externalCacheDir
                } else {
                    context.cacheDir
                }
                val cacheDir = File(baseDir, cacheDirName)
                // A missing folder that can't be created throws, which the catch below turns into
                // a null result.
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    throw IOException("Unable to create dir: $cacheDirName")
                }
                // An empty filename falls back to the URL with slashes replaced, for example
                // "a/b.png" becomes "a_b.png".
                val targetName = filename.takeIf { it.isNotEmpty() } ?: urlString.replace("/", "_")
                // Checked before anything is written, so a name that leaves the folder throws
                // instead of saving.
                requireInsideDir(cacheDir, targetName)
                FileStorage.saveStream(
                    stream,
                    targetName,
                    cacheDir
                )
            }?.let {
                // The File returned by saveStream becomes a content URI; a null at any earlier
                // step skips this and yields null.
                FileUris.getUriForFile(
                    AppContextHolder.context,
                    "com.example.eventapp.fileprovider",
                    it
                )
            }
        } catch (e: Exception) {
            // Any failure, including the path check and folder creation, is logged and the item
            // gets no URI.
            ErrorLogger.log(e)
            null
        }
    }

    // Ensures the named file resolves to a location within the given directory
    private fun requireInsideDir(dir: File, name: String) {
        // Canonical paths resolve ".." and links, so "../x" points to the parent and fails the
        // prefix test; "." resolves to the folder itself and fails because a separator is required
        // after the base.
        val basePath = dir.canonicalFile.path
        val targetPath = File(dir, name).canonicalFile.path
        if (!targetPath.startsWith(basePath + File.separator)) {
            throw IOException("Invalid file name: $name")
        }
    }

    // Downloads the url on the io dispatcher, returns null if the request fails or has no body
    private suspend fun fetchImage(url: String): InputStream? = withContext(dispatcher) {
        try {
            val request = Request.Builder().url(url).build()
            // A call that completes with an error status is closed and yields null, so no error
            // page is saved.
            val response = AppComponents.httpClient().newCall(request).execute()
            // On success the response is left open so its body stream can still be read by
            // saveStream after this returns.
            if (response.isSuccessful) {
                response.body?.byteStream()
            } else {
                response.close()
                null
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }
    }

    /**
     * Reads all keys once at construction; a missing or null key gives an empty string.
     */
    private class SharedItem(item: Map<*, *>) {
        private val type = item.getStringOrEmpty("type")
        val mimeType = item.getStringOrEmpty("mime_type")
        val content = item.getStringOrEmpty("content")
        val filename = item.getStringOrEmpty("filename")
        val itemType = Type.fromString(type)

        // Safe way to get a string, returns empty is null or missing
        private fun Map<*, *>.getStringOrEmpty(key: String): String {
            val value = this[key]
            return value?.toString() ?: ""
        }

        enum class Type(val type: String) {
            TEXT("text"),
            URL("url"),
            IMAGE("image"),
            UNKNOWN("");

            companion object {
                /**
                 * Matching ignores case, so "IMAGE" maps to IMAGE; any unmatched text maps to
                 * UNKNOWN.
                 */
                fun fromString(text: String): Type {
                    return values()
                        .find { it.type.equals(text, true) }
                        ?: UNKNOWN
                }
            }
        }
    }

    companion object {
        private class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) :
            AbstractCoroutineContextElement(key),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                ErrorLogger.log(exception)
            }
        }


        /**
         * Grants the apps that can handle the intent read and write access to the shared uris.
         */
        private fun grantUriPermissions(
            fragment: Fragment,
            intent: Intent,
            urisToShare: List<Uri>
        ) {
            // Without a context or package manager no permissions are granted, but the caller
            // still goes on to launch.
            val context = fragment.context ?: return
            val packageManager = context.packageManager ?: return
            // grant permissions for share intent
            packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )?.forEach { info ->
                val packageName = info.activityInfo.packageName
                // Every resolved package gets both read and write access to every URI.
                urisToShare.forEach { uri ->
                    context.grantUriPermission(
                        packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                }
            }
        }


    }

}
