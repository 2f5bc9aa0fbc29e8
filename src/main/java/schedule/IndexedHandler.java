package schedule;

/** A handler picked by its index. */
public class IndexedHandler {
    public final int index;

    public IndexedHandler(int index) {
        this.index = index;
    }
}
