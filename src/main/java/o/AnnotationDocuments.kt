/*
 * Suspend helpers on the API client that read and post annotation documents. They turn every
 * Exception into NetworkResult.Error, so callers branch on the result instead of catching.
 */
package o

import app.Injection
import com.prirero.android.models.pdf.PdfAnnotationAnswer
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.models.result.NetworkResult
import support.ServiceSetup

// The PDF viewer's calls to the API client and the locator: a document's saved annotations are
// read from, and written to, the event's node as JSON documents.

/** Sets the locator up when the app's start did not get that far (see [ServiceSetup.Default]). */
fun Injection.ensureInitialized() = ServiceSetup.Default.ensureInitialized()

/**
 * Reads the annotation document at [url]: Success with a [PdfAnnotationDocument], or Error with
 * what went wrong.
 */
suspend fun EventApiClient.fetchAnnotationDocument(url: String): NetworkResult<*> =
    try {
        // A null body from fetchFresh becomes an IOException. That sends it to the same Error
        // branch as network and parsing failures.
        val json = fetchFresh(url) ?: throw java.io.IOException("No annotation document at $url")
        NetworkResult.Success(EventApiClient.objectMapper.readValue(json, PdfAnnotationDocument::class.java))
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }

/**
 * Posts [data] (the annotation document) to [url]: Success with the server's
 * [PdfAnnotationAnswer], or Error with what went wrong.
 */
suspend fun EventApiClient.postDocument(url: String, data: Map<String, Any>): NetworkResult<*> =
    try {
        // postJson's null answer is handled the same way. A JSON answer that Jackson cannot map to
        // PdfAnnotationAnswer also ends as Error.
        val json = postJson(url, data) ?: throw java.io.IOException("No answer from $url")
        NetworkResult.Success(EventApiClient.objectMapper.readValue(json, PdfAnnotationAnswer::class.java))
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
