package schedule;

/** Applies a setting to the receiver it is given. */
public interface Applier {
    void apply(Object receiver);
}
