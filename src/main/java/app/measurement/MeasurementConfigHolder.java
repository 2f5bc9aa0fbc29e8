/*
 * Provides a process-wide singleton whose config comes from a DefaultMeasurementConfig wrapped in
 * an InstanceSupplier and passed through SupplierUtils.memoize. getConfig returns whatever that
 * delegate yields.
 */
package app.measurement;

import supply.SupplierUtils;

public final class MeasurementConfigHolder implements ConfigSupplier {
    public static final MeasurementConfigHolder INSTANCE = new MeasurementConfigHolder();
    public final ConfigSupplier delegate;

    public MeasurementConfigHolder() {
        DefaultMeasurementConfig source = new DefaultMeasurementConfig();
        InstanceSupplier wrapper = new InstanceSupplier(source);
        delegate = SupplierUtils.memoize(wrapper);
    }

    @Override // app.measurement.ConfigSupplier
    public final MeasurementConfig getConfig() {
        return (MeasurementConfig) delegate.getConfig();
    }

    public static void refresh() {
        // Goes through INSTANCE, so it reads the same config object that getConfig hands out.
        INSTANCE.getConfig().read();
    }
}
