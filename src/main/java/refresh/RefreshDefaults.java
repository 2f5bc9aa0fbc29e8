/*
 * Holds shared defaults for a refresh component: static attribute, handler and task instances,
 * plus a single shared instance of the class. It also maps result codes, checks for the main
 * thread, accepts error reports that it does not act on, reads a flag value and creates
 * components. The class keeps no per-instance state, so both constructors produce interchangeable
 * objects.
 */
package refresh;

import android.os.Looper;

import com.evtadex.operationmusic.R;

import schedule.BasicComponent;
import schedule.Component;
import schedule.ComponentFactory;
import schedule.DefaultHandler;
import schedule.ErrorReporter;
import schedule.IndexedHandler;
import schedule.IndexedTask;

import app.measurement.FlagProvider;

import config.ConfigSupplier;

public final class RefreshDefaults implements ComponentFactory, ErrorReporter, ConfigSupplier {
    public static final int[] classicsAttrs = {R.attr.srlAnimatingColor, R.attr.srlClassicsSpinnerStyle, R.attr.srlNormalColor};
    public static final DefaultHandler defaultHandler = new DefaultHandler();
    public static final IndexedHandler indexedHandler = new IndexedHandler(1);
    public static final IndexedTask indexedTask = new IndexedTask(1);
    public static final RefreshDefaults INSTANCE = new RefreshDefaults();

    public RefreshDefaults() {
    }

    @Override
    public Object get() {
        // Passes the call through to the FlagProvider singleton and returns its current value.
        return FlagProvider.INSTANCE.get().getValue();
    }

    public RefreshDefaults(int variant) {
    }

    /**
     * Maps known codes and sends every other code to 0: 0 becomes 1, 1 becomes 2, 1000 becomes
     * 1001, so mapCode(5) returns 0.
     */
    public static int mapCode(int code) {
        if (code != 0) {
            if (code != 1) {
                if (code != 1000) {
                    return 0;
                }
                return 1001;
            }
            return 2;
        }
        return 1;
    }

    public static final boolean isMainThread() {
        // A thread with no Looper gets null from myLooper(), which never equals the main looper,
        // so such threads report false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Both reporting methods have empty bodies, so errors, messages and sample rates passed here
     * have no effect.
     */
    @Override
    public void reportSampled(Throwable error, String message, float rate) {
    }

    @Override
    public void report(String message, Throwable error) {
    }

    @Override
    public Component[] createComponents() {
        // Each call builds a new one-element array holding a fresh BasicComponent.
        return new Component[]{new BasicComponent()};
    }
}
