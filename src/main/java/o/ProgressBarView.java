/*
 * Horizontal progress bar drawn as a child view inside a RelativeLayout; the child's width is the
 * filled fraction of the parent's width. The constructor reads the background color and the min
 * and max range from XML attributes, and a posted task matches the child's height to the parent's.
 * setProgress needs a measured width, so calls made before layout are stored and replayed from
 * onDraw.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.honda.travelhq.R;
import com.prirero.android.helpers.CouchTyper;

@SuppressWarnings("ConstantValue")
public class ProgressBarView extends RelativeLayout {
    View progressView;
    private int min = 0;
    private int max = 100;
    private int defaultColor = Color.parseColor("#1E88E5");
    /**
     * Progress that is waiting for a nonzero width; -1 marks that nothing is pending.
     */
    private int pendingProgress = -1;

    @SuppressWarnings("Range")
    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressView = new View(getContext());
        // Starts at 1x1 pixels; the real width and height are set later by setProgress and by the
        // posted task.
        LayoutParams params = new LayoutParams(1, 1);
        progressView.setLayoutParams(params);
        progressView.setBackgroundResource(R.drawable.background_progress);
        addView(progressView);

        // A background given as a resource reference is resolved to its color first. Otherwise a
        // literal integer value is used, and if neither is present defaultColor applies.
        int backgroundId =
                attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);
        if (backgroundId != -1) {
            setBackgroundColor(getResources().getColor(backgroundId));
        } else {
            int background = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "background", -1);
            if (background != -1) {
                setBackgroundColor(background);
            } else {
                setBackgroundColor(defaultColor);
            }
        }

        min = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "min", 0);
        max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max", 100);
        int progress = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "progress", min);

        setMinimumHeight(CouchTyper.asInt(Float.valueOf(
                DisplayUnits.dpToPx(3.0F))).intValue());

        // Deferred with post because the height is still zero while the constructor runs.
        post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
                params.height = getHeight();
                progressView.setLayoutParams(params);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pendingProgress != -1) {
            setProgress(pendingProgress);
        }
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setProgress(int progress) {
        if (getWidth() == 0) {
            pendingProgress = progress;
            return;
        }

        // Clamps progress into [min, max] and then maps it linearly. For example, with min 0 and
        // max 100, a progress of 25 on a 400-pixel-wide bar gives v = 0.25 and a 100-pixel child.
        if (progress > max) {
            progress = max;
        }
        if (progress < min) {
            progress = min;
        }

        double v = (double) (progress - min) / (max - min);
        int width;
        width = (int) (getWidth() * v);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        params.width = width;
        params.height = getHeight();
        progressView.setLayoutParams(params);
        pendingProgress = -1;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    public void setProgressColor(int color) {
        // The cast relies on background_progress being a layer list whose layer with id
        // shape_background is a GradientDrawable.
        LayerDrawable drawable = (LayerDrawable) progressView.getBackground();
        GradientDrawable shape = (GradientDrawable)
                drawable.findDrawableByLayerId(R.id.shape_background);
        shape.setColor(color);
    }
}
