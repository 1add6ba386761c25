/*
 * An ImageView that scales its drawable's intrinsic size to fill the available width or height
 * while keeping the drawable's aspect ratio. Without a drawable, the standard ImageView
 * measurement applies.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleToFitImageView extends ImageView {
    public ScaleToFitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int actualWidth;
        int actualHeight;
        Drawable drawable = getDrawable();
        if (drawable != null) {
            double resultWidth;
            double resultHeight;
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // An UNSPECIFIED dimension is treated as unbounded through Integer.MAX_VALUE. An
            // AT_MOST bound is used as a fixed size, just like EXACTLY, so the result can grow to
            // fill it.
            actualWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
            actualHeight = heightMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(heightMeasureSpec);
            int drawableWidth = MeasureSpec.getSize(drawable.getIntrinsicWidth());
            int drawableHeight = MeasureSpec.getSize(drawable.getIntrinsicHeight());
            // With no constraint on either side, the view simply takes the drawable's own size.
            if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
                actualWidth = drawableWidth;
                actualHeight = drawableHeight;
            }
            // Keep the drawable's aspect ratio while filling the constraining dimension
            if (((double) drawableWidth) / ((double) drawableHeight) < ((double) actualWidth) / ((double) actualHeight)) {
                resultHeight = (double) actualHeight;
                resultWidth = (((float) actualHeight) / ((float) drawableHeight)) * ((double) drawableWidth);
            } else {
                resultWidth = (double) actualWidth;
                resultHeight = (((float) actualWidth) / ((float) drawableWidth)) * ((double) drawableHeight);
            }
            setMeasuredDimension((int) Math.round(resultWidth), (int) Math.round(resultHeight));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
