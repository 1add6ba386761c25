/*
 * Keeps a property inspector in step with the annotation creation session it is bound to.
 * bindController drops any previous session, stores the new one, builds a t0 helper from it,
 * registers a creation-mode listener and refreshes. After that, mode changes rebuild the
 * inspector's views and title, and leaving creation mode hides it. unbindController undoes the
 * registration and clears the session and the helper, so both are null whenever the controller is
 * unbound.
 */
package o;

import android.content.Context;

import com.honda.travelhq.R;
import com.pspdfkit.internal.kk;
import com.pspdfkit.internal.s0;
import com.pspdfkit.internal.t0;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayoutController;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import java.util.List;

public final class AnnotationInspectorController extends BaseInspectorController implements CreationInspectorController {
    /**
     * Built from the bound session in bindController and set back to null in unbindController;
     * while it is null, no views can be produced.
     */
    private t0 inspectorHelper;
    private AnnotationCreationSession document;
    /**
     * Created once in the constructor and handed to the inspector on each refresh that finds
     * views.
     */
    private final PropertyInspector.AudioAttributesCompatParcelizer inspectorView;
    /**
     * Kept in a field so that the same instance can later be removed from the annotation manager
     * it was added to.
     */
    private final AnnotationManagerCallbacks.OnCreationModeChangeListener creationModeListener = new AnnotationManagerCallbacks.OnCreationModeChangeListener() {
        @Override
        public void onChangeAnnotationCreationMode(AnnotationCreationSession mainActivity) {
            AnnotationInspectorController.this.updateInspector();
        }

        @Override
        public void onEnterAnnotationCreationMode(AnnotationCreationSession mainActivity) {
        }

        @Override
        public void onExitAnnotationCreationMode(AnnotationCreationSession mainActivity) {
            AnnotationInspectorController.this.hideInspector();
        }
    };

    public AnnotationInspectorController(Context context, PropertyInspectorCoordinatorLayoutController listener) {
        super(context, listener);
        this.getInspector().setId(R.id.pspdf__annotation_creation_inspector);
        this.inspectorView = new s0(context, null);
    }

    /**
     * Rebuilds the inspector only when it is active and the session, active tool, variant and
     * helper are all present. If any of these is missing, or the helper returns no views, control
     * falls through to hiding the inspector.
     */
    private void updateInspector() {
        if (super.isInspectorActive()) {
            AnnotationCreationSession document = this.document;
            if (document != null && document.getActiveAnnotationTool() != null
                    && this.document.getActiveAnnotationToolVariant() != null) {
                t0 inspectorHelper = this.inspectorHelper;
                if (inspectorHelper != null) {
                    List<InspectorView> views = inspectorHelper.a(this.document.getActiveAnnotationTool(),
                            this.document.getActiveAnnotationToolVariant());
                    if (views.isEmpty()) {
                        this.hideInspector();
                        return;
                    }
                    this.getInspector().AudioAttributesCompatParcelizer(this.inspectorView);
                    this.getInspector().setInspectorViews(views, true);
                    PropertyInspector inspector = this.getInspector();
                    AnnotationTool activeAnnotationTool = this.document.getActiveAnnotationTool();
                    // The eraser and the instant comment tools use fixed title resources.
                    inspector.setTitle(activeAnnotationTool == AnnotationTool.ERASER ? 2132017455
                            : activeAnnotationTool != AnnotationTool.INSTANT_COMMENT_MARKER
                            && activeAnnotationTool != AnnotationTool.INSTANT_HIGHLIGHT_COMMENT
                            ? kk.a(activeAnnotationTool.initViewTreeOwners) : 2132017460);
                    return;
                }
            }
        }
        this.hideInspector();
    }

    @Override
    public final boolean isControllerBound() {
        return this.document != null;
    }

    @Override
    public final boolean hasInspectorForActiveTool() {
        // Unlike updateInspector, this check does not test the variant for null; it passes the
        // variant to the helper as it is.
        return this.inspectorHelper != null && this.document != null && this.document.getActiveAnnotationTool() != null && this.inspectorHelper.b(
            this.document.getActiveAnnotationTool(),
            this.document.getActiveAnnotationToolVariant()
        );
    }

    @Override
    public final void onPreparePropertyInspector(PropertyInspector propertyInspector) {
        super.onPreparePropertyInspector(propertyInspector);
        this.updateInspector();
    }

    @Override
    public final void bindController(AnnotationCreationSession mainActivity) {
        // Unbinding first detaches the listener from any earlier session, so rebinding never
        // leaves two sessions notifying this controller.
        this.unbindController();
        this.document = mainActivity;
        this.inspectorHelper = new t0(mainActivity);
        mainActivity.bindAnnotationInspectorController(this);
        mainActivity.getAnnotationManager().addOnAnnotationCreationModeChangeListener(this.creationModeListener);
        this.updateInspector();
        this.refreshInspectorState();
    }

    @Override
    public final void unbindController() {
        // The null check lets unbinding run more than once without error; the helper is still
        // cleared and the inspector hidden each time.
        if (this.document != null) {
            this.document.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(this.creationModeListener);
            this.document.unbindAnnotationInspectorController();
            this.document = null;
        }

        this.inspectorHelper = null;
        this.hideInspector();
    }
}
