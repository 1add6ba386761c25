package o;

import android.view.View;

public final class ClearOnFocusLostListener implements View.OnFocusChangeListener {
    private LeftHandedNavigationBar owner;

    public ClearOnFocusLostListener(LeftHandedNavigationBar navigationBar) {
        this.owner = navigationBar;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        LeftHandedNavigationBar navigationBar = this.owner;
        // Losing focus empties the input field; gaining focus leaves its text unchanged.
        if (!hasFocus) {
            navigationBar.binding.inputField.setText("");
        }
    }
}
