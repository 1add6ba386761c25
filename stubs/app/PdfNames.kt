// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call. It renders nothing.
package app

// The names the callers in this package use for the PSPDFKit types in o.
typealias Document = o.PdfDocument
typealias DocumentListener = o.DocumentListener
typealias PageAnnotation = o.BaseAnnotation
typealias CoreConfig = com.pspdfkit.document.DocumentSaveOptions
