/*
 * Interpolates between two Matrix values element by element for property animations, reusing its
 * arrays and result Matrix on every call.
 */
package o;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator {
    private final float[] startValues = new float[9];
    private final float[] endValues = new float[9];
    private final Matrix resultMatrix = new Matrix();

    @Override
    public Object evaluate(float f, Object startValue, Object endValue) {
        return interpolate(f, (Matrix) startValue, (Matrix) endValue);
    }

    /**
     * Each of the nine values moves linearly; for example start 1, end 3 and f 0.5 give 2. The
     * same Matrix object is returned every time, so a caller that keeps a result must copy it
     * before the next evaluation.
     */
    public Matrix interpolate(float f, Matrix startMatrix, Matrix endMatrix) {
        startMatrix.getValues(startValues);
        endMatrix.getValues(endValues);
        for (int i = 0; i < 9; i++) {
            endValues[i] = startValues[i] + ((endValues[i] - startValues[i]) * f);
        }
        resultMatrix.setValues(endValues);
        return resultMatrix;
    }
}
