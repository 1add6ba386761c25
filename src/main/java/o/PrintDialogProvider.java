package o;

import com.pspdfkit.ui.dialog.BaseDocumentPrintDialog;

/**
 * Supplies the dialog used to print a document.
 */
public interface PrintDialogProvider {
    BaseDocumentPrintDialog getPrintDialog();
}
