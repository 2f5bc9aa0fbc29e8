package app.subscription;

/** EventBus event: the VIP state changed; enabled is true for a paid user. */
public final class FlagHolder {
    public boolean enabled;
}
