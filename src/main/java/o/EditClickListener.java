/*
 * Forwards each click on its view to the edit callback of the listener held by the given
 * ActionHost.
 */
package o;

import android.view.View;

public final class EditClickListener implements View.OnClickListener {
    private ActionHost host;

    public EditClickListener(ActionHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        this.host.listener.onEditClicked();
    }
}
