/*
 * Single-method interface returning a BaseDocumentPrintDialog; lambdas can implement it.
 */
package com.pspdfkit.ui.dialog;

/**
 * Supplies the dialog used to print a document.
 */
public interface DocumentPrintDialogFactory {
    BaseDocumentPrintDialog getPrintDialog();
}
