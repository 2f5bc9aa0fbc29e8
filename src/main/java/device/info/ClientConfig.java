/*
 * Holds the label, value and limit that ExtendedDeviceInfo copies into itself.
 */
package device.info;

public final class ClientConfig {
    public String label;
    public String value;
    public int limit;
}
