package schedule;

/** The handler used when none is given. */
public class DefaultHandler {
}
