package app;

import com.pspdfkit.document.printing.PrintOptions;

import o.PdfDocument;

/**
 * Builds the print settings for a document, given a page number.
 */
public interface PrintOptionsFactory {
    PrintOptions createPrintOptions(PdfDocument document, int page);
}
