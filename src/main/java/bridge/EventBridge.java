package bridge;

/** Passes analytics events on to a receiver. */
public final class EventBridge {
    public interface Receiver {
    }
}
