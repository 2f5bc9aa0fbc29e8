package config;

/** Supplies one configuration value. */
public interface ConfigSupplier {
    Object get();
}
