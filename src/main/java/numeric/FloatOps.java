package numeric;

/** Float helpers of the refresh layout's curves. */
public final class FloatOps {
    /** (a - b) * scale + offset. */
    public static float interpolate(float a, float b, float scale, float offset) {
        return (a - b) * scale + offset;
    }
}
