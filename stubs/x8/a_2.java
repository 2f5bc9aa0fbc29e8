// Stand-in for Remote Config's set-settings callable (obfuscated x8.a_2): applies the settings to the config.
package x8;

import java.util.concurrent.Callable;

public final class a_2 implements Callable<Void> {
    public final c_2 config;
    public final h_2 settings;

    public a_2(c_2 config, h_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.settings = settings;
        return null;
    }
}
