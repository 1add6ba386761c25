package app;

import android.content.DialogInterface;

public final class IntakeUrlClickListener implements DialogInterface.OnClickListener {
    /**
     * Ignores which button was clicked; every click is handled the same way.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Hands the clicked dialog to the host's handler.
        DialogHost.access$5100(dialogInterface);
    }
}
