/*
 * A single-method interface, so a Java or Kotlin lambda can implement it.
 */
package com.pspdfkit.document.printing;

import o.PdfDocument;

/**
 * Builds the print settings for a document, given a page number.
 */
public interface PrintOptionsProvider {
    PrintOptions createPrintOptions(PdfDocument document, int page);
}
