// Stand-in for the ad SDK's client flag values.
package ads.client;

import java.util.HashMap;

public final class ClientConfig {
    public static final ClientConfig INSTANCE = new ClientConfig();
    public final HashMap<String, Object> flags = new HashMap<>();
}
