package contract;

/** Where a scrolling container's offset stands. */
public interface OffsetState {
}
