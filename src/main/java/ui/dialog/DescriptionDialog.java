/*
 * Shows a read-only bottom popup describing a playlist item: title, storage path, formatted size
 * and creation time. The OK button only dismisses the popup.
 */
package ui.dialog;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtadex.operationmusic.R;
import format.TimeFormatter;
import model.PlaylistItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DescriptionDialog {
    public static void showDescription(final FragmentActivity activity, PlaylistItem item) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_description, null, false);
        PopupWindow popupWindow = PopupHelper.showPopup(activity, contentView, null);

        contentView.findViewById(R.id.ok).setOnClickListener(new PopupDismissOnlyClickListener(popupWindow));

        TextView title = contentView.findViewById(com.coder.ffmpeg.R.id.title);
        title.setText(item.media.getTitle());
        TextView path = contentView.findViewById(R.id.path);
        // Every occurrence of the external storage root is removed, so with root /sdcard the path
        // /sdcard/Music/a.mp3 is shown as /Music/a.mp3.
        path.setText(item.media.getMediaPath().replace(Environment.getExternalStorageDirectory().getAbsolutePath(), ""));
        TextView tv = contentView.findViewById(R.id.size);
        // Concatenating with "" turns the formatter's result into a String for setText.
        tv.setText("" + TimeFormatter.formatSize(item.media.getSize()));
        tv = contentView.findViewById(com.coder.ffmpeg.R.id.time);
        // Passed to Date as milliseconds since the epoch, then formatted with a 12-hour hour and
        // an am/pm marker.
        long longtime = item.media.getCreatetime();
        // SimpleDateFormat uses the default locale and time zone, so the shown time depends on
        // device settings.
        tv.setText("" + new SimpleDateFormat("MM/dd/yy hh:mma").format(new Date(longtime)));
    }
}
