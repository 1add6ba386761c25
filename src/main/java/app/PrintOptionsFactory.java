package app;

/**
 * Builds the print settings for a document, given a page number.
 */
public interface PrintOptionsFactory {
    PrintSettings createPrintOptions(DocumentModel document, int page);
}
