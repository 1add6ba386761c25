/*
 * Anything whose shape appearance can be set from a Material ShapeAppearanceModel.
 */
package o;

public interface ShapeAppearanceAware {
    void setShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel shapeAppearance);
}
