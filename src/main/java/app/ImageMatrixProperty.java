/*
 * Property that lets an animator read and write an ImageView's image matrix. get copies the view's
 * matrix into one reused Matrix. set applies the given matrix to the view.
 */
package app;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageMatrixProperty extends Property {
    /**
     * Shared by every get call, so a returned matrix is overwritten on the next read.
     */
    private final Matrix matrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @Override
    public final Object get(Object obj) {
        ImageView imageView = (ImageView) obj;
        this.matrix.set(imageView.getImageMatrix());
        return this.matrix;
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((ImageView) obj).setImageMatrix((Matrix) obj2);
    }
}
