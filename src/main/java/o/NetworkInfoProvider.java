/*
 * A global-layout listener that, on each layout pass of the observed view tree, calls the held
 * font picker's RemoteActionCompatParcelizer with false.
 */
package o;

import android.view.ViewTreeObserver;

import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

public final class NetworkInfoProvider implements ViewTreeObserver.OnGlobalLayoutListener {
    private FontPickerInspectorView fontPicker;


    @Override
    public final void onGlobalLayout() {
        this.fontPicker.RemoteActionCompatParcelizer(false);
    }

    public NetworkInfoProvider(FontPickerInspectorView fontPickerInspectorView) {
        this.fontPicker = fontPickerInspectorView;
    }
}
