package consent;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;

/**
 * Immutable snapshot taken from the builder when build() runs. Later builder changes are not seen.
 */
public final class DebugSettings {
  public final boolean isDebugDevice;
  public final int debugGeography;
  public DebugSettings(boolean isDebugDevice, DebugSettingsBuilder builder) {
    this.isDebugDevice = isDebugDevice;
    this.debugGeography = builder.debugGeography;
  }

  /** Builder for {@link DebugSettings}. */
  public static final class DebugSettingsBuilder {
    public final ArrayList testDeviceIds = new ArrayList<>();
    /**
     * Stays 0 unless a caller sets it before build().
     */
    public int debugGeography = 0;

    public final Context context;

    public DebugSettingsBuilder(@RecentlyNonNull Context context) {
      // Only the application context is kept, so the builder does not hold an Activity.
      this.context = context.getApplicationContext();
    }

    /** Builds an instance of {@link DebugSettings} from this builder. */
    @RecentlyNonNull
    public final DebugSettings build() {
      // debug on an emulator or when this device's id is in the list
      boolean isDebugDevice =DeviceHelper.isEmulator() || testDeviceIds.contains(DeviceHelper.getDeviceId(context)) ;
      return new DebugSettings(isDebugDevice, this);
    }
  }
}
