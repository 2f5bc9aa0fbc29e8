// Stand-in for the ad SDK's reward item wrapper.
package rewards;

public final class RewardGrant {
    public final Object delegate;

    public RewardGrant(Object delegate) {
        this.delegate = delegate;
    }
}
