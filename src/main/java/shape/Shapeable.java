package shape;

/** A drawable whose shape can be changed. */
public interface Shapeable {
    void setShapeAppearanceModel(ShapeAppearance shapeAppearance);
}
