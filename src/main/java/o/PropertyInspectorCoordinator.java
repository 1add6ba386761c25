/*
 * Contract for deciding how PropertyInspector views are shown. Listeners hear when an inspector is
 * prepared, displayed and removed, and the bottom-inset settings shape its placement.
 * displayInspector takes a flag that marks a manual display.
 */
package o;

import com.pspdfkit.ui.inspector.PropertyInspector;

public interface PropertyInspectorCoordinator {

    public interface Listener {
        void onDisplayPropertyInspector(PropertyInspector newView);

        void onPreparePropertyInspector(PropertyInspector newView);

        void onRemovePropertyInspector(PropertyInspector newView);
    }

    void addListener(Listener listener);

    void setBottomInset(int inset);

    void setDrawUnderBottomInset(boolean drawUnderInset);

    boolean isInsetEnabled(boolean drawUnderInset);

    boolean shouldDisplayInspector(PropertyInspector inspectorView);

    boolean displayInspector(PropertyInspector inspectorView, boolean isManualDisplay);
}
