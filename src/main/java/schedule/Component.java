package schedule;

/** A part a factory registers. */
public interface Component {
}
