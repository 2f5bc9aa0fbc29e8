package shape;

/** The shape of a button background: its corner radius in pixels. */
public final class ShapeAppearance {
    public final float cornerSize;

    public ShapeAppearance(float cornerSize) {
        this.cornerSize = cornerSize;
    }
}
