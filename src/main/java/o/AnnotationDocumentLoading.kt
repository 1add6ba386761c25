package o

import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.withContext

/**
 * Reads the saved annotation document of [navDoc] from the event's node, on the repository's own
 * dispatcher: null when it could not be read. The URL comes from the same runtime-resolved class
 * that the PDF viewer's save and LongTaskUploader use.
 */
suspend fun ViewEventMapper.loadAnnotationDocument(navDoc: DocumentNavDoc): PdfAnnotationDocument? {
    val event = currentEvent
    val url = try {
        (ClassResolver.resolve(0.toChar(), 32, 0) as Class<*>)
            .getMethod("write", String::class.java, String::class.java, String::class.java)
            .invoke(null, event.nodeUrl, event.eid, navDoc.docId) as String
    } catch (e: Throwable) {
        // Reflective invoke wraps what the target throws, so the cause is rethrown when present.
        throw e.cause ?: e
    }
    val result = withContext(dispatcher) { fetchAnnotationDocument(url) }
    return (result as? NetworkResult.Success<*>)?.data as? PdfAnnotationDocument
}
