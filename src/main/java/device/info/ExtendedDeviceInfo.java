/*
 * DeviceInfo plus three values copied from a ClientConfig after the base constructor has collected
 * the device data.
 */
package device.info;

import android.content.Context;

public final class ExtendedDeviceInfo extends DeviceInfo {
    public String label;
    public String value;
    public int limit;
    public ExtendedDeviceInfo(Context context, ClientConfig clientConfig) {
        super(context);

        this.label = clientConfig.label;
        this.value = clientConfig.value;
        this.limit = clientConfig.limit;
    }
}
