/*
 * A FrameLayout panel that previews a creation controller's overlay text with the controller's
 * colour, alpha, text size, fill colour and font. The constructor pads the panel and adds a single
 * multi-line TextView child. updateText rereads every setting from the controller and, when
 * repeating is on, repeats the text to fill the view. bindController passes the shared matrix to
 * qk.a, refreshes the text and registers for settings changes, each of which calls updateText
 * again. unbindController removes that registration, so every bind needs a matching unbind.
 */
package o;

import android.content.Context;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.pk;
import com.pspdfkit.internal.qk;
import com.pspdfkit.internal.qq;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.wp;
import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayoutController;

public final class WatermarkView extends FrameLayout implements InspectorPanelView, CreationModeManager.SettingsChangeListener {
    private final CreationController controller;
    /**
     * Starts as the identity matrix, is passed to qk.a on bind, and is later read by wp.a when
     * sizing the text.
     */
    private final Matrix matrix;
    private final TextView textView;

    public WatermarkView(Context context, CreationController creationController) {
        super(context);
        this.matrix = new Matrix();
        ik.a(creationController, "annotationCreationController");
        this.controller = creationController;
        pk dimens = pk.a(context);
        int b = dimens.b();
        int g = dimens.g();
        // b goes to the left and right padding, and g to the top and bottom.
        setPadding(b, g, b, g);
        this.textView = new TextView(context);
        this.textView.setIncludeFontPadding(false);
        this.textView.setSingleLine(false);
        // Only the starting typeface: updateText replaces it with the controller's font.
        this.textView.setTypeface(((FontInfo) uf.t().a().N_()).typeface);
        this.textView.setHeight(dimens.d());
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT, while the setHeight call above fixes the actual
        // height.
        addView(this.textView, -1, -2);
        qq.a(this, () -> updateText());
    }

    private void updateText() {
        // The empty check also keeps the repeat loop from spinning forever, since appending an
        // empty string never grows the builder.
        if (!this.controller.getRepeatOverlayText() || TextUtils.isEmpty(this.controller.getOverlayText())) {
            this.textView.setText(this.controller.getOverlayText());
        } else {
            StringBuilder sb = new StringBuilder();
            float width = (float) this.textView.getWidth();
            float textSize = this.textView.getTextSize();
            float height = (float) this.textView.getHeight();
            // Repeat the overlay text until it roughly fills the view.
            int minLength = (int) (height / textSize * (width / textSize) * 5.0f);
            // With a height of 60, width 300 and text size 20: 60/20 = 3 and 300/20 = 15, so the
            // limit is 3 × 15 × 5 = 225. A 10-character text is then appended 23 times, giving 230
            // characters. Before layout, width and height are 0, so the limit is 0 and the text is
            // appended once.
            while (sb.length() <= minLength) {
                sb.append(this.controller.getOverlayText());
            }
            this.textView.setText(sb.toString());
        }
        this.textView.setTextColor(this.controller.getColor());
        this.textView.setAlpha(this.controller.getAlpha());
        // Unit 0 is COMPLEX_UNIT_PX, so the size from wp.a is applied as raw pixels.
        this.textView.setTextSize(0, wp.a(this.controller.getTextSize(), this.matrix));
        this.textView.setBackgroundColor(this.controller.getFillColor());
        this.textView.setTypeface(this.controller.getFont().typeface);
    }

    @Override // o.InspectorPanelView
    public final void bindController(PropertyInspectorCoordinatorLayoutController coordinatorController) {
        // The matrix goes to qk.a before updateText runs, because updateText reads it through
        // wp.a.
        qk.a(this.controller.getFragment(), this.matrix);
        updateText();
        this.controller.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
    }

    @Override // o.InspectorPanelView
    public final int getPropertyInspectorMaxHeight() {
        return 0;
    }

    @Override // o.InspectorPanelView
    public final int getPropertyInspectorMinHeight() {
        return 0;
    }

    @Override // o.InspectorPanelView
    public final int getSuggestedHeight() {
        // Stays 0 until the view has been measured.
        return getMeasuredHeight();
    }

    @Override // o.InspectorPanelView
    public final View getView() {
        return this;
    }

    @Override // o.InspectorPanelView
    public final boolean isViewStateRestorationEnabled() {
        return false;
    }

    @Override // o.InspectorPanelView
    public final void onHidden() {
    }

    @Override // o.CreationModeManager.SettingsChangeListener
    public final void onAnnotationCreationModeSettingsChange(CreationController creationController) {
        updateText();
    }

    @Override // o.InspectorPanelView
    public final void onShown() {
    }

    @Override // o.InspectorPanelView
    public final void unbindController() {
        // Without this call the controller keeps calling updateText on this view after it is
        // unbound.
        this.controller.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
    }
}
