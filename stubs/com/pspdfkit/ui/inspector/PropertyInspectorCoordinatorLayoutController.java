// Stand-in for PSPDFKit's PropertyInspectorCoordinatorLayoutController (com.pspdfkit, not on Maven Central), under
// the name its callers in this project use: exactly the members they implement and call.
package com.pspdfkit.ui.inspector;

/** Shows property inspectors in a bottom sheet. */
public interface PropertyInspectorCoordinatorLayoutController {
    /** Told as an inspector is prepared, shown and removed. */
    interface PropertyInspectorLifecycleListener {
        void onPreparePropertyInspector(PropertyInspector inspector);

        void onDisplayPropertyInspector(PropertyInspector inspector);

        void onRemovePropertyInspector(PropertyInspector inspector);
    }

    boolean isInspectorShown(PropertyInspector inspector);

    void addListener(PropertyInspectorLifecycleListener listener);

    void setBottomInset(int bottomInset);

    void setDrawUnderBottomInset(boolean drawUnderBottomInset);

    boolean showInspector(PropertyInspector inspector, boolean animate);

    boolean hideInspector(boolean animate);
}
