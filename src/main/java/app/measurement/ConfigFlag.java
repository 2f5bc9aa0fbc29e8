package app.measurement;

/** A named flag and its value. */
public final class ConfigFlag {
    public final String name;
    public final Object value;

    public ConfigFlag(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
