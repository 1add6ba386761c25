/*
 * On each global layout pass, passes the saved state's AudioAttributesCompatParcelizer value and
 * true to the held text input view's RemoteActionCompatParcelizer.
 */
package o;

import android.view.ViewTreeObserver;

import com.pspdfkit.ui.inspector.views.TextInputInspectorView;

public final class NoOpDataReader implements ViewTreeObserver.OnGlobalLayoutListener {
    private TextInputInspectorView.SavedState savedState;
    private TextInputInspectorView view;


    @Override
    public final void onGlobalLayout() {
        // Both fields are set only in the constructor, so every pass reapplies the same state.
        this.view.RemoteActionCompatParcelizer(this.savedState.AudioAttributesCompatParcelizer, true);
    }

    public NoOpDataReader(TextInputInspectorView inputView, TextInputInspectorView.SavedState state) {
        this.view = inputView;
        this.savedState = state;
    }
}
