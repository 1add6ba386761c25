/*
 * Forwards each click to PanelView.handleClick with the panel given at construction, ignoring
 * which view was clicked.
 */
package o;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {

    private PanelView panel = null;

    public PanelClickListener(PanelView panelView) {
        this.panel = panelView;
    }

    public final void onClick(View view) {
        PanelView.handleClick(this.panel);
    }
}
