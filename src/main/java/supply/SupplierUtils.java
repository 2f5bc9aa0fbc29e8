package supply;

import app.measurement.ConfigSupplier;

/** Supplier helpers. */
public final class SupplierUtils {
    /** The first value asked for is kept and handed out from then on. */
    public static ConfigSupplier memoize(final ConfigSupplier supplier) {
        return new ConfigSupplier() {
            Object value;

            @Override
            public synchronized Object getConfig() {
                if (value == null) value = supplier.getConfig();
                return value;
            }
        };
    }
}
