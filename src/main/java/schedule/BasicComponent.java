package schedule;

/** A component with nothing of its own. */
public class BasicComponent implements Component {
}
