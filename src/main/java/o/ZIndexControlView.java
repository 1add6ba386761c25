/*
 * A framed view with a label and four buttons that turns clicks into z-order moves for an
 * annotation, reporting each to the listener given at construction. The constructor inflates the
 * layout into this view and styles the label from the pk style for the context. It then registers
 * this view as the click listener of all four buttons, so onClick is the single dispatch point. As
 * a property inspector container it returns itself as its view, opts out of state restoration and
 * leaves the lifecycle and controller hooks empty.
 */
package o;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.honda.travelhq.R;
import com.pspdfkit.annotations.AnnotationZIndexMove;
import com.pspdfkit.internal.pk;

public class ZIndexControlView extends FrameLayout implements PropertyInspectorContainer, View.OnClickListener {
    /**
     * May be null; then clicks are ignored.
     */
    private final OnMoveListener listener;
    public final ImageButton moveBackwardButton;
    public final ImageButton moveForwardButton;
    public final ImageButton moveToBackButton;
    public final ImageButton moveToFrontButton;

    public interface OnMoveListener {
        void onMoveExecuted(ZIndexControlView zIndexControlView, AnnotationZIndexMove annotationZIndexMove);
    }

    @Override
    public boolean isViewStateRestorationEnabled() {
        return false;
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void unbindController() {
    }

    public ZIndexControlView(Context context, String str, OnMoveListener onMoveListener) {
        super(context);
        this.listener = onMoveListener;
        pk style = pk.a(getContext());
        inflate(getContext(), R.layout.pspdf__view_z_index_picker, this).setMinimumHeight(style.c());
        TextView textView = (TextView) findViewById(com.honda.travelhq.R.id.pspdf__label);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.f());
        textView.setTextColor(style.e());
        textView.setText(str);
        this.moveToFrontButton = (ImageButton) findViewById(com.honda.travelhq.R.id.pspdf__move_to_front);
        this.moveToFrontButton.setOnClickListener(this);
        this.moveForwardButton = (ImageButton) findViewById(com.honda.travelhq.R.id.pspdf__move_forward);
        this.moveForwardButton.setOnClickListener(this);
        this.moveBackwardButton = (ImageButton) findViewById(com.honda.travelhq.R.id.pspdf__move_backward);
        this.moveBackwardButton.setOnClickListener(this);
        this.moveToBackButton = (ImageButton) findViewById(com.honda.travelhq.R.id.pspdf__move_to_back);
        this.moveToBackButton.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void bindController(InspectorController contentController) {
    }

    /**
     * All three height queries report the measured height, so the inspector sees one fixed height;
     * before the first measure pass this is 0.
     */
    @Override
    public int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        return getMeasuredHeight();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.listener == null) {
            return;
        }
        // Each button is compared with the clicked view in turn and mapped to its move; a view
        // that is none of the four does nothing.
        if (this.moveToFrontButton.equals(view)) {
            this.listener.onMoveExecuted(this, AnnotationZIndexMove.MOVE_TO_FRONT);
        } else if (this.moveForwardButton.equals(view)) {
            this.listener.onMoveExecuted(this, AnnotationZIndexMove.MOVE_FORWARD);
        } else if (this.moveBackwardButton.equals(view)) {
            this.listener.onMoveExecuted(this, AnnotationZIndexMove.MOVE_BACKWARD);
        } else if (this.moveToBackButton.equals(view)) {
            this.listener.onMoveExecuted(this, AnnotationZIndexMove.MOVE_TO_BACK);
        }
    }
}
