package app.measurement;

/** Provides the measurement feature flag. */
public final class FlagProvider {
    public static final FlagProvider INSTANCE = new FlagProvider();

    public ConfigFlag get() {
        return FeatureRolloutFlag.rolloutFlag;
    }
}
