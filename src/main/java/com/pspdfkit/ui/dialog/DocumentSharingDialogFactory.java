/*
 * Single-method interface that hands out the dialog used for sharing a document.
 */
package com.pspdfkit.ui.dialog;

public interface DocumentSharingDialogFactory {
    BaseDocumentSharingDialog getDialog();
}
