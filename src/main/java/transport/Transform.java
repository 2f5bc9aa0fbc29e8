package transport;

/** Turns a payload into the bytes that are sent. */
public interface Transform {
    Object apply(Object input);
}
