/*
 * An ImageView whose three constructors each end by calling init, which prepares an anti-aliased
 * stroke paint with a color resource and a width of two density-independent pixels.
 */
package o;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class OutlinedImageView extends ImageView {
    private Paint paint;

    public OutlinedImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    public OutlinedImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public OutlinedImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // From API 23 the color lookup takes a theme argument, passed here as null; older levels
        // use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.paint.setColor(getResources().getColor(17170443, null));
        } else {
            this.paint.setColor(getResources().getColor(17170443));
        }
        this.paint.setStyle(Paint.Style.STROKE);
        // The width is converted from dp to pixels by display density: at density 3.0, 2 dp gives
        // 6 pixels.
        this.paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
    }
}
