/*
 * A padded FrameLayout that shows one multi-line preview TextView, restyled from the creation
 * settings controller's colour, alpha, text size, fill colour and font. bindController sets up the
 * shared matrix, applies the current settings and registers this view for settings changes. Each
 * change then re-runs the same restyling until unbindController removes the listener. The matrix
 * is handed to qk.a at bind time and to wp.a on every restyle, so it links those two steps.
 */
package o;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.pk;
import com.pspdfkit.internal.qk;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.wp;

public final class NetworkInfoSerializer
extends FrameLayout
implements InspectorView,
FeatureFileOrchestrator.SettingsChangeListener {
    /**
     * Source of every style value and of the annotation manager used to register and unregister
     * this view as a listener.
     */
    private final CreationSettingsController controller;
    private final Matrix matrix = new Matrix();
    private final TextView textView;

    public NetworkInfoSerializer(Context context, CreationSettingsController controller) {
        super(context);
        ik.a(controller, "annotationCreationController");
        this.controller = controller;
        pk dimensions = pk.a(context);
        int horizontal = dimensions.b();
        int vertical = dimensions.g();
        // The same horizontal inset goes on left and right, and the same vertical inset on top and
        // bottom.
        this.setPadding(horizontal, vertical, horizontal, vertical);
        this.textView = new TextView(context);
        this.textView.setIncludeFontPadding(false);
        this.textView.setSingleLine(false);
        this.textView.setGravity(8388627);
        // Initial typeface for the unbound view; once bound, updateText replaces it with the
        // controller's font.
        this.textView.setTypeface(((GzipRequestInterceptor$Companion) uf.t().a().N_()).typeface);
        this.textView.setHeight(dimensions.d());
        this.textView.setText(2132017726);
        this.addView(this.textView, -1, -2);
    }

    /**
     * Re-reads every style value from the controller on each call, so no earlier styling is kept
     * between calls.
     */
    private void updateText() {
        this.textView.setTextColor(this.controller.getColor());
        this.textView.setAlpha(this.controller.getAlpha());
        float textSize = wp.a(this.controller.getTextSize(), this.matrix);
        this.textView.setTextSize(0, textSize);
        this.textView.setBackgroundColor(this.controller.getFillColor());
        this.textView.setTypeface(this.controller.getFont().typeface);
    }

    @Override
    public final void bindController(InspectorController inspectorController) {
        // Runs before updateText so that wp.a receives the matrix as qk.a left it.
        qk.a(this.controller.getFragment(), this.matrix);
        this.updateText();
        // Paired with the removal in unbindController.
        this.controller.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
    }

    @Override
    public final int getPropertyInspectorMaxHeight() {
        return 0;
    }

    @Override
    public final int getPropertyInspectorMinHeight() {
        return 0;
    }

    @Override
    public final int getSuggestedHeight() {
        // Reports the last measured height, which is 0 until the view has been measured.
        return this.getMeasuredHeight();
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final boolean isViewStateRestorationEnabled() {
        return false;
    }

    @Override
    public final void onAnnotationCreationModeSettingsChange(CreationSettingsController changedController) {
        // Ignores the passed controller and restyles from the one given at construction.
        this.updateText();
    }

    @Override
    public final void onHidden() {
    }

    @Override
    public final void onShown() {
    }

    @Override
    public final void unbindController() {
        this.controller.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
    }
}
