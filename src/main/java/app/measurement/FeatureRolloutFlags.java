package app.measurement;

/** The feature-rollout switch. */
public interface FeatureRolloutFlags {
    void onInit();

    boolean isEnabled();
}
