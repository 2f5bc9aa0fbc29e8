package target;

/** What a task scheduler refreshes. */
public interface RefreshTarget {
}
