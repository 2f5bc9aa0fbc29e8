// Stand-in for the Mobile Ads SDK's client registry.
package ads.client;

public final class ClientRegistry {
    public static final ClientRegistry INSTANCE = new ClientRegistry();
    public final ClientFactory clientFactory = new ClientFactory();
}
