/*
 * Holds the state for showing one PDF document. On creation it resolves the document url against
 * the current event when one exists, then starts a background load that posts a file, or null, to
 * result. The companion object supplies the cache file naming and the blocking download that the
 * loader calls, and Factory builds the model from a document.
 */
package o

import androidx.lifecycle.ViewModel
import common.ErrorLogger
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import app.isEventInitialized
import com.prirero.android.pdf.loading.PDFDocument
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import okhttp3.Request

class PdfViewModel(
    internal val document: PDFDocument,
    private val eventRepository: EventRepository = ServiceLocator.getEventRepository(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    val result = BooleanLiveData<File>()

    companion object {
        fun generateFileName(url: String?, hash: String?): String {
            return when {
                // A null or empty url falls back to one fixed name, so all such documents share a
                // single cache file.
                url.isNullOrEmpty() -> "pdf_file.pdf"
                else -> {
                    url
                        .replace("[\\s./\\\\\\p{Pd}]".toRegex(), "_")
                        .plus(hash.orEmpty())
                        .plus(".pdf")
                }
            }
        }

        internal fun invoke(url: String): InputStream? {
            return try {
                // execute() blocks the calling thread, which is why the loader runs on dispatcher
                // (IO by default); a response without a body gives null.
                Request.Builder().url(url).build()
                    .run { ServiceLocator.getHttpClient().newCall(this).execute() }
                    .body?.byteStream()

            } catch (e: Exception) {
                ErrorLogger.log(e)
                null
            }
        }
    }

    init {

        val key = document.url.let { path ->
            if (eventRepository.hasEvent()) {
                val event = eventRepository.event
                val containsNode = path.contains(event.getNodeUrl())
                val isApiPath = path.contains("/api/")
                val isAbsolute = path.contains("https://") || path.contains("http://")
                // Relative paths, and absolute ones on the event node outside the API, are resolved for the current event
                if ((containsNode || !isAbsolute) && (!isApiPath || !isAbsolute)) {
                    // For example, "docs/a.pdf" gives first "docs" and last "a.pdf", and a path
                    // without a slash gives the whole path for both.
                    val parts = path.split("/")
                    val nodeUrl = event.getNodeUrl()
                    val eid = event.getEid()
                    val first = parts.firstOrNull().orEmpty()
                    val last = parts.lastOrNull().orEmpty()
                    // The helper is found by reflection and called statically with the node url,
                    // eid, and first and last segments; its String return becomes the key.
                    try {
                        (ClassLookup.lookup(
                            (1 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).toChar(),
                            32 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                            TextUtils.getOffsetAfter("", 0)
                        ) as Class<*>)
                            .getMethod(
                                "IconCompatParcelizer",
                                String::class.java,
                                String::class.java,
                                String::class.java,
                                String::class.java
                            )
                            .invoke(null, nodeUrl, eid, first, last) as String
                    } catch (e: Throwable) {
                        // Reflection wraps the helper's failure, so its cause is rethrown; once it
                        // escapes init, constructing the view model fails.
                        throw e.cause ?: e
                    }
                } else path
            } else path
        }

        val exceptionHandler = CoroutineExceptionHandler { _, exception -> ErrorLogger.log(exception) }
        // The load is cancelled when the view model is cleared, and any uncaught failure is logged
        // instead of crashing.
        viewModelScope.launch(exceptionHandler + dispatcher) { PdfCacheLoader(key, this@PdfViewModel)(this) }
    }

    class Factory(private val document: PDFDocument) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, and the default event repository and dispatcher are always
            // used.
            return PdfViewModel(document) as T
        }
    }
}
