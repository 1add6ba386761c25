/*
 * Produces a blurred, downscaled snapshot of an Android view using RenderScript's intrinsic blur.
 * The renderScript field must be assigned before captureBlurredBitmap runs, because every
 * allocation and script the method creates uses that context.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public final class BlurHelper {

    public static BlurHelper instance;
    public RenderScript renderScript;

    // Draws the view into a bitmap at 30% scale, then blurs that bitmap in place.
    public final Bitmap captureBlurredBitmap(View view) throws IllegalArgumentException {
        try {
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                // The size is truncated after scaling, so a 1000x500 view gives a 300x150 bitmap.
                Bitmap bitmap = Bitmap.createBitmap((int) (view.getWidth() * 0.3f), (int) (view.getHeight() * 0.3f), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Matrix matrix = new Matrix();
                // Scaling the canvas lets the full-size view drawing fit the smaller bitmap.
                matrix.preScale(0.3f, 0.3f);
                canvas.setMatrix(matrix);
                view.draw(canvas);
                if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    Allocation create = Allocation.createFromBitmap(renderScript, bitmap);
                    // A separate output allocation of the same type receives the blur result.
                    Allocation createTyped = Allocation.createTyped(renderScript, create.getType());

                    // U8_4 matches the four 8-bit channels of ARGB_8888.
                    ScriptIntrinsicBlur create2 = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                    // 25 is the largest radius the intrinsic blur accepts.
                    create2.setRadius(25.0f);
                    create2.setInput(create);
                    create2.forEach(createTyped);
                    // The blur overwrites the captured pixels, so the same bitmap object is
                    // returned.
                    createTyped.copyTo(bitmap);
                    // The RenderScript objects are released only after copyTo, so the result is
                    // already in the bitmap.
                    create.destroy();
                    createTyped.destroy();
                    create2.destroy();
                    return bitmap;
                }
                throw new IllegalArgumentException("width and height must be > 0");
            }
            throw new IllegalArgumentException("View's width or height is 0");
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }
}
