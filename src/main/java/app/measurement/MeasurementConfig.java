package app.measurement;

/** Measurement settings, read again on refresh. */
public interface MeasurementConfig {
    void read();
}
