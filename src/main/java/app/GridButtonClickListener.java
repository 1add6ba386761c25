package app;

import android.view.View;

public final class GridButtonClickListener implements View.OnClickListener {
    private GridControls fatal;

    @Override
    public final void onClick(View view) {
        // Forwards every click to the grid callbacks; the view argument is ignored.
        this.fatal.callbacks.onGridClicked();
    }

    public GridButtonClickListener(GridControls icons) {
        this.fatal = icons;
    }
}
