// Stand-in for the Mobile Ads SDK's initialization listener.
package ads.client;

public interface InitializationListener {
}
