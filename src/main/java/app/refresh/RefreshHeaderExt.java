/*
 * Adds a finish callback that takes only the success flag.
 */
package app.refresh;

public interface RefreshHeaderExt extends RefreshHeader {
    boolean onRefreshFinished(boolean success);
}
