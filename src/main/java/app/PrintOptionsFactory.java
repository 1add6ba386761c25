package app;

import o.PdfDocument;

/**
 * Builds the print settings for a document, given a page number.
 */
public interface PrintOptionsFactory {
    PrintSettings createPrintOptions(PdfDocument document, int page);
}
