package o;

/**
 * Implemented by types that accept a ShapeAppearance model.
 */
public interface ShapeAppearanceAware {
    void setShapeAppearanceModel(ShapeAppearance shapeAppearance);
}
