/*
 * Forwards every view click to the static ClickTarget.handleClick with the target given at
 * construction.
 */
package o;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    private ClickTarget provider;

    public ViewClickListener(ClickTarget provider) {
        this.provider = provider;
    }

    @Override
    public final void onClick(View view) {
        ClickTarget.handleClick(this.provider);
    }
}
