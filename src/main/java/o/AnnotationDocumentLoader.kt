/*
 * Fetches a document's saved PDF annotations from the active event's node. When the fetch
 * succeeds, the annotations are stored and then applied through the document task for the given
 * host. The URL comes from a static write method, found by reflection, that takes the node URL,
 * the event id and the document id. Any failure while building the URL is thrown to the caller,
 * while a failed fetch ends the load quietly.
 */
package o

import android.os.SystemClock
import android.text.TextUtils
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class AnnotationDocumentLoader(
    private val task: DocumentAnnotationTask,
    private val host: AnnotationHost
) {

    /**
     * Reads the active event from the locator on each call, so a load uses whichever event is
     * active when it starts.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val event = ServiceLocator.getEventRepository().event
        val nodeUrl = event.getNodeUrl()
        val eid = event.getEid()
        val docId = task.document.getDocId()
        // The annotation URL is built by a class looked up at runtime
        val url = try {
            (ClassLookup.lookup(
                (SystemClock.elapsedRealtimeNanos().compareTo(0L) - 1).toChar(),
                SystemClock.elapsedRealtime().compareTo(0L) + 31,
                TextUtils.getCapsMode("", 0, 0)
            ) as Class<*>)
                .getMethod("write", String::class.java, String::class.java, String::class.java)
                .invoke(null, nodeUrl, eid, docId) as String
        } catch (e: Throwable) {
            // Reflective invoke wraps what the target throws, so the cause is rethrown when
            // present.
            throw e.cause ?: e
        }
        // The repository is looked up again through the same locator call; its dispatcher is used
        // only for the fetch.
        val eventRepository = ServiceLocator.getEventRepository()
        // The fetch runs on the repository's own dispatcher, not on the caller's context.
        val result = withContext(
            eventRepository.dispatcher
        ) { eventRepository.fetchAnnotationDocument(url) }

        // Any result other than Success is ignored, leaving the saved and applied annotations
        // untouched.
        if (result is NetworkResult.Success<*>) {
            (result.data as PdfAnnotationDocument).let {
                // Annotations are saved before they are applied.
                task.saveAnnotations(host, it)
                // withContext has already returned to the caller's context here, so saving and
                // applying run there rather than on the repository's dispatcher.
                task.applyAnnotations(host, it)
            }
        }
    }
}
