package app.measurement;

/** The built-in settings: nothing to read. */
public final class DefaultMeasurementConfig implements MeasurementConfig {
    @Override
    public void read() {
    }
}
