/*
 * getConfig returns the same given object on every call and never builds a new one.
 */
package app.measurement;

/** Supplies the instance it was given. */
public final class InstanceSupplier implements ConfigSupplier {
    public final Object instance;

    public InstanceSupplier(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object getConfig() {
        return instance;
    }
}
