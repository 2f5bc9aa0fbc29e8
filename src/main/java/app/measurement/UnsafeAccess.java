package app.measurement;

/** Whether raw array and memory access is available: not here. */
public final class UnsafeAccess {
    public static final boolean hasArrayAccess = false;
    public static final boolean hasMemoryAccess = false;
}
