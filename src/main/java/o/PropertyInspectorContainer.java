/*
 * Contract for a view that hosts a property inspector. It binds and unbinds an
 * InspectorController, reports height limits and is told when it is shown or hidden.
 */
package o;

import android.view.View;

public interface PropertyInspectorContainer {
    void bindController(InspectorController controller);

    int getPropertyInspectorMaxHeight();

    int getPropertyInspectorMinHeight();

    int getSuggestedHeight();

    View getView();

    boolean isViewStateRestorationEnabled();

    void onHidden();

    void onShown();

    void unbindController();
}
