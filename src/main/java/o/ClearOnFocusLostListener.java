/*
 * Focus listener that empties the owner's autocomplete text whenever the watched view loses focus;
 * gaining focus leaves the text unchanged.
 */
package o;

import android.view.View;

public final class ClearOnFocusLostListener implements View.OnFocusChangeListener {
    private NewMessageFragmentView owner;

    public ClearOnFocusLostListener(NewMessageFragmentView navigationBar) {
        this.owner = navigationBar;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        NewMessageFragmentView navigationBar = this.owner;
        if (!hasFocus) {
            navigationBar.holder.autocompleteContainer.setText("");
        }
    }
}
