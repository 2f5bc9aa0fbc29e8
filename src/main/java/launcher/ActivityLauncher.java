/*
 * Starts each screen with the extras it reads, choosing flags from the kind of context passed in.
 */
package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.evtadex.operationmusic.MainActivity;
import com.evtadex.operationmusic.ui.activity.AudioCutterActivity;
import com.evtadex.operationmusic.ui.activity.AudioSelectActivity;
import com.evtadex.operationmusic.ui.activity.ResultActivity;
import com.evtadex.operationmusic.ui.activity.VideoCutterActivity;

import java.util.ArrayList;

import app.player.VideoQueueItem;
import app.state.MediaItem;

/** Opens the app's screens: main, audio picker, cutter, result, video clip editor. */
public final class ActivityLauncher {
    /**
     * Follows getBaseContext through wrapper layers until it reaches an Activity. It returns null
     * for a chain with none, such as the Application.
     */
    public static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void start(Context context, Intent intent) {
        // Starting from a context with no Activity needs a new task, which this flag supplies.
        if (activityOf(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchHome(Context context) {
        // CLEAR_TOP finishes screens above an existing main screen instead of stacking a second
        // one.
        start(context, new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /** The audio picker for a tool: 1 cutter, 2 merger, 3 reducer, 4 mixer, 5 format switch. */
    public static void launchTool(Context context, int target) {
        start(context, new Intent(context, AudioSelectActivity.class).putExtra("target", target));
    }

    /** The audio picker returning its selection (target 100). */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AudioSelectActivity.class).putExtra("target", 100), requestCode);
    }

    public static void openCutter(Context context, MediaItem item, boolean ad) {
        start(context, new Intent(context, AudioCutterActivity.class).putExtra("item", item).putExtra("ad", ad));
    }

    public static void openResult(Context context, ArrayList<MediaItem> list, String type) {
        start(context, new Intent(context, ResultActivity.class).putParcelableArrayListExtra("list", list).putExtra("type", type));
    }

    /** The clip editor of one queued video; its choices come back as result 1. */
    public static void openEditor(Activity activity, VideoQueueItem item) {
        // Enums travel by name, or null when unset, and times and fades as plain extras.
        Intent intent = new Intent(activity, VideoCutterActivity.class).putExtra("item", item.media).putExtra("ad", false)
                .putExtra("format", item.format == null ? null : item.format.name()).putExtra("bitrate", item.bitrate)
                .putExtra("start", item.clipStart).putExtra("end", item.clipEnd)
                .putExtra("infade", item.fadeInMs).putExtra("outfade", item.fadeOutMs)
                .putExtra("mode", item.clipMode == null ? null : item.clipMode.name());
        activity.startActivityForResult(intent, 1);
    }
}
