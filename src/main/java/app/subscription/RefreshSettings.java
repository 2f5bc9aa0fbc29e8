/*
 * Plain mutable holder that pairs an enabled flag and five text fields with a primary and a
 * fallback DisplayOptions.
 */
package app.subscription;

import app.display.DisplayOptions;

public final class RefreshSettings
{

    public DisplayOptions listener;
    public boolean enabled;
    public String label;
    public String hint;
    public String title;
    public String subtitle;
    public String tag;
    public DisplayOptions fallbackListener;
}
