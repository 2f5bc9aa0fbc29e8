package schedule;

/** Makes the components a library registers. */
public interface ComponentFactory {
    Component[] createComponents();
}
