// Stand-in for the Mobile Ads SDK's client factory.
package ads.client;

public final class ClientFactory {
}
