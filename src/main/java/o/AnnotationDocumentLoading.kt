/*
 * A suspend extension on the API client that builds the same reflective annotation URL from the
 * current event and a nav document. It fetches that URL on the client's dispatcher and returns the
 * decoded document. A failed fetch becomes null, while a failure to build the URL is thrown.
 */
package o

import android.os.SystemClock
import android.text.TextUtils
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.withContext

/**
 * Reads the saved annotation document of [navDoc] from the event's node, on the repository's own
 * dispatcher: null when it could not be read.
 */
suspend fun EventApiClient.loadAnnotationDocument(navDoc: DocumentNavDoc): PdfAnnotationDocument? {
    val event = currentEvent
    // The annotation URL is built by a class looked up at runtime, as in the first commit's
    // AnnotationDocumentLoader (the same lookup, written as it writes it).
    val url = try {
        (ClassLookup.lookup(
            (SystemClock.elapsedRealtimeNanos().compareTo(0L) - 1).toChar(),
            SystemClock.elapsedRealtime().compareTo(0L) + 31,
            TextUtils.getCapsMode("", 0, 0)
        ) as Class<*>)
            .getMethod("write", String::class.java, String::class.java, String::class.java)
            .invoke(null, event.nodeUrl, event.eid, navDoc.docId) as String
    } catch (e: Throwable) {
        // Reflective invoke wraps what the target throws, so the cause is rethrown when present.
        throw e.cause ?: e
    }
    val result = withContext(dispatcher) { fetchAnnotationDocument(url) }
    // Both casts use `as?`, so an Error result, or a Success holding some other type, gives null.
    return (result as? NetworkResult.Success<*>)?.data as? PdfAnnotationDocument
}
