/*
 * An ImageView that, while fadingEnabled is set, multiplies its own pixels' alpha by a vertical
 * gradient so the image stays opaque at the top and fades to transparent toward the bottom.
 * initFading builds the gradients and paints in each constructor. onMeasure stretches the
 * unit-height gradients to the view height. draw renders into an offscreen layer and masks it
 * there. fadingEnabled must already be true when measuring, because the matrix and size are
 * updated only then.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class FadingImageView extends ImageView {

    //view size
    private int viewWidth;
    private int viewHeight;

    //the 2 fading gradient paints
    private Paint fadePaint;
    private Shader topGradient;
    private Shader bottomGradient;
    private Paint edgePaint;

    private Matrix gradientMatrix;

    //set from outside to enable the fade
    boolean fadingEnabled;

    public FadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFading();
    }

    public FadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFading();

    }

    public FadingImageView(Context context) {
        super(context);
        initFading();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(fadingEnabled) {
            viewHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();

            // The gradients run from y=0 to y=1, so scaling y by the height spec's size maps the
            // stops to pixels. For 500, alpha is full down to 100px, 0xE5 at 200px and zero at
            // 500px.
            int scale = View.MeasureSpec.getSize(heightMeasureSpec);
            gradientMatrix.setScale(1,  scale);
            topGradient.setLocalMatrix(gradientMatrix);
            bottomGradient.setLocalMatrix(gradientMatrix);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (fadingEnabled) {
            //off-screen buffer rendering is used to ensure that the transparent fade
            //is actually fading the content underneath the widget as opposed to erasing
            //the whole window.
            Rect bounds = canvas.getClipBounds();

            int canvasState = canvas.saveLayer(0, 0, bounds.width(), bounds.height(), null,
                    Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);

            //draw the fade
            canvas.drawRect(0, 0, viewWidth, viewHeight, fadePaint);

            // Restoring composites the masked layer back onto the canvas.
            canvas.restoreToCount(canvasState);
        } else {
            super.draw(canvas);
        }
    }

    private void initFading() {
        gradientMatrix = new Matrix();

        //initialize the gradients
        fadePaint = new Paint();
        // CLAMP repeats the end colours beyond the 0..1 range.
        topGradient = new LinearGradient(0, 0, 0, 1,
                new int[]{0xFF000000, 0xFF000000, 0xE5000000, 0x00000000},
                new float[]{0.0f, 0.20f, 0.40f, 1.0f},
                Shader.TileMode.CLAMP);
        fadePaint.setShader(topGradient);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        edgePaint = new Paint();
        // Transparent up to 85% of the height, rising to opaque by 98%.
        bottomGradient = new LinearGradient(0, 0, 0, 1,
                new int[]{0x00000000, 0x00000000, 0xFF000000, 0xFF000000},
                new float[]{0.0f, 0.85f, 0.98f, 1.0f},
                Shader.TileMode.CLAMP);
        edgePaint.setShader(bottomGradient);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }
}
