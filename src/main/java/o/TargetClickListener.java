/*
 * A dialog click listener that passes every click, whatever the button, to
 * DialogTarget.handleClick with the target given at construction.
 */
package o;

import android.content.DialogInterface;

public final class TargetClickListener implements DialogInterface.OnClickListener {
    private DialogTarget target;

    public TargetClickListener(DialogTarget target) {
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DialogTarget.handleClick(this.target);
    }
}
