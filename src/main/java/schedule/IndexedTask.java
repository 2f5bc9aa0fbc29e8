package schedule;

/** A task picked by its index. */
public class IndexedTask {
    public final int index;

    public IndexedTask(int index) {
        this.index = index;
    }
}
