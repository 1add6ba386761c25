// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call. It renders nothing.
package o

// The names the Kotlin callers use for the same PSPDFKit types.
typealias PdfDocumentHandle = PdfDocument
typealias PdfFragment = BaseAnnotation
typealias RemoteRumJob = PdfDocument
typealias DocumentAnnotation = BaseAnnotation
typealias PageAnnotation = BaseAnnotation
typealias AnnotationCreationModeListener = AnnotationModeListeners.CreationModeChangeListener
typealias AnnotationEditingModeListener = AnnotationModeListeners.EditingModeChangeListener
typealias TextSelectionModeListener = TextSelectionListeners.ModeChangeListener
typealias CreationController = AnnotationCreationController
typealias EditingController = AnnotationEditingController
typealias SelectionController = TextSelectionController
typealias DocumentHandle = PdfDocument
