package app.measurement;

/** Supplies the measurement config. */
public interface ConfigSupplier {
    Object getConfig();
}
