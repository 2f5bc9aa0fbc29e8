/*
 * Declares what a session client can call: reads of status, labels and duration, lookups of items
 * keyed by origin and name, and commands that carry Bundle parameters.
 */
package sdkapi;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/** The calls a media-session client makes. */
public interface MediaSessionApi {
    String getStatus();

    String getHeader();

    long getDuration();

    int countItems(String origin);

    List fetchList(String origin, String name);

    Map fetchMap(String origin, String name, boolean include);

    String getLabelQuick();

    String getLabelWithTimeout();

    void applyBundle(Bundle bundle);

    void deleteItem(String name);

    void performAction(String name, String origin, Bundle params);

    void sendCommand(String origin, String name, Bundle params);

    void removeItem(String name);
}
