package o

import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.pdf.PdfAnnotationDocument

/**
 * The PDF viewer's annotation work for one document nav doc ([document]). AnnotationDocumentLoader reads
 * the document's saved annotation document from the event's node, then has it kept
 * ([saveAnnotations]) and put on the viewer's pages ([applyAnnotations]), in that order; each
 * annotation put on a page is reported to the viewer's toolbar with [updateAnnotation]
 * (AnnotationUpdateAction).
 */
interface DocumentAnnotationTask {
    /** The nav doc of the document shown: its doc id names the annotation document. */
    val document: DocumentNavDoc

    /** Reports [annotation], just added to its page, to the viewer. */
    fun updateAnnotation(annotation: PageAnnotation)

    /** Keeps the annotations of [annotations] for the document [host] controls. */
    suspend fun saveAnnotations(host: AnnotationHost, annotations: PdfAnnotationDocument)

    /** Puts the annotations of [annotations] on the pages of the document [host] controls. */
    suspend fun applyAnnotations(host: AnnotationHost, annotations: PdfAnnotationDocument)
}
