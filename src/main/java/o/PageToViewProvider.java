package o;

import android.graphics.Matrix;

/**
 * Supplies the matrix that maps page coordinates of a page to view coordinates.
 */
public interface PageToViewProvider {

    /**
     * @param pageIndex      Index of the page.
     * @param documentMatrix Matrix that can be filled and returned.
     * @return The transformation matrix for the page.
     */
    Matrix getPageToViewTransformation(int pageIndex, Matrix documentMatrix);
}
