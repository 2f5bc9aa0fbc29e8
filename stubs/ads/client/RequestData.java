// Stand-in for the ad SDK's request data.
package ads.client;

public final class RequestData {
    public int timeoutMillis;
}
