package o;

import com.pspdfkit.ui.dialog.BaseDocumentSharingDialog;

public interface ShareDialogProvider {
    BaseDocumentSharingDialog getDialog();
}
