/*
 * Reuses the new-annotation dialog's title and scrolling text field, then chains cancel, delete
 * and OK buttons of its own onto that builder. The edit listener is stored through a setter and
 * checked only by the OK handler.
 */
package com.prirero.android.dialogs;

import common.DialogBuilder;
import common.Localization;
import common.AnnotationEditText;
import common.TextProvider;

public class EditAnnotationDialog extends NewAnnotationDialog {
    private EditAnnotationListener editAnnotationDialogListener;

    public EditAnnotationDialog() {
    }

    public void setEditAnnotationListener(EditAnnotationListener annotationDialogListener) {
        this.editAnnotationDialogListener = annotationDialogListener;
    }

    /**
     * Calls the parent builder first, so the title and scrolling text field come from
     * NewAnnotationDialog, and the three buttons are then set on that same builder.
     */
    @Override
    protected DialogBuilder getDialogBuilder(final AnnotationEditText editText) {
        final TextProvider textProvider = Localization.getTextProvider();
        return super.getDialogBuilder(editText).setNegativeButton(
                textProvider.getString("general.cancel"),
                (dialog, which) -> {
                    //cancel
                }).setNeutralButton(
                textProvider.getString("general.delete"),
                (dialog, which) -> {
                    //delete
                }).setPositiveButton(
                textProvider.getString("general.ok"),
                (dialog, which) -> {
                    // With no listener set, the OK handler does nothing; otherwise it reads the
                    // field's current text.
                    if (editAnnotationDialogListener != null) {
                        editText.getText();
                    }
                }
        );
    }

    public interface EditAnnotationListener {
    }
}
